package extras;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The creation extras of a view model: those of the given producer, else the activity's default
 * ones (mask marks the defaulted arguments).
 */
public final class DefaultExtras implements Function0<Object> {
    private final Function0<?> extrasProducer;
    private final ComponentActivity activity;

    public DefaultExtras(Function0<?> extrasProducer, int mask, ComponentActivity activity) {
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return extrasProducer != null ? extrasProducer.invoke() : activity.getDefaultViewModelCreationExtras();
    }
}
