package com.cynetor.focus.lite.wallpapers.wallpapercropper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes ACTION_CROP_AND_SET_WALLPAPER with the item's Uri and sets the whole image as the
 * wallpaper; RESULT_OK tells the caller it is set, anything else that it is not.
 */
public class WallpaperCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream inputStream = getContentResolver().openInputStream(getIntent().getData())) {
            WallpaperManager.getInstance(this).setStream(inputStream);
            setResult(RESULT_OK);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        finish();
    }
}
