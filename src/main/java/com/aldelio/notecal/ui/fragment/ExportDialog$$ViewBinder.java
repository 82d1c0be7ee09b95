/*
 * Connects ExportDialog's three option check boxes to the matching views in an inflated layout,
 * and releases them again. bind looks up each id in source and casts the view to the field's type,
 * and unbind nulls the same three fields so the dialog stops holding those views.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.aldelio.notecal.R;

public class ExportDialog$$ViewBinder<T extends ExportDialog> implements ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout missing any of the three ids fails during binding,
   * and the quoted field name appears in the error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_is_formatting, "field 'checkIsFormatting'");
    target.checkIsFormatting = finder.castView(view, R.id.check_is_formatting, "field 'checkIsFormatting'");
    view = finder.findRequiredView(source, R.id.check_is_output_answer, "field 'checkIsOutputAnswer'");
    target.checkIsOutputAnswer = finder.castView(view, R.id.check_is_output_answer, "field 'checkIsOutputAnswer'");
    view = finder.findRequiredView(source, R.id.check_is_output_total, "field 'getCheckIsOutputTotal'");
    target.getCheckIsOutputTotal = finder.castView(view, R.id.check_is_output_total, "field 'getCheckIsOutputTotal'");
  }

  @Override public void unbind(T target) {
    target.checkIsFormatting = null;
    target.checkIsOutputAnswer = null;
    target.getCheckIsOutputTotal = null;
  }
}
