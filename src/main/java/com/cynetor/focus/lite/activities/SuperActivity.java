/*
 * Base activity for a media viewer. Subclasses supply the layout, the current item, favorite-state
 * handling and whether to grant URI read access. This class runs the storage and media-location
 * permission flow, a one-time window-inset layout pass, and the share, edit, delete, info and
 * overflow actions. onCreate binds the views through ButterKnife, then either requests storage
 * permission or goes to checkStoragePermission, which calls setFavoriteState(false) once access is
 * granted. The details card is filled by an AsyncTask that reads EXIF data in the background into
 * a map keyed by localized resource strings; onPostExecute reads that map back into the date,
 * path, camera and location rows.
 */
package com.cynetor.focus.lite.activities;

import common.ActivityAliasMap;
import common.DeleteDialogFragment;
import common.DetailsCardView;
import common.DimensionUtils;
import common.MenuPopup;
import common.NoAppDialogFragment;
import common.ShareIntentBuilder;
import common.SpringInterpolator;
import common.ViewInsets;
import common.ViewPagerHost;
import common.WindowInsetsListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.text.format.Formatter;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.cynetor.focus.lite.R;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.internals.TaskExecutor;
import com.cynetor.focus.lite.media.MediaItem;
import com.cynetor.focus.lite.util.ExifFormatter;
import com.cynetor.focus.lite.wallpapers.wallpapercropper.WallpaperCropActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class SuperActivity extends AppCompatActivity {

    /**
     * Called with false from checkStoragePermission once storage access is confirmed, and with
     * true from both branches of the favorites menu action; what the flag does is left to the
     * subclass.
     */
    public abstract void setFavoriteState(boolean b);

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 23 && resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.wallpaper_set_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // An open details card is closed first by simulating a tap on the info button, which goes
        // through onInfoClick into showDetails(GONE); only when the card is not visible does back
        // go to the dispatcher.
        if(detailsCard.getVisibility() == View.VISIBLE) {
            details.callOnClick();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * These views are assigned from outside the class by SuperActivity_ViewBinding. Those looked
     * up optionally (container, fab, the lists, cards, interceptors, placeholder and
     * viewPagerContainer) stay null when the layout lacks them, which is why the inset listener
     * null-checks them.
     */
    public ViewGroup container;
    public ViewGroup tools;

    public FloatingActionButton fab;
    public DetailsCardView detailsCard;

    public RecyclerView favoritesList;
    public RecyclerView picturesRecyclerView;
    public View favListClickInterceptor;
    public View picListClickInterceptor;
    public FrameLayout favoritesCard;
    public FrameLayout picturesCard;
    public TextView noFavsPlaceholder;

    public ViewPager2 viewPager;

    public ImageView details;
    public TextView date;
    public TextView filePath;
    public TextView cameraModel;
    public TextView cityLocality;
    public ImageView favicon;

    public ViewPagerHost viewPagerContainer;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // The content view must be set before ButterKnife.bind, because the binding looks the
        // views up inside it; the required lookups fail if getLayoutResId returns a layout without
        // those ids.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        // When permission is already held, checkStoragePermission runs at once; otherwise the
        // request result arrives in onRequestPermissionsResult with code 0, which calls
        // checkStoragePermission on grant.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            checkStoragePermission();
        }

        // The listener runs one time only: it removes itself before returning. Without that
        // removal, the += on the fab margins would add the insets again on every later inset
        // dispatch.
        ViewInsets.setInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            if(fab != null) {
                final ViewGroup.MarginLayoutParams fabMarginParams = (CoordinatorLayout.LayoutParams) fab
                        .getLayoutParams();
                fabMarginParams.bottomMargin += insets.getBottom();
                fabMarginParams.rightMargin += insets.getRight();
                fab.setLayoutParams(fabMarginParams);
            }

            if(favoritesCard != null) {
                // The favorites card is placed one and a half top insets down; for example, a top
                // inset of 48 px gives 48 + 24 = 72 px.
                favoritesCard.setY(insets.getTop() + (insets.getTop() >> 1));
            }

            if(picturesCard != null) {
                // The pictures card sits 64 dp below the favorites card and reads that card's Y,
                // so it relies on the block above having positioned it first.
                picturesCard.setY(favoritesCard.getY()
                        +DimensionUtils.dpToPx(64, App.context));
            }

            if(favoritesList != null) {
                favoritesList.setPadding(
                        favoritesList.getPaddingLeft(),
                        favoritesList.getPaddingTop(),
                        favoritesList.getPaddingRight(),
                        insets.getBottom());
            }

            if(picturesRecyclerView != null) {
                // Bottom padding is the bottom inset plus the card's Y offset; for example, an
                // inset of 48 and a Y of 240 give 288 px.
                picturesRecyclerView.setPadding(
                        picturesRecyclerView.getPaddingLeft(),
                        picturesRecyclerView.getPaddingTop(),
                        picturesRecyclerView.getPaddingRight(),
                        (int) (insets.getBottom() + picturesCard.getY()));
            }

            // tools is not null-checked because it is a required binding; its bottom padding is
            // the bottom inset plus 16 dp.
            tools.setPadding(
                    tools.getPaddingLeft(),
                    tools.getPaddingTop(),
                    tools.getPaddingRight(),
                    (int) (insets.getBottom()+DimensionUtils.dpToPx(16,SuperActivity.this)));

            ViewInsets.setInsetsListener(getWindow().getDecorView(), (WindowInsetsListener) null);
            return insets.consumeInsets();
        });
        // Requesting an inset pass makes the listener run even if insets were dispatched before it
        // was installed.
        getWindow().getDecorView().requestApplyInsets();
    }

    /**
     * Sends the current item's URI as a stream with the item's MIME type through a chooser. The
     * read grant lets the chosen app open the content URI.
     */
    public void onShareClick() {
        MediaItem mediaItem = getCurrentItem();
        ShareIntentBuilder builder = new ShareIntentBuilder(this);
        builder.addStream(mediaItem.uri);
        builder.intent.setType(mediaItem.mimeType);

        Intent intent = builder.build();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, App.context.getString(R.string.open_with)));
    }

    /**
     * The URI goes both into the stream extra and into the intent data, with read and write
     * grants. If no activity resolves the edit intent, a NoAppDialogFragment is shown instead of
     * starting it.
     */
    public void onEditClick() {
        MediaItem mediaItem = getCurrentItem();
        ShareIntentBuilder builder = new ShareIntentBuilder(this);
        builder.addStream(mediaItem.uri);
        Intent intent = builder.build();
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(mediaItem.uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            NoAppDialogFragment dialog = new NoAppDialogFragment();
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    public void onDeleteClick() {
        // The single item is wrapped in a list and stored under MediaItem's simple class name,
        // which is the argument shape handed to DeleteDialogFragment.
        ArrayList<MediaItem> items = new ArrayList<>(1);
        items.add(getCurrentItem());
        DeleteDialogFragment dialog = new DeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MediaItem.class.getSimpleName(), items);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), DeleteDialogFragment.class.getName());
    }

    @SuppressLint("StaticFieldLeak")
    public void onInfoClick() {
        // Toggles the card: if it is visible, it is hidden; otherwise the details are loaded and
        // shown.
        showDetails(getCurrentItem(), detailsCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onMoreClick(ImageView view) {
        final MediaItem mediaItem = getCurrentItem();
        // Favorites are keyed by the URI string in App.getPrefs(), so a stored key alone marks the
        // item as a favorite.
        final boolean isFavorite = App.getPrefs().contains(mediaItem.uri.toString());
        MenuPopup popupMenu = new MenuPopup(view.getContext(), view, Gravity.END);
        new SupportMenuInflater(popupMenu.context).inflate(R.menu.overflow, popupMenu.menu);
        if(isFavorite) {
            // Index 2 refers to the menu's order as inflated; the entries are removed only further
            // down, so removals cannot shift this index.
            popupMenu.menu.getItem(2).setTitle(R.string.remove_from_favs);
        }
        popupMenu.itemClickListener = item -> {
            if(item.getItemId() == R.id.print) {
                PrintHelper printHelper = new PrintHelper(view.getContext());
                // Fit scaling; printBitmap throws FileNotFoundException when the URI
                // cannot be opened, and that is only logged.
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                try {
                    printHelper.printBitmap(getString(R.string.print), mediaItem.uri);
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                }
            } else if(item.getItemId() == R.id.set_wallpaper) {
                Intent intent = new Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER,
                        mediaItem.uri);
                // The crop activity class is resolved through ActivityAliasMap. Request code 23
                // ties the result to the toast in onActivityResult.
                intent.setClass(this,ActivityAliasMap.aliases.get(WallpaperCropActivity.class));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 23);
            } else if(item.getItemId() == R.id.color_palette) {
                ShareIntentBuilder builder = new ShareIntentBuilder(this);
                Uri uri = mediaItem.uri;
                // Keep a stream that is already set and append the new one to the list
                Uri currentStream = (Uri) builder.intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (builder.streams == null && currentStream == null) {
                    builder.addStream(uri);
                } else {
                    if (builder.streams == null) {
                        builder.streams = new ArrayList<>();
                    }
                    if (currentStream != null) {
                        builder.intent.removeExtra(Intent.EXTRA_STREAM);
                        builder.streams.add(currentStream);
                    }
                    builder.streams.add(uri);
                }
                builder.intent.setType(mediaItem.mimeType);
                Intent intent = builder.build();
                intent.setAction(Intent.ACTION_SEND);
                // The send is limited to the package named by R.string.graphice_pkg, the same
                // package whose installation decides below whether this menu entry is kept.
                intent.setPackage(getString(R.string.graphice_pkg));
                startActivity(intent);
            } else if(item.getItemId() == R.id.add_to_favorites) {
                if (!isFavorite) {
                    // A favorite is stored as a URI-string key mapped to the file path; the else
                    // branch removes the same key.
                    App.getPrefs().edit().putString(
                            mediaItem.uri.toString(), mediaItem.path).apply();
                    // Pop-in animation: the icon starts at scale 0, becomes visible, then springs
                    // up to full size over 200 ms.
                    favicon.setScaleX(0);
                    favicon.setScaleY(0);
                    favicon.setVisibility(View.VISIBLE);
                    favicon.animate().scaleX(1).scaleY(1).setInterpolator(new SpringInterpolator()).setDuration(200L);
                    setFavoriteState(true);
                } else {
                    App.getPrefs().edit().remove(mediaItem.uri.toString()).apply();
                    favicon.setScaleX(1);
                    favicon.setScaleY(1);
                    // Visibility is set to GONE only in the end action, so the shrink animation
                    // stays visible until it finishes.
                    favicon.animate().scaleX(0).scaleY(0).setInterpolator(new SpringInterpolator()).setDuration(200L)
                            .withEndAction(() -> favicon.setVisibility(View.GONE));
                    setFavoriteState(true);
                }
            }
            return true;
        };
        // The color palette entry needs the palette app to be installed
        String palettePackage = getString(R.string.graphice_pkg);
        // getApplicationInfo throws NameNotFoundException when the package is not installed, which
        // leaves the flag false.
        boolean isPaletteAppInstalled = false;
        if (palettePackage != null) {
            try {
                App.context.getPackageManager().getApplicationInfo(palettePackage, 0);
                isPaletteAppInstalled = true;
            } catch (PackageManager.NameNotFoundException ignored) {}
        }
        // The palette entry needs the app installed and a PNG or JPEG type. For example,
        // "image/gif" removes only the palette entry, while "video/mp4" also loses wallpaper and
        // print below.
        if(!isPaletteAppInstalled
                || mediaItem.mimeType == null
                || !(mediaItem.mimeType.contains("image/png") ||
                mediaItem.mimeType.contains("image/jpg") ||
                mediaItem.mimeType.contains("image/jpeg"))) {
            popupMenu.menu.removeItem(R.id.color_palette);
        }
        // Wallpaper and print are offered only for images; a null MIME type also removes them.
        if(mediaItem.mimeType == null || !mediaItem.mimeType.contains("image/")) {
            popupMenu.menu.removeItem(R.id.set_wallpaper);
            popupMenu.menu.removeItem(R.id.print);
        }
        popupMenu.show();
    }

    public final void requestStoragePermission() {
        // Request code 0 is the code onRequestPermissionsResult treats as the storage request.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    public final void checkStoragePermission() {
        // This check repeats the one in onCreate because the method is also reached from the
        // permission callback. If access is still missing, it requests again and stops before the
        // favorite state is set.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            return;
        }
        // The subclass decides whether the launching intent gets the read-URI flag before the
        // favorite state is initialised.
        if (shouldGrantUriAccess()) {
            getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        setFavoriteState(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 0 (storage), a grant continues into checkStoragePermission. A denial asks again
        // only while the system says a rationale should be shown, so a permanent denial ends here
        // silently.
        if(requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStoragePermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
            }
        } else if(requestCode == 1) {
            // Code 1 is the media-location request made by showDetails. On grant the details are
            // loaded again and shown.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDetails(getCurrentItem(), View.VISIBLE);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_MEDIA_LOCATION}, 1);
            }
        }
    }

    public abstract MediaItem getCurrentItem();

    @SuppressLint("StaticFieldLeak")
    public void showDetails(MediaItem mediaItem, int show) {
        if (show == View.GONE) {
            if(detailsCard.getVisibility() != View.GONE) {
                TransitionManager.beginDelayedTransition(tools);
                detailsCard.setVisibility(show);
            }
            return;
        }
        // From Android Q on, ACCESS_MEDIA_LOCATION is needed before the original media can be
        // opened with its location tags. Without it the method requests the permission and
        // returns; a grant re-enters through request code 1.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_MEDIA_LOCATION}, 1);
                return;
            }
        }
        TaskExecutor.execute(new AsyncTask<Void, Void, Object>() {
            // A copy, so onPreExecute can swap in the original-media URI before the stream is
            // opened while the gallery's item keeps its own URI.
            public MediaItem item = new MediaItem(mediaItem.id, mediaItem.uri, mediaItem.path,
                    mediaItem.mimeType, mediaItem.dateTaken, mediaItem.dateModified, mediaItem.orientation);
            @Override
            public Object doInBackground(Void... voids) {
                // Keys are localized resource strings, and onPostExecute reads them back with the
                // same getString calls, so both sides must use matching resource ids.
                HashMap<String, String> data = new HashMap<>();
                try (InputStream inputStream = App.context.getContentResolver()
                        .openInputStream(item.uri)) {
                    ExifInterface reader = new ExifInterface(inputStream);
                    // A default of -1 marks a missing tag; each optional entry below is added only
                    // when its value differs from -1.
                    int width = reader.getAttributeInt("PixelXDimension", -1);
                    int height = reader.getAttributeInt("PixelYDimension", -1);
                    long dateTimeMillis = ExifFormatter.readDateTimeMillis(reader);
                    double shutter = reader.getAttributeDouble("ShutterSpeedValue", -1);
                    int iso = reader.getAttributeInt("PhotographicSensitivity", -1);
                    double aperture = reader.getAttributeDouble("ApertureValue", -1);
                    double focalLength = reader.getAttributeDouble("FocalLength", -1);
                    String make = reader.getAttribute("Make");
                    String model = reader.getAttribute("Model");
                    // File size and path come from the file system path. When path is null, both
                    // entries are skipped, and the path row in onPostExecute is left unchanged.
                    if (mediaItem.path != null) {
                        String formatFileSize = Formatter.formatShortFileSize(App.context,
                                new File(mediaItem.path).length());
                        data.put(getString(R.string.file_path), mediaItem.path);
                        data.put(getString(R.string.file_size), formatFileSize);
                    }
                    double[] latLong = reader.getLatLong();
                    // When the EXIF pixel dimensions are missing or zero, the size is taken from a
                    // bounds-only decode of the file, which reads the header without allocating
                    // pixels.
                    if (width > 0 && height > 0) {
                        data.put(getString(R.string.dimensions), ExifFormatter.formatDimensions(width, height));
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mediaItem.path, options);
                        width = options.outWidth;
                        height = options.outHeight;
                        data.put(getString(R.string.dimensions), ExifFormatter.formatDimensions(width, height));
                    }
                    // Example: 4000 x 3000 = 12,000,000 pixels, which is 12.0 MP after division
                    // and one-decimal formatting.
                    final float megaPixels = (width * height) / 1000000f;
                    data.put(getString(R.string.mp), String.format(Locale.getDefault(), "%.1fMP", megaPixels));
                    // -1 from readDateTimeMillis means no usable EXIF date, so the media store's
                    // dateTaken is used instead.
                    if(dateTimeMillis == -1) {
                        data.put(getString(R.string.date), ExifFormatter.formatDateTime(mediaItem.dateTaken));
                    } else {
                        data.put(getString(R.string.date), ExifFormatter.formatDateTime(dateTimeMillis));
                    }
                    if(shutter != -1) {
                        // ShutterSpeedValue is the EXIF APEX value, and the exposure shown is
                        // 1/2^value; for example, 6.64 gives 2^6.64 ≈ 99.7, which rounds to "1/100
                        // sec".
                        data.put(getString(R.string.shutter), "1/" + Math.round(Math.pow(2, shutter)) + " sec");
                    }
                    if(iso != -1) {
                        data.put(getString(R.string.iso), "ISO" + iso);
                    }
                    if(aperture != -1) {
                        // The value read is printed with one decimal and an f/ prefix; for
                        // example, 1.8 becomes "f/1.8".
                        data.put(getString(R.string.apperture),
                                String.format(Locale.getDefault(), "f/%.1f", aperture));
                    }
                    if(focalLength != -1) {
                        // "0.#" with HALF_UP keeps at most one decimal and drops a trailing zero:
                        // 4.25 becomes "4.3mm" and 26.0 becomes "26mm".
                        DecimalFormat format = new DecimalFormat("0.#");
                        format.setRoundingMode(RoundingMode.HALF_UP);
                        data.put(getString(R.string.focal_length), format.format(focalLength) + "mm");
                    }
                    // The camera row needs both make and model; if either is missing, no entry is
                    // made and onPostExecute hides the row.
                    if(make != null && model != null) {
                        data.put(getString(R.string.make_model), make + " " + model);
                    }
                    if(latLong != null) {
                        // Geocoder is asked for at most one address for the EXIF latitude and
                        // longitude.
                        List<Address> addresses = new Geocoder(App.context, Locale.getDefault())
                                .getFromLocation(latLong[0], latLong[1], 1);
                        // With no address for the point, the coordinates are still shown.
                        if(!addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            // With only a locality, the locality is used; with only an admin area,
                            // the admin area is used; otherwise both are joined, so "Region" and
                            // "Town" give "Region, Town".
                            data.put(getString(R.string.city_locality),
                                    address.getAdminArea() == null && address.getLocality() != null
                                            ? address.getLocality()
                                            : address.getAdminArea() != null && address.getLocality() == null
                                      ? address.getAdminArea()
                                      : address.getAdminArea() + ", " + address.getLocality());
                        }
                        data.put(getString(R.string.latlong), ExifFormatter.formatGpsCoordinates(
                                latLong[0], latLong[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPostExecute(Object object) {
                // Results that arrive after the activity has started finishing are dropped without
                // touching views.
                if(isFinishing()) return;
                HashMap<String, String> data = (HashMap<String, String>) object;
                String date = data.get(getString(R.string.date));
                String filePath = data.get(getString(R.string.file_path));
                String cameraModel = data.get(getString(R.string.make_model));
                String cityLocality = data.get(getString(R.string.city_locality));
                String latLong = data.get(getString(R.string.latlong));

                if(date != null) {
                    SuperActivity.this.date.setText(date);
                }
                if(filePath != null) {
                    // The path row combines the path with the megapixel, dimension and size
                    // entries on a second line.
                    SuperActivity.this.filePath.setText(filePath
                            + "\n" + data.get(getString(R.string.mp))
                            + "   " + data.get(getString(R.string.dimensions))
                            + "   " + data.get(getString(R.string.file_size)));
                }
                // The camera row is shown only when make and model were present, and it carries
                // the aperture, shutter, focal length and ISO entries.
                if(cameraModel != null) {
                    SuperActivity.this.cameraModel.setVisibility(View.VISIBLE);
                    SuperActivity.this.cameraModel.setText(cameraModel
                            + "\n" + data.get(getString(R.string.apperture))
                            + "   " + data.get(getString(R.string.shutter))
                            + "   " + data.get(getString(R.string.focal_length))
                            + "   " + data.get(getString(R.string.iso)));
                } else {
                    SuperActivity.this.cameraModel.setVisibility(View.GONE);
                }
                // The location row depends on the coordinates entry; the city or locality line is
                // added above them only when geocoding found an address.
                if(latLong != null) {
                    SuperActivity.this.cityLocality.setVisibility(View.VISIBLE);
                    SuperActivity.this.cityLocality.setText(cityLocality == null ? latLong
                            : cityLocality + "\n" + latLong);
                    SuperActivity.this.cityLocality.setOnClickListener(view -> {
                        // Spaces are stripped from the formatted coordinates to build a geo: URI.
                        // The intent is limited to the named maps package, and nothing happens
                        // when that app is not installed.
                        Uri uri = Uri.parse(new StringBuilder("geo:")
                                .append(data.get(getString(R.string.latlong)).replaceAll(" ",""))
                                .toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    });
                } else {
                    SuperActivity.this.cityLocality.setVisibility(View.GONE);
                }

                // Finally, make things visible
                if (show != -1 && detailsCard.getVisibility() != View.VISIBLE) {
                    TransitionManager.beginDelayedTransition(tools);
                    detailsCard.setVisibility(show);
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread before doInBackground. setRequireOriginal
                // applies only to the copy, so the stream is opened for the unredacted original,
                // including location tags.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    item.uri = MediaStore.setRequireOriginal(item.uri);
                }
            }
        }, new Void[0]);
    }

    /**
     * Must return a layout containing every id that SuperActivity_ViewBinding requires.
     */
    public abstract int getLayoutResId();
    public abstract boolean shouldGrantUriAccess();
}
