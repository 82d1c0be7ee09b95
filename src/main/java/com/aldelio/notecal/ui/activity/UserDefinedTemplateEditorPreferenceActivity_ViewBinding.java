package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightLinearLayout;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import unnamed.TemplateEditorClickListener;
import unnamed.Logger3;
import unnamed.ViewFinder;

/**
 * Binds the editor activity's view fields to views under the given root and wires three click
 * listeners. unbind() clears both the fields and the listeners.
 */
public class UserDefinedTemplateEditorPreferenceActivity_ViewBinding implements Unbinder {
    public UserDefinedTemplateEditorPreferenceActivity target;

    public UserDefinedTemplateEditorPreferenceActivity_ViewBinding(UserDefinedTemplateEditorPreferenceActivity target, View view) {
        this.target = target;

        // Each quoted description names the bound field. For clickable views it also names the
        // handler method.
        target.rootView = ViewFinder.findRequiredViewAsType(view, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.searchReplacePanel = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'searchReplacePanel'", R.id.search_replace_panel), R.id.search_replace_panel, "field 'searchReplacePanel'", SearchReplacePanel.class);
        target.totalLayout = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'totalLayout'", R.id.linear_total), R.id.linear_total, "field 'totalLayout'", LinearLayout.class);
        target.toolbar = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'toolbar'", R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'scrollView'", R.id.scroll_view), R.id.scroll_view, "field 'scrollView'", DetectableScrollView.class);
        target.editorLinearLayout = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'editorLinearLayout'", R.id.linear_editor), R.id.linear_editor, "field 'editorLinearLayout'", EditorHighlightLinearLayout.class);
        target.viewPager = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'viewPager'", R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        target.viewPagerIndicator = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'viewPagerIndicator'", R.id.view_pager_indicator), R.id.view_pager_indicator, "field 'viewPagerIndicator'", CircleIndicator2.class);

        {
            // The clickable view is kept in a field of this binding as well as on the target, so
            // unbind() can still detach its listener after the target's fields are nulled.
            View view1 = ViewFinder.findRequiredView(view, "field 'imageHideKeyboard' and method 'onClickHideKeyboard'", R.id.image_hide_keyboard);
            target.imageHideKeyboard = ViewFinder.castView(view1, R.id.image_hide_keyboard, "field 'imageHideKeyboard'", ImageView.class);

            imageHideKeyboardView = view1;
            // The integer selects the action inside TemplateEditorClickListener. The three
            // clickable views get distinct values 0, 1 and 2, which must stay in step with the
            // listener.
            view1.setOnClickListener(new TemplateEditorClickListener(target, 0));
        }

        target.textLineNo = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textLineNo'", R.id.text_line_no), R.id.text_line_no, "field 'textLineNo'", TextView.class);
        target.editFormulas = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'editFormulas'", R.id.edit_formulas), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
        target.textResults = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textResults'", R.id.text_results), R.id.text_results, "field 'textResults'", UnderlineTextView.class);
        target.textTotal = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textTotal'", R.id.text_total), R.id.text_total, "field 'textTotal'", TextView.class);

        {
            View view1 = ViewFinder.findRequiredView(view, "field 'textKeyPadNumeric' and method 'onClickTextKeypadNumeric'", R.id.text_keypad_numeric);
            target.textKeyPadNumeric = ViewFinder.castView(view1, R.id.text_keypad_numeric, "field 'textKeyPadNumeric'", TextView.class);

            textKeypadNumericView = view1;
            view1.setOnClickListener(new TemplateEditorClickListener(target, 1));
        }

        {
            View view1 = ViewFinder.findRequiredView(view, "field 'textKeyPadAlpha' and method 'onClickTextKeypadAlpha'", R.id.text_keypad_alpha);
            target.textKeyPadAlpha = ViewFinder.castView(view1, R.id.text_keypad_alpha, "field 'textKeyPadAlpha'", TextView.class);

            textKeypadAlphaView = view1;
            view1.setOnClickListener(new TemplateEditorClickListener(target, 2));
        }

        target.textSummarizer = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textSummarizer'", R.id.text_summarizer), R.id.text_summarizer, "field 'textSummarizer'", TextView.class);
        // This is an optional view, looked up with plain findViewById instead of a required
        // lookup, so adViewContainer may end up null when the layout has no such view.
        target.adViewContainer = ViewFinder.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        UserDefinedTemplateEditorPreferenceActivity target = this.target;
        // A second unbind() only reports. Without this guard it would throw on the click views
        // below, which are already null by then.
        if (target != null) {
            this.target = null;
            target.rootView = null;
            target.searchReplacePanel = null;
            target.totalLayout = null;
            target.toolbar = null;
            target.scrollView = null;
            target.editorLinearLayout = null;
            target.viewPager = null;
            target.viewPagerIndicator = null;
            target.imageHideKeyboard = null;
            target.textLineNo = null;
            target.editFormulas = null;
            target.textResults = null;
            target.textTotal = null;
            target.textKeyPadNumeric = null;
            target.textKeyPadAlpha = null;
            target.textSummarizer = null;
            target.adViewContainer = null;

            // Clearing the listener drops the views' reference to the TemplateEditorClickListener,
            // which holds the activity.
            imageHideKeyboardView.setOnClickListener(null);
            imageHideKeyboardView = null;

            textKeypadNumericView.setOnClickListener(null);
            textKeypadNumericView = null;

            textKeypadAlphaView.setOnClickListener(null);
            textKeypadAlphaView = null;
        } else {
            Logger3.report("Bindings already cleared.");
        }
    }

    /**
     * These are assigned only in the constructor and nulled in unbind(). The first unbind() relies
     * on them being non-null.
     */
    public View imageHideKeyboardView;
    public View textKeypadNumericView;
    public View textKeypadAlphaView;
}
