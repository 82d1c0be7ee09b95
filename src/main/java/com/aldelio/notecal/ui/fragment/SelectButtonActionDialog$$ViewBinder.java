/*
 * Binds and releases the dialog's single expandable list. bind requires the expandable_list_view
 * id in source and fails if it is absent, and unbind sets the field back to null.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.aldelio.notecal.R;

public class SelectButtonActionDialog$$ViewBinder<T extends SelectButtonActionDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
