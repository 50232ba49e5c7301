package com.cynetor.focus.lite.util;

import android.os.Build;

public class Utils {

    /**
     * From Android N content-triggered jobs replace the camera's new-media broadcasts, which apps
     * no longer receive there.
     */
    public static boolean useNewPictureService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
