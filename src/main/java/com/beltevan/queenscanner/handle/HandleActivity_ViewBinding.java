/*
 * Connects HandleActivity to its views in the window's view tree. It looks up required views by id
 * and stores four of them in the activity's fields. It attaches debounced click listeners that
 * forward taps to detect, onBack, onRotate, onSign and onDelete, and the icon and text for detect,
 * rotate and sign share one handler. Views that carry listeners are kept here so unbind can detach
 * them, and unbind works only once.
 */
package com.beltevan.queenscanner.handle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joshuabutton.queenscanner.handle.HackyViewPager;
import com.todobom.queenscanner.R;

public class HandleActivity_ViewBinding implements Unbinder {
  private HandleActivity target;

  private View imgDetectView;

  private View tvDetectView;

  private View imgBackView;

  private View imgRotateView;

  private View tvRotateView;

  private View tvSignView;

  private View imgSignView;

  private View llDeleteView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the first required lookup throws.
   */
  public HandleActivity_ViewBinding(HandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HandleActivity_ViewBinding(final HandleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted string
    // names the member in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.layoutBot = Utils.findRequiredViewAsType(source, R.id.layout_bot, "field 'layoutBot'", LinearLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    // imgDetect is both a field and a click source, so it is found once, cast separately, and its
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_detect, "field 'imgDetect' and method 'detect'");
    target.imgDetect = Utils.castView(view, R.id.img_detect, "field 'imgDetect'", ImageView.class);
    imgDetectView = view;
    // The debouncing listener drops quick repeated taps, so a fast double tap calls detect only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detect();
      }
    });
    // The text label has no field and only routes clicks to the same detect handler as the icon.
    view = Utils.findRequiredView(source, R.id.tv_detect, "method 'detect'");
    tvDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detect();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotate, "method 'onRotate'");
    imgRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onRotate'");
    tvRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onSign'");
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSign, "method 'onSign'");
    imgSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onDelete'");
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second call throws
    // IllegalStateException instead of clearing again.
    HandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.layoutBot = null;
    target.layoutTop = null;
    target.imgDetect = null;

    // Listeners are removed before each view reference is dropped, because the anonymous listeners
    // capture target and the views would otherwise keep the activity reachable.
    imgDetectView.setOnClickListener(null);
    imgDetectView = null;
    tvDetectView.setOnClickListener(null);
    tvDetectView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRotateView.setOnClickListener(null);
    imgRotateView = null;
    tvRotateView.setOnClickListener(null);
    tvRotateView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    imgSignView.setOnClickListener(null);
    imgSignView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
