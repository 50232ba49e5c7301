package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The details card of the viewer: date, path and size, camera and place of the current item.
 */
public class DetailsCardView extends CardView {
    public DetailsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
