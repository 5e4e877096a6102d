/*
 * Connects ProcessImageActivity to its views. The save and rotate icons become fields and click
 * sources. The recycler view, preview image and filter seek bar become fields only, and the back
 * icon only routes clicks to back. Each click passes through a debounced listener to the matching
 * activity method. unbind clears the five fields, detaches the three listeners and can run only
 * once.
 */
package com.beltevan.queenscanner.process.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.todobom.queenscanner.R;

public class ProcessImageActivity_ViewBinding implements Unbinder {
  private ProcessImageActivity target;

  private View imgSaveView;

  private View imgRotateView;

  private View imgBackView;

  public ProcessImageActivity_ViewBinding(ProcessImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProcessImageActivity_ViewBinding(final ProcessImageActivity target, View source) {
    this.target = target;

    View view;
    // Save and rotate are each looked up once and then cast, so one view serves as both field and
    // click source.
    view = Utils.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'onSave'");
    target.imgSave = Utils.castView(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
    imgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotate, "field 'imgRotate' and method 'onRotate'");
    target.imgRotate = Utils.castView(view, R.id.imgRotate, "field 'imgRotate'", ImageView.class);
    imgRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    // The field imageView is filled from the id imgView2, so the field name and the id differ
    // here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView2, "field 'imageView'", ImageView.class);
    target.sbFilter = Utils.findRequiredViewAsType(source, R.id.sbFilter, "field 'sbFilter'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling it first makes a repeated unbind throw rather than
    // clear again.
    ProcessImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSave = null;
    target.imgRotate = null;
    target.rcView = null;
    target.imageView = null;
    target.sbFilter = null;

    // Each listener is removed before its view is dropped, so the views stop holding the anonymous
    // listeners that capture target.
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
    imgRotateView.setOnClickListener(null);
    imgRotateView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
