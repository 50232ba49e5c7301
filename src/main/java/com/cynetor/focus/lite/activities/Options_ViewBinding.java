/*
 * ButterKnife binding for Options: the constructor looks up the required toolbar in the source
 * view and assigns it to the activity's field, and unbind clears that field again.
 */
package com.cynetor.focus.lite.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.focus.lite.R;

public class Options_ViewBinding implements Unbinder {
  private Options target;

  public Options_ViewBinding(Options target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    Options target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
