package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Colours toolbars, their menus and popup menus; places the caret and selection of an editor;
 * measures text for views that shrink it to fit.
 */
public final class MenuTinter {

    private MenuTinter() {
    }

    /** Tints the toolbar's navigation and overflow icons. */
    public static void tintToolbar(Toolbar toolbar, int color) {
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintToolbarIcons(Toolbar toolbar, int color) { tintToolbar(toolbar, color); }
    public static void tintTitle(Toolbar toolbar, int color) { tintToolbar(toolbar, color); }
    public static void setIconTint(Toolbar toolbar, int color) { tintToolbar(toolbar, color); }

    /**
     * Tints the toolbar's icons and each menu item's icon. The items are the screen's menu
     * entries; every item of the menu gets the colour.
     */
    public static void tintMenu(Activity activity, Toolbar toolbar, Menu menu, Object[] items, int color) {
        tintToolbar(toolbar, color);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                item.setIcon(icon);
            }
        }
    }

    public static void tint(Activity activity, Toolbar toolbar, Menu menu, Object[] items, int color) { tintMenu(activity, toolbar, menu, items, color); }
    public static void tintMenuItems(Activity activity, Toolbar toolbar, Menu menu, Object[] items, int color) { tintMenu(activity, toolbar, menu, items, color); }
    public static void applyTint(Activity activity, Toolbar toolbar, Menu menu, Object[] items, int color) { tintMenu(activity, toolbar, menu, items, color); }
    public static void tintToolbarMenu(Activity activity, Toolbar toolbar, Menu menu, Object[] items, int color) { tintMenu(activity, toolbar, menu, items, color); }

    /** Shows the popup's item icons beside their titles. */
    public static void tint(PopupMenu popupMenu) {
        popupMenu.setForceShowIcon(true);
    }

    /** Puts the caret at the position, kept within the text. */
    public static void moveCursor(EditText editText, int position) {
        int length = editText.length();
        editText.setSelection(Math.max(0, Math.min(position, length)));
    }

    public static void setSelection(EditText editText, int position) { moveCursor(editText, position); }
    public static void setCursorPosition(EditText editText, int position) { moveCursor(editText, position); }

    /** Selects from start to end, both kept within the text. */
    public static void selectRange(EditText editText, int start, int end) {
        int length = editText.length();
        Selection.setSelection((Spannable) editText.getText(),
                Math.max(0, Math.min(start, length)), Math.max(0, Math.min(end, length)));
    }

    public static void applyOpacity(View view, int opacity, boolean wholeView) { applyBackgroundOpacity(view, opacity, wholeView); }

    /** The summarizer's label at the size (sp) the summary line uses. */
    public static SpannableStringBuilder buildSummary(Context context, TextView view, String text, int sizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder buildSummarizerText(Context context, TextView view, String text, int sizeSp) {
        return buildSummary(context, view, text, sizeSp);
    }

    /** The width inside the view's padding. */
    public static int getContentWidth(View view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    /** Lays the text out in the view's width, with the view's spacing. */
    public static StaticLayout buildStaticLayout(CharSequence text, TextView view, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(0, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .build();
    }

    /** The room kept after the text: the width of one space. */
    public static float getSpacingWidth(TextPaint paint) {
        return paint.measureText(" ");
    }

    public static float getTrailingMargin(TextPaint paint) {
        return getSpacingWidth(paint);
    }

    /** The view's bounds on the screen. */
    public static Rect getScreenBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Lets a background image show through a keypad: the backgrounds of the view and of all its
     * descendants get the alpha; with includeText the text is faded as well.
     */
    public static void applyBackgroundOpacity(android.view.View view, int alpha, boolean includeText) {
        if (view.getBackground() != null) {
            view.getBackground().mutate().setAlpha(alpha);
        }
        if (includeText && view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setAlpha(alpha / 255f);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyBackgroundOpacity(group.getChildAt(i), alpha, includeText);
            }
        }
    }

    /**
     * Appends the formula lines, one a line, for a read-only viewer. (No syntax colours yet: the
     * editor's highlighter is not in the build.)
     */
    public static void applyHighlighting(com.aldelio.notecal.engine.ExecutionContext context, android.text.SpannableStringBuilder builder, String[] lines) {
        builder.append(android.text.TextUtils.join("\n", lines));
    }
}
