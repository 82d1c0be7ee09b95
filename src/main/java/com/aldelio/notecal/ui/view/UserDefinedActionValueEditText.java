/*
 * A text input field with a plus icon at its right end; tapping the icon opens a
 * SelectActionCommandDialog. The constructor draws the vector icon into a 24dp bitmap and sets it
 * as the right compound drawable. onTouchEvent checks whether the touch falls in the icon's band,
 * finds the hosting AppCompatActivity through the view's context, and shows the dialog through
 * that activity's support fragment manager.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.fragment.SelectActionCommandDialog;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.CompatUtils;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils2;
import unnamed.FragmentDialogs;

public class UserDefinedActionValueEditText extends TextInputEditText {

    public final int iconSize;

    public UserDefinedActionValueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = DisplayUtils2.dpToPx(getContext(), 24.0F);

        /* prepare drawable */ {
            // Drawing the vector at a fixed pixel size makes the bitmap drawable's intrinsic size
            // equal to iconSize, which is also the width of the touch band below.
            Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_vector_plus_thick_daynight_24dp);
            drawable.setBounds(0, 0, iconSize, iconSize);
            drawable.draw(canvas);
            Drawable clearIcon = new BitmapDrawable(getResources(), bitmap);

            /* set drawable */ {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The band starts where the right compound padding begins and runs iconSize pixels
        // further. Any action inside it opens the dialog, not only a release.
        boolean isTouched = (int) event.getX() >= (getWidth() - getCompoundPaddingRight()) &&
                (int) event.getX() <= (getWidth() - getCompoundPaddingRight() + iconSize);

        if (isTouched) {

            Context context = getContext();
            // The activity is reached only when the context is an appcompat ContextThemeWrapper
            // whose base context is an AppCompatActivity. Other hosts are recorded as non-fatal
            // and the touch is left unconsumed.
            if (!(context instanceof ContextThemeWrapper)) {
                CompatUtils.recordNonFatal(new WarningException(
                        "getContext() is not ContextThemeWrapper actual=" + context.getClass().getName()
                ));
                return false;
            }
            ContextWrapper wrapper = (ContextThemeWrapper) getContext();
            Context realContext = wrapper.getBaseContext();
            if (!(realContext instanceof AppCompatActivity)) {
                CompatUtils.recordNonFatal(new WarningException(
                        "getContext().getBaseContext() is not AppCompatActivity actual=" + realContext.getClass().getName()
                ));
                return false;
            }

            AppCompatActivity activity = (AppCompatActivity) wrapper.getBaseContext();
            try {
                FragmentDialogs.showDialog(activity.getSupportFragmentManager(), new SelectActionCommandDialog(), "SelectActionCommandDialog");
            } catch (Exception e) {
                CompatUtils.recordNonFatal(e);
            }

            // Touches in the icon band never reach super.onTouchEvent, so the text field's own
            // touch handling is skipped for them; false leaves the event unconsumed.
            return false;
        }

        return super.onTouchEvent(event);
    }
}
