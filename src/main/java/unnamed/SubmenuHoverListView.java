/*
 * Menu dropdown list that reports hover changes between items to a listener and maps arrow keys to
 * opening and closing submenus, with the keys swapped for right-to-left layouts. Both paths unwrap
 * a HeaderViewListAdapter to reach the MenuAdapter and its MenuBuilder, and hover positions are
 * shifted by the header count. With no hover listener set, hover events go straight to the base
 * class.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class SubmenuHoverListView extends DropdownListView {
    public final int submenuCloseKey;
    public final int submenuOpenKey;
    public MenuItemHoverListener hoverListener;
    public MenuItemModel hoveredItem;

    public SubmenuHoverListView(Context context, boolean hoverEnabled) {
        super(context, hoverEnabled);

        // In right-to-left layouts submenus open toward the left, so the open and close keys trade
        // places.
        if (View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
            this.submenuOpenKey = KeyEvent.KEYCODE_DPAD_LEFT;
            this.submenuCloseKey = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            this.submenuOpenKey = KeyEvent.KEYCODE_DPAD_RIGHT;
            this.submenuCloseKey = KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        MenuBuilder menuBuilder;
        if (this.hoverListener != null) {
            MenuAdapter menuAdapter;
            MenuItemModel menuItemModel;
            int headerCount;
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headerCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuAdapter) adapter;
                headerCount = 0;
            }
            // Leaving the list clears the hovered item; otherwise the row under the pointer minus
            // the header count indexes the adapter, e.g. with one header, row 3 is menu item 2,
            // and rows outside the items give null.
            if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                menuItemModel = null;
            } else {
                int pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
                if (pointToPosition == -1 || (pointToPosition = pointToPosition - headerCount) < 0 || pointToPosition >= menuAdapter.getCount()) {
                    menuItemModel = null;
                } else {
                    menuItemModel = menuAdapter.getItem(pointToPosition);
                }
            }
            MenuItemModel menuItemModel2 = this.hoveredItem;
            // Only a change of item fires callbacks, the old item's exit before the new item's
            // enter, so moving within one row fires nothing.
            if (menuItemModel2 != menuItemModel) {
                menuBuilder = menuAdapter.menuBuilder;
                if (menuItemModel2 != null) {
                    this.hoverListener.onItemHoverExit(menuBuilder, menuItemModel2);
                }
                this.hoveredItem = menuItemModel;
                if (menuItemModel != null) {
                    this.hoverListener.onItemHoverEnter(menuBuilder, menuItemModel);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        MenuAdapter menuAdapter;
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The open key is consumed whenever an item is selected, even one that is disabled or has
        // no submenu, so the base list never handles it.
        if (listMenuItemView != null && keyCode == this.submenuOpenKey) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        if (listMenuItemView == null || keyCode != this.submenuCloseKey) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // The close key clears the selection, closes the menu this list shows and consumes the
        // key; with nothing selected, both keys fall through to the base list.
        setSelection(-1);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) adapter;
        }
        menuAdapter.menuBuilder.close(false);
        return true;
    }

    public void setHoverListener(MenuItemHoverListener menuItemHoverListener) {
        this.hoverListener = menuItemHoverListener;
    }
}
