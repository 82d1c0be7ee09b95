package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.EditorViewport;
import com.aldelio.notecal.ui.view.KeyboardlessEditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for editor window layout operations including insets,
 * status bar styling, keypad height calculation, and context utilities.
 */
public final class EditorLayoutUtils {

    /**
     * Applies horizontal-only window insets to the content view of the activity.
     *
     * @param activity Current running activity
     * @param insets   Insets whose left and right values are added to the initial padding
     */
    public static void applyHorizontalInsets(Activity activity, androidx.core.graphics.Insets insets) {
        // Only left and right padding change here; top and bottom are passed through as they are.
        final View content = activity.findViewById(android.R.id.content);

        // The first padding seen is cached in a view tag, so later calls add insets to that
        // original and do not stack. With a base of 16 and an inset of 48, the result is 64 on
        // every call, not 64, then 112.
        int[] base = (int[]) content.getTag(R.id.window_insets_initial_padding);
        if (base == null) {
            base = new int[]{content.getPaddingLeft(), content.getPaddingRight()};
            content.setTag(R.id.window_insets_initial_padding, base);
        }

        content.setPadding(base[0] + insets.left, content.getPaddingTop(), base[1] + insets.right, content.getPaddingBottom());

    }

    /**
     * Installs an insets listener on the decor view, accounting for existing padding and margins,
     * and updates the system bar appearance.
     *
     * @param activity    the activity currently holding the windows
     * @param toolbar     view whose top margin and padding are recorded
     * @param terminal    view whose padding is recorded
     * @param bottomPanel view whose bottom margin is recorded
     * @param appearance  appearance settings fo the application
     * @param editor      main editor window instance
     */
    public static void applyToolbarInsets(Activity activity, View toolbar, View terminal, View bottomPanel, AppearanceSettings appearance, KeyboardlessEditText editor) {
        final Window window = activity.getWindow();
        final View decor = window.getDecorView();
        // Originals are captured once so the listener can recompute from them on each dispatch. A
        // null view records zeros. The casts assume the parent supplies MarginLayoutParams, else
        // ClassCastException.
        final int toolbarMarginTop = toolbar != null ? ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin : 0;
        final int toolbarPadLeft = toolbar != null ? toolbar.getPaddingLeft() : 0;
        final int toolbarPadTop = toolbar != null ? toolbar.getPaddingTop() : 0;
        final int toolbarPadRight = toolbar != null ? toolbar.getPaddingRight() : 0;
        final int toolbarPadBottom = toolbar != null ? toolbar.getPaddingBottom() : 0;

        final int listviewPadLeft = terminal != null ? terminal.getPaddingLeft() : 0;
        final int listviewPadTop = terminal != null ? terminal.getPaddingTop() : 0;
        final int listviewPadRight = terminal != null ? terminal.getPaddingRight() : 0;
        final int listviewPadBottom = terminal != null ? terminal.getPaddingBottom() : 0;

        final int viewPagerMarginBottom = bottomPanel != null ? ((ViewGroup.MarginLayoutParams) bottomPanel.getLayoutParams()).bottomMargin : 0;

        final var listener = new InsetsPaddingListener(
            editor, activity, toolbar, toolbarPadLeft, toolbarPadTop, toolbarPadRight, toolbarPadBottom, toolbarMarginTop, terminal, listviewPadLeft, listviewPadTop, listviewPadRight, listviewPadBottom, bottomPanel, viewPagerMarginBottom);

        ViewCompat.setOnApplyWindowInsetsListener(decor, listener);
        // The compat controller picks its implementation by API level.
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);

