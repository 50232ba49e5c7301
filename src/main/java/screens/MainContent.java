/*
 * Composable content for the main Compose screen. On each composition it raises the window to full
 * brightness when the option is on, then hosts a RecyclerView through AndroidView. The view
 * factory binds the list to a months list through ThumbnailAdapter.showMonths and observes the
 * pictures LiveData of the activity's MainViewModel, tied to the activity's lifecycle. On each
 * emission the observer clears and refills that same months list object, never replacing it, and
 * tells the adapter to redraw.
 */
package screens;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.focus.lite.activities.Options;
import com.cynetor.focus.lite.activities.ThumbnailAdapter;
import com.cynetor.focus.lite.compose.MainComposeActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import viewmodels.MainViewModel;

/**
 * The Compose main screen's content: the gallery of MainViewModel as the month list that Main
 * shows, at full brightness while max_brightness is on.
 */
public final class MainContent implements Function2<Composer, Integer, Unit> {
    private final MainComposeActivity activity;

    public MainContent(int key, MainComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Applied before the list is placed, and again on every recomposition while the option
        // stays on.
        if (Options.isMaxBrightness()) {
            MainComposeActivity.setMaxBrightness(activity);
        }
        AndroidView_androidKt.AndroidView((Function1<Context, View>) this::monthList, null, null, composer, 0, 0b110);
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private View monthList(Context context) {
        RecyclerView list = new RecyclerView(context);
        List<Object> months = new ArrayList<>();
        ThumbnailAdapter.showMonths(list, months, uri -> { });
        ((MainViewModel) activity.viewModel.getValue()).getPictures().observe(activity, pictures -> {
            months.clear();
            // The pictures value is an Object array: index 1 holds the month-labelled list, with
            // labels before each month's items, not the flat item list at index 0.
            months.addAll((List<Object>) ((Object[]) pictures)[1]);
            list.getAdapter().notifyDataSetChanged();
        });
        return list;
    }
}
