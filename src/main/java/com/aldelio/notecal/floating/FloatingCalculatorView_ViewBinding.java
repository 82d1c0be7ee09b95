/*
 * Connects each bound field of FloatingCalculatorView to its child in the inflated layout by id,
 * and disconnects them again. The constructor looks up and casts each view, failing when a
 * required id is missing or has the wrong type. unbind nulls every field and drops the target, so
 * a second call finds no target and only logs a warning.
 */
package com.aldelio.notecal.floating;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import unnamed.Logger3;

/**
 * Holds the target between binding and unbinding; null means the bindings were already cleared.
 */
public class FloatingCalculatorView_ViewBinding implements Unbinder {
  public FloatingCalculatorView target;

  /**
   * Runs during ButterKnife.bind in the view's constructor, before any field is read there.
   */
  public FloatingCalculatorView_ViewBinding(FloatingCalculatorView target, View source) {
    this.target = target;

    // This field is found and cast in one call; the others look the view up first and then cast it
    // with the id and field name, which go into the error message.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_draggable_header, "field 'layoutHeader'", RelativeLayout.class);
    target.layoutMenu = Utils.castView(Utils.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'"), R.id.layout_menu, "field 'layoutMenu'", RelativeLayout.class);
    target.frameTotal = Utils.castView(Utils.findRequiredView(source, R.id.frame_total, "field 'frameTotal'"), R.id.frame_total, "field 'frameTotal'", FrameLayout.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'", DetectableScrollView.class);
    target.imageMove = Utils.castView(Utils.findRequiredView(source, R.id.image_move, "field 'imageMove'"), R.id.image_move, "field 'imageMove'", ImageView.class);
    target.imageClose = Utils.castView(Utils.findRequiredView(source, R.id.image_close, "field 'imageClose'"), R.id.image_close, "field 'imageClose'", ImageView.class);
    target.imageResize = Utils.castView(Utils.findRequiredView(source, R.id.image_resize, "field 'imageResize'"), R.id.image_resize, "field 'imageResize'", ImageView.class);
    target.imageAdd = Utils.castView(Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd'"), R.id.image_add, "field 'imageAdd'", ImageView.class);
    target.imageSave = Utils.castView(Utils.findRequiredView(source, R.id.image_save, "field 'imageSave'"), R.id.image_save, "field 'imageSave'", ImageView.class);
    target.imageOpen = Utils.castView(Utils.findRequiredView(source, R.id.image_open, "field 'imageOpen'"), R.id.image_open, "field 'imageOpen'", ImageView.class);
    target.imageClear = Utils.castView(Utils.findRequiredView(source, R.id.image_clear, "field 'imageClear'"), R.id.image_clear, "field 'imageClear'", ImageView.class);
    target.imageApp = Utils.castView(Utils.findRequiredView(source, R.id.image_app, "field 'imageApp'"), R.id.image_app, "field 'imageApp'", ImageView.class);
    target.textLineNo = Utils.castView(Utils.findRequiredView(source, R.id.text_line_no, "field 'textLineNo'"), R.id.text_line_no, "field 'textLineNo'", TextView.class);
    target.editFormulas = Utils.castView(Utils.findRequiredView(source, R.id.edit_formulas, "field 'editFormulas'"), R.id.edit_formulas, "field 'editFormulas'", EditText.class);
    target.textResults = Utils.castView(Utils.findRequiredView(source, R.id.text_results, "field 'textResults'"), R.id.text_results, "field 'textResults'", TextView.class);
    target.textTotal = Utils.castView(Utils.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'", TextView.class);
    target.textSummarizer = Utils.castView(Utils.findRequiredView(source, R.id.text_summarizer, "field 'textSummarizer'"), R.id.text_summarizer, "field 'textSummarizer'", TextView.class);
  }

  @Override
  public final void unbind() {
    // The target is cleared before its fields, so any later call to unbind takes the warning
    // branch.
    FloatingCalculatorView target = this.target;
    if (target != null) {
      this.target = null;

      // After this the view's fields are null, and applyAppearance returns early when any of the
      // views it checks is null.
      target.layoutHeader = null;
      target.layoutMenu = null;
      target.frameTotal = null;
      target.scrollView = null;
      target.imageMove = null;
      target.imageClose = null;
      target.imageResize = null;
      target.imageAdd = null;
      target.imageSave = null;
      target.imageOpen = null;
      target.imageClear = null;
      target.imageApp = null;
      target.textLineNo = null;
      target.editFormulas = null;
      target.textResults = null;
      target.textTotal = null;
      target.textSummarizer = null;
      return;
    }
    // Reached only when unbind is called again after the bindings were cleared.
    Logger3.warn("Bindings already cleared.");
  }
}
