/*
 * Keypad button bound to a ButtonAction whose appearance is either text, shrunk until it fits on
 * one line, or a drawable image drawn centred and tinted with the text colour. The background set
 * through setBackgroundDrawableAndBackup is kept, so applySelectedBackground can layer a selection
 * border over it and restoreBackground can put it back.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;

import unnamed.DisplayUtils2;

public class PreferencePadButton extends AppCompatTextView {

    public ButtonAction buttonAction;
    public Drawable backgroundDrawable = null;
    public Drawable buttonImageDrawable = null;
    public PorterDuffColorFilter textColorFilter;

    public PreferencePadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applySelectedBackground() {
        Resources resources = getContext().getResources();
        Drawable selectedDrawable = resources.getDrawable(R.drawable.textview_selected_border, null);
        // Index 0 is drawn first, so the border sits over the saved background.
        Drawable[] layers = new Drawable[2];
        layers[0] = backgroundDrawable;
        layers[1] = selectedDrawable;
        LayerDrawable mBackground = new LayerDrawable(layers);
        super.setBackground(mBackground);
    }

    public ButtonAction getButtonAction() {
        return buttonAction;
    }

    public final void restoreBackground() {
        super.setBackground(backgroundDrawable);
    }

    public void setBackgroundDrawableAndBackup(Drawable drawable) {
        backgroundDrawable = drawable;
        super.setBackgroundDrawable(backgroundDrawable);
    }

    public void setButtonAction(ButtonAction action) {
        buttonAction = action;
        if (buttonAction == null) {
            setText("");
            buttonImageDrawable = null;
            return;
        }

        if (buttonAction.getKeypadAppearance().hasText()) {
            setText(buttonAction.getKeypadAppearance().getButtonText());
            // shrink the text until it fits on a single line
            while (getLineCount() > 1) {
                // Each pass converts the current pixel size to sp and sets one sp less, e.g. 20 to
                // 19 to 18, until getLineCount() reports a single line.
                setTextSize(DisplayUtils2.pxToSp(getContext(), getTextSize()) - 1.0F);
                // setTextSize drops the text layout; measuring again at the same size lays it out anew
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            }

        } else {
            setText("");
        }

        // Clearing the cached image makes onDraw load the new action's drawable and work out its
        // bounds again.
        if (buttonAction.getKeypadAppearance().hasImage())
            buttonImageDrawable = null;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // SRC_ATOP paints the colour over the image's opaque pixels only, so onDraw tints images
        // to match the text.
        textColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (buttonAction != null) {
            if (buttonAction.getKeypadAppearance().hasText()) {
                // Text actions draw through TextView; image and null actions skip it, so no text
                // is painted for them.
                super.onDraw(canvas);
                return;
            }

            if (buttonAction.getKeypadAppearance().hasImage()) {
                if (buttonImageDrawable == null) {
                    buttonImageDrawable = getContext().getResources().getDrawable(buttonAction.getKeypadAppearance().getButtonImage(), null);
                    // mutate() keeps the tint from spreading to other drawables loaded from the
                    // same resource.
                    buttonImageDrawable.mutate();
                    // Centres the image: a 120px-wide button with a 48px image gives hSpace 36 and
                    // horizontal bounds 36 to 84. Bounds are set only on load, so a later size
                    // change keeps the old position until setButtonAction clears the cache.
                    int hSpace = (getWidth() - buttonImageDrawable.getIntrinsicWidth()) / 2;
                    int vSpace = (getHeight() - buttonImageDrawable.getIntrinsicHeight()) / 2;
                    buttonImageDrawable.setBounds(hSpace, vSpace,
                            hSpace + buttonImageDrawable.getIntrinsicWidth(),
                            vSpace + buttonImageDrawable.getIntrinsicHeight());

                }

                buttonImageDrawable.setColorFilter(textColorFilter);
                buttonImageDrawable.draw(canvas);
            }
        }
    }
}
