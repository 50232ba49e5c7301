package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;

import java.util.ArrayList;

/**
 * Stand-in under a renamed name for androidx's ShareCompat.IntentBuilder, whose intent and streams
 * its callers reach directly.
 */
public final class ShareIntentBuilder {
    public final Intent intent;
    public ArrayList<Uri> streams;

    public ShareIntentBuilder(Activity activity) {
        intent = new ShareCompat.IntentBuilder(activity).getIntent();
    }

    public ShareIntentBuilder addStream(Uri uri) {
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return this;
    }

    /** More than one stream makes a multiple share. */
    public Intent build() {
        if (streams != null) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        }
        return intent;
    }
}
