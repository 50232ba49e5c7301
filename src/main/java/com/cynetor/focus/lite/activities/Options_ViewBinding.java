package com.cynetor.focus.lite.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b;

import com.cynetor.focus.lite.R;

public class Options_ViewBinding implements Unbinder {
  private Options target;

  /**
   * Fills Options.toolbar from source. The view with id toolbar must be a Toolbar.
   */
  public Options_ViewBinding(Options target, View source) {
    this.target = target;

    target.toolbar = b.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
