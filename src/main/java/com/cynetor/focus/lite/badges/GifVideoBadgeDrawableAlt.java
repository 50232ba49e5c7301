/*
 * Draws a small rounded white badge with GIF or VIDEO punched out as transparent letters, tinted
 * through a color filter. The bitmap and its size live in static fields of this class, built by
 * its first constructor call and shared by every later instance, so that first isGif value fixes
 * the label and size for all of them. Each instance owns only its Paint and filter. draw copies
 * the bitmap at the bounds' top-left without scaling, so larger bounds leave empty space and
 * smaller ones do not shrink it.
 */
package com.cynetor.focus.lite.badges;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.cynetor.focus.lite.R;

public class GifVideoBadgeDrawableAlt extends Drawable {

    private final Paint paint;
    private static Bitmap cachedBadge;
    private static int badgeWidth;
    private static int badgeHeight;

    public GifVideoBadgeDrawableAlt(Context context, boolean isGif) {
        if (cachedBadge == null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Setup information
            final float density = metrics.density;
            final float scaledDensity = metrics.scaledDensity;
            final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
            textPaint.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            // Text size uses scaledDensity so it follows the user's font scale, while padding and
            // corner radius use plain density.
            textPaint.setTextSize((isGif ? 12f : 11f) * scaledDensity);
            final float paddingSize = 4f * density;
            final float radiusSize = 2f * density;
            Rect textSize = new Rect();
            textPaint.getTextBounds((isGif ? "GIF" : "VIDEO"), 0,
                    (isGif ? "GIF" : "VIDEO").length(), textSize);
            // Calculate badge size based of given padding
            badgeHeight = (int) (textSize.height() + paddingSize + paddingSize);
            badgeWidth = (int) (textSize.width() + paddingSize + paddingSize);
            // Create the badge bitmap
            cachedBadge = Bitmap.createBitmap(badgeWidth, badgeHeight, Bitmap.Config.ARGB_8888);
            cachedBadge.setHasAlpha(true);
            // Draw badge background
            Canvas canvas = new Canvas(cachedBadge);
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(Color.WHITE);
            canvas.drawRoundRect(0, 0, badgeWidth, badgeHeight, radiusSize, radiusSize, background);
            // Cut the label text out of the badge background
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawText((isGif ? "GIF" : "VIDEO"), paddingSize, badgeHeight - paddingSize, textPaint);
        }
        paint = new Paint();
        // paint must be assigned before this call, because Drawable.setColorFilter(int, Mode)
        // builds a color filter and hands it to the overridden setColorFilter below; SRC_IN
        // recolors only the badge's opaque pixels, so the letters stay transparent.
        setColorFilter(ContextCompat.getColor(context, R.color.gifBadgeDarkImage), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getIntrinsicWidth() {
        return badgeWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return badgeHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(cachedBadge, getBounds().left, getBounds().top, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
