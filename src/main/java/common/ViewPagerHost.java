/*
 * A FrameLayout with only the constructor that layout inflation calls, and no behaviour of its
 * own.
 */
package common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the viewer's pager.
 */
public class ViewPagerHost extends FrameLayout {
    public ViewPagerHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
