package common;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * Stand-in under a renamed name for androidx's PrintHelper.
 */
public final class PrintHelper {
    public int scaleMode;
    private final androidx.print.PrintHelper printHelper;

    public PrintHelper(Context context) {
        printHelper = new androidx.print.PrintHelper(context);
    }

    public void printUri(String jobName, Uri uri) throws FileNotFoundException {
        printHelper.setScaleMode(scaleMode);
        printHelper.printBitmap(jobName, uri);
    }
}
