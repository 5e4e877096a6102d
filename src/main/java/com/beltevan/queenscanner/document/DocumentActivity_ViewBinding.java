/*
 * Binds views from a DocumentActivity layout into the activity's fields and wires four image views
 * to its click handlers; unbind undoes all of it. The one-argument constructor searches the
 * window's decor view, while the two-argument constructor takes any root view. Each required view
 * is looked up by id and cast to its field's type. For the four clickable views, the View is also
 * kept in a private field so unbind can remove the same listener later. unbind works once: a
 * second call throws because target has already been cleared.
 */
package com.beltevan.queenscanner.document;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.todobom.queenscanner.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards marks the bindings as cleared.
   */
  private DocumentActivity target;

  /**
   * This and the next three View fields are kept only so unbind can detach their click listeners.
   */
  private View imgBackView;

  private View imgMenuView;

  private View imgDoneView;

  private View imgPdfView;

  public DocumentActivity_ViewBinding(DocumentActivity target) {
    // The decor view is the root of the activity's whole view tree, so every id below is searched
    // from there.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the message names the field given in the
    // description string.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a repeat click arriving before the earlier one is re-enabled,
    // so onBack runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'onMenu'");
    target.imgMenu = Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenu();
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone' and method 'onDone'");
    target.imgDone = Utils.castView(view, R.id.imgDone, "field 'imgDone'", ImageView.class);
    imgDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDone();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.dynamic_grid, "field 'gridView'", DynamicGridView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_pdf, "field 'imgCreatePDF' and method 'createPDF'");
    target.imgCreatePDF = Utils.castView(view, R.id.img_pdf, "field 'imgCreatePDF'", ImageView.class);
    imgPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createPDF();
      }
    });
    target.fabCamera = Utils.findRequiredViewAsType(source, R.id.menu_item_camera, "field 'fabCamera'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    // Rejects a second unbind, since the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.imgBack = null;
    target.imgMenu = null;
    target.editName = null;
    target.imgDone = null;
    target.tvName = null;
    target.gridView = null;
    target.tvSuggest = null;
    target.imgCreatePDF = null;
    target.fabCamera = null;

    // Each anonymous listener captures target, so clearing it stops the views from keeping the
    // activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    imgDoneView.setOnClickListener(null);
    imgDoneView = null;
    imgPdfView.setOnClickListener(null);
    imgPdfView = null;
  }
}
