/*
 * TextInputLayout that also accepts an EditText wrapped one level deep in a ViewGroup child: after
 * each add it scans that child's direct children and registers any EditText through
 * TextInputLayout's private setEditText.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;

import unnamed.CompatUtils;

public class NestedTextInputLayout extends TextInputLayout {

    public NestedTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                View possibleChild = ((ViewGroup) child).getChildAt(i);
                if (possibleChild instanceof EditText) {
                    try {
                        // Reflection failures are recorded through CompatUtils.recordNonFatal and
                        // the scan goes on; each EditText found gets its own call.
                        Method setEditText = TextInputLayout.class.getDeclaredMethod("setEditText", EditText.class);
                        setEditText.setAccessible(true);
                        setEditText.invoke(this, possibleChild);
                    } catch (Exception e) {
                        CompatUtils.recordNonFatal(e);
                    }
                }
            }
        }
    }
}
