/*
 * Binds the template editor's views into fields of UserDefinedTemplateEditorPreferenceActivity and
 * wires three click views, then clears them again in unbind. Required lookups go through
 * ButterKnife's Utils, which throw when the id is absent or the view has the wrong type, so the
 * layout must contain every one of them; only the ad container is looked up with plain
 * findViewById. The three clickable views are also kept in this object because unbind needs them
 * to detach their listeners after the activity's fields are nulled.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightLinearLayout;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import unnamed.TemplateEditorClickListener;
import unnamed.Logger3;

public class UserDefinedTemplateEditorPreferenceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    public UserDefinedTemplateEditorPreferenceActivity target;

    public UserDefinedTemplateEditorPreferenceActivity_ViewBinding(UserDefinedTemplateEditorPreferenceActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call; the other required
        // fields below do the same in two steps.
        target.rootView = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.searchReplacePanel = Utils.castView(Utils.findRequiredView(view, R.id.search_replace_panel, "field 'searchReplacePanel'"), R.id.search_replace_panel, "field 'searchReplacePanel'", SearchReplacePanel.class);
        target.totalLayout = Utils.castView(Utils.findRequiredView(view, R.id.linear_total, "field 'totalLayout'"), R.id.linear_total, "field 'totalLayout'", LinearLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.castView(Utils.findRequiredView(view, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'", DetectableScrollView.class);
        target.editorLinearLayout = Utils.castView(Utils.findRequiredView(view, R.id.linear_editor, "field 'editorLinearLayout'"), R.id.linear_editor, "field 'editorLinearLayout'", EditorHighlightLinearLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(view, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        target.viewPagerIndicator = Utils.castView(Utils.findRequiredView(view, R.id.view_pager_indicator, "field 'viewPagerIndicator'"), R.id.view_pager_indicator, "field 'viewPagerIndicator'", CircleIndicator2.class);

        {
            // The description string names both the field and the click handler, so a missing-view
            // error says which ones depend on this id.
            View view1 = Utils.findRequiredView(view, R.id.image_hide_keyboard, "field 'imageHideKeyboard' and method 'onClickHideKeyboard'");
            target.imageHideKeyboard = Utils.castView(view1, R.id.image_hide_keyboard, "field 'imageHideKeyboard'", ImageView.class);

            imageHideKeyboardView = view1;
            // TemplateEditorClickListener kind 0 serves the hide-keyboard image; the two keypad
            // labels below use kinds 1 and 2.
            view1.setOnClickListener(new TemplateEditorClickListener(target, 0));
        }

        // These four views get no listeners, so unbind only nulls their fields.
        target.textLineNo = Utils.castView(Utils.findRequiredView(view, R.id.text_line_no, "field 'textLineNo'"), R.id.text_line_no, "field 'textLineNo'", TextView.class);
        target.editFormulas = Utils.castView(Utils.findRequiredView(view, R.id.edit_formulas, "field 'editFormulas'"), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
        target.textResults = Utils.castView(Utils.findRequiredView(view, R.id.text_results, "field 'textResults'"), R.id.text_results, "field 'textResults'", UnderlineTextView.class);
        target.textTotal = Utils.castView(Utils.findRequiredView(view, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'", TextView.class);

        {
            View view1 = Utils.findRequiredView(view, R.id.text_keypad_numeric, "field 'textKeyPadNumeric' and method 'onClickTextKeypadNumeric'");
            target.textKeyPadNumeric = Utils.castView(view1, R.id.text_keypad_numeric, "field 'textKeyPadNumeric'", TextView.class);

            textKeypadNumericView = view1;
            view1.setOnClickListener(new TemplateEditorClickListener(target, 1));
        }

        {
            View view1 = Utils.findRequiredView(view, R.id.text_keypad_alpha, "field 'textKeyPadAlpha' and method 'onClickTextKeypadAlpha'");
            target.textKeyPadAlpha = Utils.castView(view1, R.id.text_keypad_alpha, "field 'textKeyPadAlpha'", TextView.class);

            textKeypadAlphaView = view1;
            view1.setOnClickListener(new TemplateEditorClickListener(target, 2));
        }

        target.textSummarizer = Utils.castView(Utils.findRequiredView(view, R.id.text_summarizer, "field 'textSummarizer'"), R.id.text_summarizer, "field 'textSummarizer'", TextView.class);
        // Uses findViewById rather than a required lookup, so a layout without this id does not
        // fail here.
        target.adViewContainer = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        UserDefinedTemplateEditorPreferenceActivity target = this.target;
        if (target != null) {
            // Clearing target first makes a second unbind call take the else branch and only log.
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

            // Listeners are detached through the stored views because the activity's fields were
            // already nulled above.
            imageHideKeyboardView.setOnClickListener(null);
            imageHideKeyboardView = null;

            textKeypadNumericView.setOnClickListener(null);
            textKeypadNumericView = null;

            textKeypadAlphaView.setOnClickListener(null);
            // After this the binding holds no views, so it keeps nothing of the layout alive.
            textKeypadAlphaView = null;
        } else {
            // Reached on a repeated unbind; nothing is cleared twice.
            Logger3.report("Bindings already cleared.");
        }
    }

    /**
     * Click views held only for unbind; the constructor sets all three.
     */
    public View imageHideKeyboardView;
    public View textKeypadNumericView;
    public View textKeypadAlphaView;
}