        // With a Toolbar, status bar icons follow the action bar color, otherwise night mode; the
        // navigation bar always follows night mode.
        final var isNight = KeyManagerBase.isNightModeActive();
        if (toolbar instanceof Toolbar) {
            controller.setAppearanceLightStatusBars(CompatUtils.isLightColor(appearance.actionbarBackgroundColor));
        } else {
            controller.setAppearanceLightStatusBars(!isNight);
        }
        controller.setAppearanceLightNavigationBars(!isNight);

    }

    /**
     * Calculate editor height based on device configuration and screen type.
     *
     * @param   activity the activity to measure
     * @return a proportion of the available screen height
     */
    public static int getEditorHeight(LocalizationActivity activity) {

        // With screen height 2000 px, layout type 1 and ordinal 1, the proportion is 0.32, giving
        // 640 px; 0.38 applies when no case matches.
        final int screenHeight = getScreenHeight(activity);
        int type = DisplayUtils2.getLayoutOrientation(activity);

        // get default proportion as fallback
        double proportion = 0.38;

        // This branch keys on the enum ordinal, so reordering ScreenType constants changes which
        // proportion applies.
        if (type == 1) {
            // selected by the ordinal of the screen type
            switch (ScreenType.fromString(activity.getString(R.string.screen_type_from_resource)).ordinal()) {
                case 0 -> proportion = 0.34;
                case 1 -> proportion = 0.32;
                case 2 -> proportion = 0.28;
                default -> {
                }
            }
        } else {
            switch (ScreenType.fromString(activity.getString(R.string.screen_type_from_resource))) {
                case TABLET_7 -> proportion = 0.4;
                default -> {
                }
            }
        }

        // The cast truncates toward zero, so 2000 * 0.38 = 760.0 gives 760, and 1999 * 0.38 =
        // 759.62 also gives 759.
        return (int) (screenHeight * proportion);
    }

    /**
     * Scroll current cursor into visible area inside editor.
     *
     * @param editText the edit text whose cursor should be brought on screen
     */
    public static void scrollCursorIntoView(EditText editText) {
        int pos = editText.getSelectionEnd();
        // getSelectionEnd can be -1 with no selection, so the offset is clamped into [0, length].
        pos = Math.max(0, Math.min(editText.length(), pos));
        Layout layout = editText.getLayout();
        // The layout is null before the first layout pass; there is no caret position to reveal
        // yet.
        if (layout == null) return;

        int line = layout.getLineForOffset(pos);
        int baseX = (int) layout.getPrimaryHorizontal(pos);

        int top = layout.getLineTop(line) + editText.getTotalPaddingTop();
        int bottom = layout.getLineBottom(line) + editText.getTotalPaddingTop();

        int x = baseX + editText.getTotalPaddingLeft();

        float densityScale = editText.getResources().getDisplayMetrics().density;

        // The margin is 8 dp, so at density 2.75 it is 22 px above and below the line.
        int margin = (int) (8 * densityScale);

        // The rectangle is one pixel wide at the caret; its top is clamped at 0 so it never starts
        // above the text.
        Rect target = new Rect(x, Math.max(0, top - margin), x + 1, bottom + margin);

        editText.requestRectangleOnScreen(target, true);
    }

    /**
     * Find activity context(can be the wrapper of non-activity context).
     *
     * @param ctx the target context
     * @return Activity if present, otherwise returns {@code null}
     */
    public static Activity findActivity(Context ctx) {
        Context c = ctx;
        // Activity is itself a ContextWrapper, so it is checked inside the loop; a base that is
        // not a wrapper ends the walk with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Return current screen height of {@link Activity}
     *
     * @param activity the activity to operate with
     * @return integer value of screen height
     */
    public static int getScreenHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets insets = metrics.getWindowInsets();
            // Ignoring visibility keeps hidden bars counted. For bounds 2400 with top 100 and
            // bottom 60, the result is 2240.
            final Insets sysAll = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());

            final int insetsH = ApiHelper.getInsetsTop(sysAll) + ApiHelper.getInsetsBottom(sysAll);
            final int winHeightPx = metrics.getBounds().height() - insetsH;
            // The result is at least 1, in both branches.
            return Math.max(1, winHeightPx);
        } else {
            int screenHeightDp = activity.getResources().getConfiguration().screenHeightDp;
            return Math.max(1, DisplayUtils2.dpToPixels(activity, screenHeightDp));
        }
    }

    /**
     * This method wraps the editor inside a scrollable viewport and registers layout listeners
     * that react to changes of the editor and the viewport.
     *
     * @param activity   the activity the viewport is created in
     * @param editor     the view group to be wrapped
     * @param keypad     the keypad view whose requested height is recorded
     * @param bottomPane view passed to the layout listeners
     * @param handle     view passed to the global layout listener
     */
    public static void wrapInViewport(LocalizationActivity activity, ViewGroup editor, View keypad, View bottomPane, View handle) {
        // The editor must already have a parent; the viewport takes its index and original params
        // to fill the same slot.
        final ViewGroup parent = (ViewGroup) editor.getParent();
        final int idx = parent.indexOfChild(editor);
        final ViewGroup.LayoutParams originalLp = editor.getLayoutParams();

        final EditorViewport viewport = new EditorViewport(activity, null);
        viewport.setId(R.id.editor_window_scroll);
        viewport.setFillViewport(true);
        viewport.setClipToPadding(false);

        // A view can have only one parent, so the editor is removed before it is added to the
        // viewport.
        parent.removeView(editor);
        // WRAP_CONTENT lets the editor grow past the viewport, and fillViewport stretches it when
        // it is shorter.
        viewport.addView(editor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(viewport, idx, originalLp);

        viewport.addOnLayoutChangeListener(new ViewportLayoutListener(bottomPane, viewport));

        // This can record MATCH_PARENT or WRAP_CONTENT, which are negative constants, not pixel
        // heights.
        keypad.setTag(R.id.keypad_requested_height, keypad.getLayoutParams().height);

        editor.getViewTreeObserver().addOnGlobalLayoutListener(new KeypadLayoutListener(viewport, bottomPane, editor, keypad, handle, activity));
    }

    /**
     * Check if value is in safe range to prevent invalid layout operation.
     *
     * @param activity the context of the activity instance
     * @param value    the value to be checked against
     * @param type     the screen layout type
     * @return the result of this range check
     */
    public static boolean isWithinRange(Activity activity, int value, int type) {
        int screenHeight = getScreenHeight(activity);

        double max = 0.55;
        double min = 0.2;

        // Unlike getEditorHeight, this matches screen types by enum constant, not ordinal.
        if (type == 1) {

            switch (ScreenType.fromString(activity.getString(R.string.screen_type_from_resource))) {
                case TABLET_7 -> {
                    max = 0.5;
                }
                case TABLET_10 -> {
                    min = 0.15;
                    max = 0.45;
                }
                default -> {
                }
            }
        } else {
            switch (ScreenType.fromString(activity.getString(R.string.screen_type_from_resource))) {
                case TABLET_7 -> {
                    min = 0.35;
                    max = 0.65;
                }
                case TABLET_10 -> {
                    min = 0.25;
                    max = 0.6;
                }
                default -> {
                }
            }
        }

        int maxPx = (int) (max * screenHeight);
        int minPx = (int) (min * screenHeight);

        // Both bounds are inclusive. With screen 2000, type 1 and TABLET_10, 300 to 900 px passes
        // and 901 fails.
        return !(value < minPx || value > maxPx);
    }

    /**
     * Updates the light/dark appearance of the system bars.
     *
     * @param activity    the activity triggered this command
     * @param toolbar     the bar holded by activity
     * @param appearances appearance settings of the application
     */
    public static void applyStatusBarStyle(Activity activity, View toolbar, AppearanceSettings appearances) {

        final Window window = activity.getWindow();
        final View decor = window.getDecorView();

        decor.requestApplyInsets();

        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
        final var isNight = KeyManagerBase.isNightModeActive();
        if (toolbar instanceof Toolbar) {
            controller.setAppearanceLightStatusBars(CompatUtils.isLightColor(appearances.actionbarBackgroundColor));
        } else {
            controller.setAppearanceLightStatusBars(!isNight);
        }
        controller.setAppearanceLightNavigationBars(!isNight);
        decor.requestApplyInsets();
    }

    /**
     * Updates the light/dark appearance of the system bars based on the first visible view in a list.
     *
     * @param activity    the activity holding the views
     * @param components  the views to search for the first visible one
     * @param appearances appearance settings of the application
     */
    public static void applyStatusBarStyleForList(Activity activity, ArrayList<View> components, AppearanceSettings appearances) {
        final Window window = activity.getWindow();
        final View decor = window.getDecorView();

        decor.requestApplyInsets();

        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
        final var isNight = KeyManagerBase.isNightModeActive();
        // Only the first non-GONE entry decides; an INVISIBLE Toolbar still counts. If none
        // qualifies, the night-mode branch applies.
        if (findVisibleView(components) instanceof Toolbar) {

            @ColorInt final int toolbarBg = appearances.actionbarBackgroundColor;
            controller.setAppearanceLightStatusBars(CompatUtils.isLightColor(toolbarBg));
        } else {
            controller.setAppearanceLightStatusBars(!isNight);
        }
        controller.setAppearanceLightNavigationBars(!isNight);

        decor.requestApplyInsets();
    }

    /**
     * Find visible view in a list via iteration
     *
     * @param views views list to be iterated through
     * @return the first visible or invisible (not gone) view, or {@code null}
     */
    public static View findVisibleView(ArrayList<View> views) {
        for (View v : views) {
            // Null entries are skipped, and an empty list yields null.
            if (v != null && (v.getVisibility() == View.VISIBLE || v.getVisibility() == View.INVISIBLE)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Stores the requested keypad height on the view and requests a new layout.
     *
     * @param height        the height to be set, clamped to zero or more
     * @param inputMethodUi the keypad view
     */
    public static void setKeypadRequestedHeight(int height, View inputMethodUi) {
        // Negative heights are stored as 0. This is the same tag wrapInViewport seeds, and
        // requestLayout makes the new value take effect.
        inputMethodUi.setTag(R.id.keypad_requested_height, Math.max(0, height));
        inputMethodUi.requestLayout();
    }
}
