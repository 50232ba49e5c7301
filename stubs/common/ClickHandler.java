package common;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stand-in under a renamed name for ButterKnife's DebouncingOnClickListener.
 */
public abstract class ClickHandler extends DebouncingOnClickListener {
}
