/*
 * EditText that keeps the on-screen keyboard away while the cursor and selection still work. Where
 * TextView's class chain declares setShowSoftInputOnFocus, it is found once by reflection and
 * called with false, or with true when the software keyboard is turned on; where it is absent,
 * hideSoftInput runs after touches and focus changes instead. softwareKeyboardEnabled gates
 * hideSoftInput, keyboardless holds the chosen mode, and updateFocusState switches a temporarily
 * enabled keyboard off when focus is lost. Pre-IME keys go first to a weakly held listener.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.LongClickDispatcher;
import unnamed.PreDrawDispatcher;
import unnamed.PreImeKeyListener;

public class KeyboardlessEditText extends AppCompatEditText {
    public static final Method setShowSoftInputOnFocusMethod;
    // The same as unnamed.ClickDispatcher's kind 14, which stays out of the build until its other kinds compile.
    public final View.OnClickListener clickListener = v -> setCursorVisible(true);
    public final LongClickDispatcher longClickListener = new LongClickDispatcher(this, 0);
    /**
     * Weak, so this view does not keep the listener alive; onKeyPreIme checks for a cleared
     * reference.
     */
    public WeakReference preImeListenerRef;
    public boolean keyboardless = true;
    public boolean softwareKeyboardEnabled = false;
    public boolean inputFocused = false;
    public final PreDrawDispatcher preDrawListener = new PreDrawDispatcher(this, 0);

    static {
        Method method = null;
        // Walks from TextView up to, but not including, Object, since getDeclaredMethod only sees
        // the class it is called on. If no class declares it, the field stays null and callers
        // fall back to hideSoftInput.
        for (Class<?> clazz = EditText.class.getSuperclass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
                break;
            } catch (NoSuchMethodException e) {
                // not declared here, try the next superclass
            }
        }
        setShowSoftInputOnFocusMethod = method;
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void hideSoftInput() {
        if (!softwareKeyboardEnabled) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive limits this to when this view is the keyboard's current target.
            if (imm != null && imm.isActive(this))
                imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    public void initialize() {
        synchronized (this) {
            setInputType(getInputType());
            setFocusableInTouchMode(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);

        setOnClickListener(clickListener);
        setOnLongClickListener(longClickListener);
        if (setShowSoftInputOnFocusMethod != null) {
            try {
                setShowSoftInputOnFocusMethod.invoke(this, new Object[]{Boolean.valueOf(false)});
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
        } else {
            hideSoftInput();
        }
        // Puts the cursor after the last character, e.g. at 4 for "12+3".
        setSelection(getText().length());
    }

    public final void updateFocusState(boolean b) {
        boolean wasEnabled = inputFocused;
        inputFocused = b;
        // Only a true-to-false change acts: with keyboardless mode on and the keyboard temporarily
        // enabled, losing focus turns it back off.
        if (wasEnabled && !b && keyboardless && softwareKeyboardEnabled)
            setSoftwareKeyboardEnabled(false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return;

        // Registered only below API 30; onDetachedFromWindow removes it under the same test, so
        // add and remove stay paired.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

        inputFocused = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hideSoftInput();
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (preImeListenerRef != null) {
            PreImeKeyListener preImeListener = (PreImeKeyListener) preImeListenerRef.get();
            // A listener returning true consumes the key before the IME and the default handling
            // see it.
            if (preImeListener != null && preImeListener.onPreImeKey(event))
                return true;

        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            boolean result = super.onTouchEvent(motionEvent);
            hideSoftInput();
            return result;
        } catch (IndexOutOfBoundsException e) {
            hideSoftInput();
            return false;
        }
    }

    public void setKeyboardless(boolean isKeyboardless) {
        keyboardless = isKeyboardless;
        // Keyboardless on means software keyboard off, and the reverse.
        setSoftwareKeyboardEnabled(!isKeyboardless);
    }

    public void setOnKeyPreImeListener(PreImeKeyListener preImeListener) {
        preImeListenerRef = new WeakReference(preImeListener);
    }

    public void setSoftwareKeyboardEnabled(boolean isKeyboard) {
        // Set before the fallback so hideSoftInput sees the new value: enabling makes it a no-op,
        // disabling lets it hide.
        softwareKeyboardEnabled = isKeyboard;
        if (setShowSoftInputOnFocusMethod != null) {
            try {
                setShowSoftInputOnFocusMethod.invoke(this, new Object[]{Boolean.valueOf(isKeyboard)});
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
        } else {
            hideSoftInput();
        }
    }
}
