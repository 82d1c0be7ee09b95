/*
 * Draws a line from the theme's list-divider drawable after each RecyclerView item and reserves
 * room for it. getItemOffsets adds a gap the size of the drawable below each item, or to its right
 * when not vertical. onDraw then paints the drawable inside that gap, using each child's decorated
 * bounds and current translation. The constructor always sets the orientation to vertical.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Holds a single theme attribute, so the constructor reads it at index 0.
   */
  public static final int[] ATTRS = {android.R.attr.listDivider};

  public final Drawable divider;
  /**
   * Scratch rectangle that is overwritten for each child in onDraw, so its contents are only
   * meaningful within one loop pass.
   */
  public final Rect bounds = new Rect();
  public final int orientation;

  /**
   * The drawable can be null if the activity's theme defines no list divider; in that case both
   * offsets and drawing are turned off.
   */
  public DividerItemDecoration(Activity activity) {
    TypedArray attributes = activity.obtainStyledAttributes(ATTRS);
    divider = attributes.getDrawable(0);
    // The TypedArray is recycled right after the read, while the drawable it returned is kept in
    // the field.
    attributes.recycle();
    orientation = LinearLayout.VERTICAL;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView,
      RecyclerView.State state) {
    // With no divider, items get no extra gap and sit flush against each other.
    if (divider == null) {
      outRect.set(0, 0, 0, 0);
      return;
    }
    if (orientation == LinearLayout.VERTICAL) {
      // A divider with an intrinsic height of 2 px adds a 2 px gap under every item.
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

  @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    if (parent.getLayoutManager() == null || divider == null) {
      return;
    }
    // The value 1 is LinearLayout.VERTICAL, so this is the same test used in getItemOffsets.
    if (orientation == 1) {
      final int left;
      final int right;
      canvas.save();
      // When the list clips to its padding, the canvas is clipped the same way, so dividers stop
      // at the padded edges.
      if (parent.getClipToPadding()) {
        left = parent.getPaddingLeft();
        right = parent.getWidth() - parent.getPaddingRight();
        canvas.clipRect(left, parent.getPaddingTop(), right,
            parent.getHeight() - parent.getPaddingBottom());
      } else {
        left = 0;
        right = parent.getWidth();
      }

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        // The decorated bounds include the bottom offset from getItemOffsets. For a child ending
        // at y=100 with a 2 px divider, bounds.bottom is 102 and the divider covers 100 to 102.
        parent.getDecoratedBoundsWithMargins(child, bounds);
        // Adding the translation keeps the divider attached to its item while the item is being
        // animated.
        final int bottom = bounds.bottom + Math.round(child.getTranslationY());
        final int top = bottom - divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
      // Undoes the clip, pairing with the save above so later drawing is not clipped.
      canvas.restore();
    } else {
      final int top;
      final int bottom;
      canvas.save();
      if (parent.getClipToPadding()) {
        top = parent.getPaddingTop();
        bottom = parent.getHeight() - parent.getPaddingBottom();
        canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
            bottom);
      } else {
        top = 0;
        bottom = parent.getHeight();
      }

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        // Same bounds query as the vertical branch, but made through the layout manager; the null
        // check at the top of onDraw guards it.
        parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
        final int right = bounds.right + Math.round(child.getTranslationX());
        final int left = right - divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
      canvas.restore();
    }
  }
}
