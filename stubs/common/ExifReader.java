package common;

import android.support.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in under a renamed name for the support library's ExifInterface.
 */
public final class ExifReader extends ExifInterface {
    public ExifReader(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    public String getAttributeString(String tag) {
        return getAttribute(tag);
    }
}
