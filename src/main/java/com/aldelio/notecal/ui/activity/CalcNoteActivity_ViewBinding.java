/*
 * Connects a CalcNoteActivity to the views of its inflated layout. The constructor looks up each
 * view by id under source, casts it to its field's type and stores it on the activity. It also
 * attaches a ViewClickListener, built with the activity and an index from 0 to 3, to four
 * clickable views. Those four views are also kept in this object's own fields, so unbind can clear
 * the activity's fields first and still reach the views to remove their listeners. The activity's
 * view fields stay null until the constructor has run.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightRelativeLayout;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import unnamed.Logger3;
import unnamed.ViewClickListener;

public class CalcNoteActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  public CalcNoteActivity target;

  /**
   * Kept apart from target.imageHideKeyboard so unbind can remove the click listener after the
   * activity's fields are nulled; the next three fields follow the same rule.
   */
  public View viewImageHideKeyboard;

  public View viewTextKeyPadNumeric;

  public View viewTextKeyPadAlpha;

  public View viewTextSummarizer;

  public CalcNoteActivity_ViewBinding(final CalcNoteActivity target, View source) {
    this.target = target;

    // Shared local reused for each clickable view, which needs both a field cast and a listener.
    View view;
    // findRequiredViewAsType is shorthand for the findRequiredView plus castView pairs below. Each
    // throws when the id is missing under source or the view is not of the requested class, and
    // the quoted description is what that error names.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.searchReplacePanel = Utils.castView(Utils.findRequiredView(source, R.id.search_replace_panel, "field 'searchReplacePanel'"), R.id.search_replace_panel, "field 'searchReplacePanel'", SearchReplacePanel.class);
    target.editorLinearLayout = Utils.castView(Utils.findRequiredView(source, R.id.linear_editor, "field 'editorLinearLayout'"), R.id.linear_editor, "field 'editorLinearLayout'", LinearLayout.class);
    target.editorRelativeLayout = Utils.castView(Utils.findRequiredView(source, R.id.relative_editor, "field 'editorRelativeLayout'"), R.id.relative_editor, "field 'editorRelativeLayout'", EditorHighlightRelativeLayout.class);
    target.drawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.totalLayout = Utils.castView(Utils.findRequiredView(source, R.id.linear_total, "field 'totalLayout'"), R.id.linear_total, "field 'totalLayout'", LinearLayout.class);
    target.keypadMenuLayout = Utils.castView(Utils.findRequiredView(source, R.id.linear_keypad_menu, "field 'keypadMenuLayout'"), R.id.linear_keypad_menu, "field 'keypadMenuLayout'", LinearLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", EllipsizeToolbar.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'", DetectableScrollView.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.viewPagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'"), R.id.view_pager_indicator, "field 'viewPagerIndicator'", CircleIndicator2.class);
    // The description names both the field and the click handler, since this view serves both; the
    // same holds for the three later clickable views.
    view = Utils.findRequiredView(source, R.id.image_hide_keyboard, "field 'imageHideKeyboard' and method 'onClickHideKeyboard'");
    target.imageHideKeyboard = Utils.castView(view, R.id.image_hide_keyboard, "field 'imageHideKeyboard'", ImageView.class);
    viewImageHideKeyboard = view;
    // Index 0 sets this listener apart from the ones built with 1, 2 and 3 below for the numeric
    // keypad, alpha keypad and summarizer views.
    view.setOnClickListener(new ViewClickListener(target, 0));
    target.textLineNo = Utils.castView(Utils.findRequiredView(source, R.id.text_line_no, "field 'textLineNo'"), R.id.text_line_no, "field 'textLineNo'", TextView.class);
    target.editFormulas = Utils.castView(Utils.findRequiredView(source, R.id.edit_formulas, "field 'editFormulas'"), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
    target.textResults = Utils.castView(Utils.findRequiredView(source, R.id.text_results, "field 'textResults'"), R.id.text_results, "field 'textResults'", UnderlineTextView.class);
    // resizableSplitter and statusBarSpacer are plain View fields, so they are found without a
    // cast.
    target.resizableSplitter = Utils.findRequiredView(source, R.id.resizable_splitter, "field 'resizableSplitter'");
    target.textTotal = Utils.castView(Utils.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'", TextView.class);
    target.drawerMenuLayout = Utils.castView(Utils.findRequiredView(source, R.id.linear_drawer_menu, "field 'drawerMenuLayout'"), R.id.linear_drawer_menu, "field 'drawerMenuLayout'", LinearLayout.class);
    target.statusBarSpacer = Utils.findRequiredView(source, R.id.statusbar_spacer, "field 'statusBarSpacer'");
    target.recyclerDrawerMenu = Utils.castView(Utils.findRequiredView(source, R.id.recycler_drawer_menu, "field 'recyclerDrawerMenu'"), R.id.recycler_drawer_menu, "field 'recyclerDrawerMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_keypad_numeric, "field 'textKeyPadNumeric' and method 'onClickTextKeypadNumeric'");
    target.textKeyPadNumeric = Utils.castView(view, R.id.text_keypad_numeric, "field 'textKeyPadNumeric'", TextView.class);
    viewTextKeyPadNumeric = view;
    view.setOnClickListener(new ViewClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.text_keypad_alpha, "field 'textKeyPadAlpha' and method 'onClickTextKeypadAlpha'");
    target.textKeyPadAlpha = Utils.castView(view, R.id.text_keypad_alpha, "field 'textKeyPadAlpha'", TextView.class);
    viewTextKeyPadAlpha = view;
    view.setOnClickListener(new ViewClickListener(target, 2));
    view = Utils.findRequiredView(source, R.id.text_summarizer, "field 'textSummarizer' and method 'onClickSummarizer'");
    target.textSummarizer = Utils.castView(view, R.id.text_summarizer, "field 'textSummarizer'", TextView.class);
    viewTextSummarizer = view;
    view.setOnClickListener(new ViewClickListener(target, 3));
    // Unlike every other view here, the ad container is looked up with plain findViewById, so it
    // is optional. When the layout has no such id, the lookup gives null and the field is left
    // null instead of throwing.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    // Copies the target to a local before nulling the field, so the rest of the method can still
    // clear the activity's views.
    CalcNoteActivity target = this.target;
    // Reached on a second call, because the first call set this.target to null; the views are left
    // untouched then.
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // Cleared before the field resets, so any repeat call hits the guard above.
    this.target = null;

    // Nulls every view field the constructor set, including the optional ad container, so the
    // activity no longer refers to views of the unbound layout.
    target.rootView = null;
    target.searchReplacePanel = null;
    target.editorLinearLayout = null;
    target.editorRelativeLayout = null;
    target.drawerLayout = null;
    target.totalLayout = null;
    target.keypadMenuLayout = null;
    target.toolbar = null;
    target.scrollView = null;
    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.imageHideKeyboard = null;
    target.textLineNo = null;
    target.editFormulas = null;
    target.textResults = null;
    target.resizableSplitter = null;
    target.textTotal = null;
    target.drawerMenuLayout = null;
    target.statusBarSpacer = null;
    target.recyclerDrawerMenu = null;
    target.textKeyPadNumeric = null;
    target.textKeyPadAlpha = null;
    target.textSummarizer = null;
    target.adViewContainer = null;

    // Removing each listener drops the ViewClickListener, which holds the activity, from the view.
    // The saved view references are needed here because the activity's fields were just nulled.
    viewImageHideKeyboard.setOnClickListener(null);
    viewImageHideKeyboard = null;
    viewTextKeyPadNumeric.setOnClickListener(null);
    viewTextKeyPadNumeric = null;
    viewTextKeyPadAlpha.setOnClickListener(null);
    viewTextKeyPadAlpha = null;
    viewTextSummarizer.setOnClickListener(null);
    viewTextSummarizer = null;
  }
}
