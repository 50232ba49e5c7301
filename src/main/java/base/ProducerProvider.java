package base;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.cynetor.focus.lite.models.SinglePictureViewModelFactory;

import kotlin.jvm.functions.Function0;

/**
 * The activities' other view-model lambdas: an even number a factory (2 the one for the item in
 * EXTRA_STREAM, else the default one), an odd number the store.
 */
public class ProducerProvider implements Function0<Object> {
    private final ComponentActivity activity;
    private final int which;

    public ProducerProvider(ComponentActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public Object invoke() {
        if (which % 2 == 1) return activity.getViewModelStore();
        if (which != 2) return activity.getDefaultViewModelProviderFactory();
        Uri uri = activity.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        return new SinglePictureViewModelFactory(activity.getApplication(), uri, null);
    }
}
