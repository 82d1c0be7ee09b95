package com.aldelio.notecal.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.button.MaterialButton;

import unnamed.Logger3;
import unnamed.SearchReplaceClickListener;
import unnamed.ViewFinder;

/**
 * Binds the panel's fields to the inflated views and wires their clicks. unbind undoes both.
 */
public class SearchReplacePanel_ViewBinding implements Unbinder
{
    public SearchReplacePanel target;

    public View textCaseSensitiveView;
    public View imageFindNextView;
    public View imageFindPrevView;
    public View imageReplaceView;
    public View imageCloseView;
    public View buttonReplaceView;
    public View buttonReplaceAllView;

    public SearchReplacePanel_ViewBinding(SearchReplacePanel targetSearch, View source)
    {
        target = targetSearch;

        targetSearch.editFindKeyword = ViewFinder.findRequiredViewAsType(source, R.id.edit_find_keyword, "field 'editFindKeyword'", EditText.class);
        // Here findRequiredView takes the description before the id, unlike findRequiredViewAsType
        // above. The description names both the field and its click handler.
        View textCaseSensitiveView = ViewFinder.findRequiredView(source, "field 'textCaseSensitive' and method 'onClickIgnoreCase'", R.id.text_case_sensitive);
        targetSearch.textCaseSensitive = ViewFinder.castView(
            textCaseSensitiveView,
            R.id.text_case_sensitive, "field 'textCaseSensitive'", TextView.class
        );
        // Clickable views are kept in fields so unbind can remove their listeners.
        this.textCaseSensitiveView = textCaseSensitiveView;
        // Each clickable view gets a listener built with the panel and a different number, 0 to 6
        // in the order bound here.
        textCaseSensitiveView.setOnClickListener(new SearchReplaceClickListener(this.target, 0));

        View imageFindNextView = ViewFinder.findRequiredView(source, "field 'imageFindNext' and method 'onClickFindNext'", R.id.image_find_next);
        targetSearch.imageFindNext = ViewFinder.castView(
            imageFindNextView,
            R.id.image_find_next, "field 'imageFindNext'", ImageView.class
        );
        this.imageFindNextView = imageFindNextView;
        imageFindNextView.setOnClickListener(new SearchReplaceClickListener(this.target, 1));

        View imageFindPrevView = ViewFinder.findRequiredView(source, "field 'imageFindPrev' and method 'onClickFindPrev'", R.id.image_find_prev);
        targetSearch.imageFindPrev = ViewFinder.castView(
            imageFindPrevView,
            R.id.image_find_prev, "field 'imageFindPrev'", ImageView.class
        );
        this.imageFindPrevView = imageFindPrevView;
        imageFindPrevView.setOnClickListener(new SearchReplaceClickListener(this.target, 2));

        View imageReplaceView = ViewFinder.findRequiredView(source, "field 'imageReplace' and method 'onClickReplaceToggle'", R.id.image_replace);
        targetSearch.imageReplace = ViewFinder.castView(
            imageReplaceView,
            R.id.image_replace, "field 'imageReplace'", ImageView.class
        );
        this.imageReplaceView = imageReplaceView;
        imageReplaceView.setOnClickListener(new SearchReplaceClickListener(this.target, 3));

        View imageCloseView = ViewFinder.findRequiredView(source, "field 'imageClose' and method 'onClickClose'", R.id.image_close);
        targetSearch.imageClose = ViewFinder.castView(
            imageCloseView,
            R.id.image_close, "field 'imageClose'", ImageView.class
        );
        this.imageCloseView = imageCloseView;
        imageCloseView.setOnClickListener(new SearchReplaceClickListener(this.target, 4));

        // linearReplace, editReplaceKeyword and dividerLine have no click handler, so no view is
        // retained for them.
        targetSearch.linearReplace = ViewFinder.castView(
            ViewFinder.findRequiredView(source, "field 'linearReplace'", R.id.linear_replace),
            R.id.linear_replace, "field 'linearReplace'", LinearLayout.class
        );

        targetSearch.editReplaceKeyword = ViewFinder.castView(
            ViewFinder.findRequiredView(source, "field 'editReplaceKeyword'", R.id.edit_replace_keyword),
            R.id.edit_replace_keyword, "field 'editReplaceKeyword'", EditText.class
        );

        View buttonReplaceView = ViewFinder.findRequiredView(source, "field 'buttonReplace' and method 'onClickReplace'", R.id.button_replace);
        targetSearch.buttonReplace = ViewFinder.castView(
            buttonReplaceView,
            R.id.button_replace, "field 'buttonReplace'", MaterialButton.class
        );
        this.buttonReplaceView = buttonReplaceView;
        buttonReplaceView.setOnClickListener(new SearchReplaceClickListener(this.target, 5));

        View buttonReplaceAllView = ViewFinder.findRequiredView(source, "field 'buttonReplaceAll' and method 'onClickReplaceAll'", R.id.button_replace_all);
        targetSearch.buttonReplaceAll = ViewFinder.castView(
            buttonReplaceAllView,
            R.id.button_replace_all, "field 'buttonReplaceAll'", MaterialButton.class
        );
        this.buttonReplaceAllView = buttonReplaceAllView;
        buttonReplaceAllView.setOnClickListener(new SearchReplaceClickListener(this.target, 6));

        targetSearch.dividerLine = ViewFinder.findRequiredView(source, "field 'dividerLine'", R.id.divider_line);
    }

    @Override
    public final void unbind()
    {
        SearchReplacePanel target = this.target;
        if (target != null)
        {
            // Clearing target first makes a second unbind take the logging branch instead of
            // failing on the already nulled view fields.
            this.target = null;
            // After this the panel's bound fields are null. requestFocus falls back to the default
            // when editFindKeyword is null, but the other methods that use these fields do not
            // check.
            target.editFindKeyword = null;
            target.textCaseSensitive = null;
            target.imageFindNext = null;
            target.imageFindPrev = null;
            target.imageReplace = null;
            target.imageClose = null;
            target.linearReplace = null;
            target.editReplaceKeyword = null;
            target.buttonReplace = null;
            target.buttonReplaceAll = null;
            target.dividerLine = null;

            // Removing the listeners means the retained views no longer reference the panel
            // through them.
            this.textCaseSensitiveView.setOnClickListener(null);
            this.textCaseSensitiveView = null;

            this.imageFindNextView.setOnClickListener(null);
            this.imageFindNextView = null;

            this.imageFindPrevView.setOnClickListener(null);
            this.imageFindPrevView = null;

            this.imageReplaceView.setOnClickListener(null);
            this.imageReplaceView = null;

            this.imageCloseView.setOnClickListener(null);
            this.imageCloseView = null;

            this.buttonReplaceView.setOnClickListener(null);
            this.buttonReplaceView = null;

            this.buttonReplaceAllView.setOnClickListener(null);
            this.buttonReplaceAllView = null;
        } else {
            Logger3.verbose("Bindings already cleared.");
        }
    }
}
