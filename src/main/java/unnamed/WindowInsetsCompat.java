/*
 * Wraps window insets in an implementation object chosen by the running Android API level; the
 * side getters, equality, hashing and conversion back to platform insets all go through that
 * object. Building from platform WindowInsets picks the newest implementation the device supports.
 * Copying keeps the source's implementation class where the device allows it, then copies its data
 * across.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {

    public static WindowInsetsCompat selectedImpl;
    public final WindowInsetsImpl impl;

    static {
        // Chosen once when the class loads: API 34 and up, 30 to 33, and below 30 each get their
        // own default.
        if (Build.VERSION.SDK_INT >= 34) {
            selectedImpl = WindowInsetsImpl34.DEFAULT_API34;
        } else if (Build.VERSION.SDK_INT >= 30) {
            selectedImpl = WindowInsetsImpl30.DEFAULT_API30;
        } else {
            selectedImpl = WindowInsetsImpl.DEFAULT;
        }
    }

    public WindowInsetsCompat(WindowInsetsCompat insetsCompat) {
        // A null source yields the base implementation with no data copied.
        if (insetsCompat == null) {
            impl = new WindowInsetsImpl(this);
        } else {
            WindowInsetsImpl impl2 = insetsCompat.impl;
            // Checks run from the newest API down and the first match wins: on an API 29 device, a
            // source holding a WindowInsetsImpl29 fails the 35, 34, 31 and 30 level checks and
            // gets a new WindowInsetsImpl29.
            if (Build.VERSION.SDK_INT >= 35 && (impl2 instanceof WindowInsetsImpl35)) {
                this.impl = new WindowInsetsImpl35(this, (WindowInsetsImpl35) impl2);
            } else if (Build.VERSION.SDK_INT >= 34 && (impl2 instanceof WindowInsetsImpl34)) {
                this.impl = new WindowInsetsImpl34(this, (WindowInsetsImpl34) impl2);
            } else if (Build.VERSION.SDK_INT >= 31 && (impl2 instanceof WindowInsetsImpl31)) {
                this.impl = new WindowInsetsImpl31(this, (WindowInsetsImpl31) impl2);
            } else if (Build.VERSION.SDK_INT >= 30 && (impl2 instanceof WindowInsetsImpl30)) {
                this.impl = new WindowInsetsImpl30(this, (WindowInsetsImpl30) impl2);
            } else if (Build.VERSION.SDK_INT >= 29 && (impl2 instanceof WindowInsetsImpl29)) {
                this.impl = new WindowInsetsImpl29(this, (WindowInsetsImpl29) impl2);
            } else if (Build.VERSION.SDK_INT >= 28 && (impl2 instanceof WindowInsetsImpl28)) {
                this.impl = new WindowInsetsImpl28(this, (WindowInsetsImpl28) impl2);
            } else if ((impl2 instanceof WindowInsetsImpl20)) {
                this.impl = new WindowInsetsImpl20(this, (WindowInsetsImpl20) impl2);
            } else if ((impl2 instanceof WindowInsetsImplWrapper)) {
                this.impl = new WindowInsetsImplWrapper(this, (WindowInsetsImplWrapper) impl2);
            } else {
                this.impl = new WindowInsetsImpl(this);
            }
            // The source's data is copied after the new implementation exists, whichever branch
            // created it.
            impl2.copyDataInto(this);
        }
    }

    public WindowInsetsCompat(final WindowInsets windowInsets) {
        // Picks the newest implementation at or below the running API level, for example
        // WindowInsetsImpl31 on API 32 and WindowInsetsImpl20 below 28.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new WindowInsetsImpl35(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new WindowInsetsImpl34(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            this.impl = new WindowInsetsImpl31(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new WindowInsetsImpl30(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new WindowInsetsImpl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new WindowInsetsImpl28(this, windowInsets);
        } else {
            this.impl = new WindowInsetsImpl20(this, windowInsets);
        }
    }

    /**
     * Shrinks each side by the given amount without going below zero, and returns the same object
     * when no side changes: (10, 20, 0, 5) minus (4, 30, 0, 0) gives a new (6, 0, 0, 5).
     */
    public static InsetPadding subtractInsets(final InsetPadding insets, final int left, final int top, final int right, final int bottom) {
        final int max = Math.max(0, insets.left - left);
        final int max2 = Math.max(0, insets.top - top);
        final int max3 = Math.max(0, insets.right - right);
        final int max4 = Math.max(0, insets.bottom - bottom);
        return (max == insets.left && max2 == insets.top && max3 == insets.right && max4 == insets.bottom) ? insets : InsetPadding.of(max, max2, max3, max4);
    }

    public static WindowInsetsCompat toRootInsets(final View view, final WindowInsets windowInsets) {
        // A null windowInsets throws NullPointerException here.
        final WindowInsetsCompat insetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        // Root data is filled in only for a view attached to a window; otherwise the plain wrapped
        // insets are returned.
        if (view != null && view.isAttachedToWindow()) {
            final WeakHashMap trackedViews = ViewCompatState.trackedViews;
            // The view's current insets become the root insets, then the root view's bounds and
            // the view's system UI visibility are copied in.
            final WindowInsetsCompat windowInsetsCompat = WindowInsetsHelper.getWindowInsetsCompat(view);
            final WindowInsetsImpl impl = insetsCompat.impl;
            impl.setRootInsets(windowInsetsCompat);
            final View rootView = view.getRootView();
            impl.copyRootViewBounds(rootView);
            impl.applyRootView(rootView);
            impl.refreshRootData();
            impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return insetsCompat;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        final WindowInsetsCompat insetsCompat = (WindowInsetsCompat)o;
        // Equality is decided by the implementation objects alone.
        return Objects.equals(this.impl, insetsCompat.impl);
    }

    /**
     * Each side getter reads from the implementation's getInsets.
     */
    public final int getBottom() {
        return this.impl.getInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getInsets().left;
    }

    public final int getRight() {
        return this.impl.getInsets().right;
    }

    public final int getTop() {
        return this.impl.getInsets().top;
    }

    @Override
    public final int hashCode() {
        final WindowInsetsImpl impl = this.impl;
        int hashCode;
        // A null implementation hashes to 0, matching Objects.equals treating two nulls as equal.
        if (impl == null) {
            hashCode = 0;
        } else {
            hashCode = impl.hashCode();
        }
        return hashCode;
    }

    /**
     * Builds a new instance whose system window insets are exactly the four given values, using a
     * builder chosen by API level.
     */
    public final WindowInsetsCompat inset(final int left, final int top, final int right, final int bottom) {
        WindowInsetsBuilderBase builder;
        if (Build.VERSION.SDK_INT >= 36) {
            builder = new WindowInsetsBuilderImpl36(this);
        } else if (Build.VERSION.SDK_INT >= 35) {
            builder = new WindowInsetsBuilderImpl35(this);
        } else if (Build.VERSION.SDK_INT >= 34) {
            builder = new WindowInsetsBuilderImpl34(this);
        } else if (Build.VERSION.SDK_INT >= 31) {
            builder = new AbstractResultBase(this);
        } else if (Build.VERSION.SDK_INT >= 30) {
            builder = new WindowInsetsBuilderImpl30(this);
        } else if (Build.VERSION.SDK_INT >= 29) {
            builder = new WindowInsetsBuilderImpl29(this);
        } else {
            builder = new InsetsBuilder29(this);
        }
        builder.setSystemWindowInsets(InsetPadding.of(left, top, right, bottom));
        return builder.build();
    }

    public final WindowInsets toWindowInsets() {
        final WindowInsetsImpl impl = this.impl;
        WindowInsets windowInsets = null;
        // Only a WindowInsetsImplWrapper carries platform insets; any other implementation gives
        // null.
        if (impl instanceof WindowInsetsImplWrapper) {
            windowInsets = ((WindowInsetsImplWrapper)impl).platformInsets;
        }
        return windowInsets;
    }
}
