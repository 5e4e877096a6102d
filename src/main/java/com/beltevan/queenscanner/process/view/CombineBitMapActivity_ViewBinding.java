/*
 * Puts CombineBitMapActivity's image view and root layout from the window's view tree into the
 * activity's fields, and clears them on unbind without attaching any listeners.
 */
package com.beltevan.queenscanner.process.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.todobom.queenscanner.R;

public class CombineBitMapActivity_ViewBinding implements Unbinder {
  private CombineBitMapActivity target;

  /**
   * Searches from the decor view, so the content view must be set first.
   */
  public CombineBitMapActivity_ViewBinding(CombineBitMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CombineBitMapActivity_ViewBinding(CombineBitMapActivity target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CombineBitMapActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.viewRoot = null;
  }
}
