/*
 * Connects a SearchReplacePanel to the views of its inflated layout: each field is looked up by id
 * and cast to its declared type, and the seven clickable views get click listeners built with the
 * panel and a number from 0 to 6. ButterKnife.bind creates this class by its name, the panel class
 * followed by _ViewBinding. unbind reverses this work, clearing the panel's fields and removing
 * those listeners, and only its first call does so.
 */
package com.aldelio.notecal.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.button.MaterialButton;

import unnamed.Logger3;
import unnamed.SearchReplaceClickListener;

public class SearchReplacePanel_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null value marks the binding as already undone.
     */
    public SearchReplacePanel target;

    /**
     * Kept only so unbind can remove the click listeners; views without a click handler are not
     * stored.
     */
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

        // Utils.findRequiredView and its typed variants throw when the id is missing or the view
        // has the wrong type, putting the description in the message, so a layout lacking any of
        // these views fails at bind time.
        targetSearch.editFindKeyword = Utils.findRequiredViewAsType(source, R.id.edit_find_keyword, "field 'editFindKeyword'", EditText.class);
        // The description names both the field and its click handler.
        View textCaseSensitiveView = Utils.findRequiredView(source, R.id.text_case_sensitive, "field 'textCaseSensitive' and method 'onClickIgnoreCase'");
        targetSearch.textCaseSensitive = Utils.castView(
            textCaseSensitiveView,
            R.id.text_case_sensitive, "field 'textCaseSensitive'", TextView.class
        );
        this.textCaseSensitiveView = textCaseSensitiveView;
        // The numbers run from 0 to 6 in the order the clickable views are bound, and each
        // listener receives the panel itself.
        textCaseSensitiveView.setOnClickListener(new SearchReplaceClickListener(this.target, 0));

        View imageFindNextView = Utils.findRequiredView(source, R.id.image_find_next, "field 'imageFindNext' and method 'onClickFindNext'");
        targetSearch.imageFindNext = Utils.castView(
            imageFindNextView,
            R.id.image_find_next, "field 'imageFindNext'", ImageView.class
        );
        this.imageFindNextView = imageFindNextView;
        imageFindNextView.setOnClickListener(new SearchReplaceClickListener(this.target, 1));

        View imageFindPrevView = Utils.findRequiredView(source, R.id.image_find_prev, "field 'imageFindPrev' and method 'onClickFindPrev'");
        targetSearch.imageFindPrev = Utils.castView(
            imageFindPrevView,
            R.id.image_find_prev, "field 'imageFindPrev'", ImageView.class
        );
        this.imageFindPrevView = imageFindPrevView;
        imageFindPrevView.setOnClickListener(new SearchReplaceClickListener(this.target, 2));

        View imageReplaceView = Utils.findRequiredView(source, R.id.image_replace, "field 'imageReplace' and method 'onClickReplaceToggle'");
        targetSearch.imageReplace = Utils.castView(
            imageReplaceView,
            R.id.image_replace, "field 'imageReplace'", ImageView.class
        );
        this.imageReplaceView = imageReplaceView;
        imageReplaceView.setOnClickListener(new SearchReplaceClickListener(this.target, 3));

        View imageCloseView = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClickClose'");
        targetSearch.imageClose = Utils.castView(
            imageCloseView,
            R.id.image_close, "field 'imageClose'", ImageView.class
        );
        this.imageCloseView = imageCloseView;
        imageCloseView.setOnClickListener(new SearchReplaceClickListener(this.target, 4));

        // The replace row, the replace field and the divider have no click handler, so no
        // reference to them is kept here.
        targetSearch.linearReplace = Utils.castView(
            Utils.findRequiredView(source, R.id.linear_replace, "field 'linearReplace'"),
            R.id.linear_replace, "field 'linearReplace'", LinearLayout.class
        );

        targetSearch.editReplaceKeyword = Utils.castView(
            Utils.findRequiredView(source, R.id.edit_replace_keyword, "field 'editReplaceKeyword'"),
            R.id.edit_replace_keyword, "field 'editReplaceKeyword'", EditText.class
        );

        View buttonReplaceView = Utils.findRequiredView(source, R.id.button_replace, "field 'buttonReplace' and method 'onClickReplace'");
        targetSearch.buttonReplace = Utils.castView(
            buttonReplaceView,
            R.id.button_replace, "field 'buttonReplace'", MaterialButton.class
        );
        this.buttonReplaceView = buttonReplaceView;
        buttonReplaceView.setOnClickListener(new SearchReplaceClickListener(this.target, 5));

        View buttonReplaceAllView = Utils.findRequiredView(source, R.id.button_replace_all, "field 'buttonReplaceAll' and method 'onClickReplaceAll'");
        targetSearch.buttonReplaceAll = Utils.castView(
            buttonReplaceAllView,
            R.id.button_replace_all, "field 'buttonReplaceAll'", MaterialButton.class
        );
        this.buttonReplaceAllView = buttonReplaceAllView;
        buttonReplaceAllView.setOnClickListener(new SearchReplaceClickListener(this.target, 6));

        // Bound as a plain View, so no cast is needed.
        targetSearch.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    }

    @Override
    public final void unbind()
    {
        // A local copy lets the field be cleared first while the panel's fields are still
        // reachable.
        SearchReplacePanel target = this.target;
        if (target != null)
        {
            // Clearing the target before anything else makes a second unbind take the logging
            // branch instead of touching views already set to null.
            this.target = null;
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

            // Removing each listener drops the view's reference to a listener that was built with
            // the panel.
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
