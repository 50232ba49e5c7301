package common;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Stand-in under a renamed name for ButterKnife's view lookups (butterknife.internal.Utils).
 */
public final class ViewFinder {
    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> type) {
        return Utils.findOptionalViewAsType(source, id, who, type);
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    public static <T> T castView(View view, int id, String who, Class<T> type) {
        return Utils.castView(view, id, who, type);
    }

    public static <T> T castParam(Object value, String from, int fromPos, String to, int toPos, Class<T> type) {
        return Utils.castParam(value, from, fromPos, to, toPos, type);
    }
}
