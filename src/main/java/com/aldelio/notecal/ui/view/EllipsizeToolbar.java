/*
 * Toolbar whose title text view is fetched by reflection, set to 18sp with the chosen truncation
 * mode and an endless marquee, then selected after every title change so a marquee can run. The
 * ellipsize flag records whether that fetch worked, and each setTitle or setEllipsize call retries
 * it until it does. showMenuItem ends a hidden state by making every menu item visible again and
 * telling the drawer toggle.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

import unnamed.DrawerToggleListener;

@SuppressWarnings("unused")
public class EllipsizeToolbar extends Toolbar {

    public TextView tv;
    public DrawerToggleListener drawerToggle;
    public boolean ellipsize = false;
    public TextUtils.TruncateAt mode = TextUtils.TruncateAt.MIDDLE;
    public boolean hidden = false;

    public EllipsizeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero insets and margin let the title start right after the navigation icon with no gap.
        setContentInsetStartWithNavigation(0);
        setTitleMarginStart(0);
    }

    // Reaches into Toolbar's private title view; returns whether it could be configured.
    public final boolean hackTitle() {
        try {
            Field mTitleTextView = Toolbar.class.getDeclaredField("mTitleTextView");
            mTitleTextView.setAccessible(true);
            // If Toolbar has not yet created its title view this yields null, the next line throws
            // NullPointerException, and false is returned so a later setTitle retries.
            tv = (TextView) mTitleTextView.get(this);
            tv.setTextSize(18.0F);
            tv.setEllipsize(mode);
            // A limit of -1 repeats the marquee without end.
            tv.setMarqueeRepeatLimit(-1);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            return false;
        }
    }

    public final void showMenuItem() {
        if (hidden) {
            Menu menu = getMenu();
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(true);
                }
            }
            if (drawerToggle != null)
                drawerToggle.onMenuRestored();
            hidden = false;
        }
    }

    public void setOnTitleClickListener(View.OnClickListener l) {
        tv.setOnClickListener(l);
    }


    public void setDrawerToggle(DrawerToggleListener drawerToggle) {
        this.drawerToggle = drawerToggle;
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        if (!ellipsize)
            ellipsize = hackTitle();

        // hackTitle above applied the previous mode; the new one is applied just below.
        this.mode = truncateAt;
        if (tv != null) tv.setEllipsize(mode);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!ellipsize)
            ellipsize = hackTitle();

        super.setTitle(title);
        // Selection is what lets a MARQUEE-mode TextView scroll; it comes after super.setTitle,
        // once the title view may have been created.
        if (tv != null) tv.setSelected(true);
    }

    @Override
    public void setTitle(int resId) {
        if (!ellipsize)
            ellipsize = hackTitle();

        super.setTitle(resId);
        if (tv != null) tv.setSelected(true);
    }
}
