package content;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

import composition.ComposableBody;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in under a renamed name for activity-compose's setContent.
 */
public final class ContentSetter {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setContent(ComponentActivity activity, ComposableBody body) {
        ComponentActivityKt.setContent(activity, null, (Function2) body.lambda);
    }
}
