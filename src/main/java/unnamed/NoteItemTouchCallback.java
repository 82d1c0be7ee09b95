/*
 * Drives drag-and-drop in the navigation drawer list, where categories move together with their
 * rows and saved-file notes move between category groups. onSelectedChanged records where the
 * dragged item started. canDropOver and onChildDraw update the target group title and the
 * highlighted name during the drag, and moveItem reorders the adapter's list. clearView then
 * commits the result: when the group changed, it runs a callable on the io scheduler and delivers
 * the result on the main thread through the activity lifecycle's scope; otherwise it calls
 * restoreNavigationItems. All drag state lives in the fields and is reset at the end of clearView.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.util.ArrayList;
import java.util.List;

public final class NoteItemTouchCallback extends ItemTouchCallbackBase {
    public final CalcNoteActivity activity;
    /**
     * Must be set before dragging has any effect; while it is null, every callback returns early,
     * refuses the drop or reports no movement.
     */
    public NavigationDrawerAdapter adapter;
    /**
     * Title of the group where the drag started: a category's own title, or for a note the title
     * from findGroupTitle, which may be null.
     */
    public String sourceTitle;
    /**
     * Title of the group the drop currently points at. null means no group, as after a note is
     * dragged past the last row.
     */
    public String targetTitle;
    /**
     * Id of the dragged saved-file note. It is null while a category is dragged, which selects the
     * category branch in clearView.
     */
    public Long sourceId;
    /**
     * Set by onChildDraw when a dragged note's midpoint passes below the last row. While it is
     * set, canDropOver accepts any target and clears the target group.
     */
    public boolean overscrollPending;

    public NoteItemTouchCallback(CalcNoteActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * True only for a NoteSummary whose type is SAVED_FILE; among notes, only these may be
     * dragged.
     */
    public static boolean isSavedFileNote(NavigationItem navigationItem) {
        return navigationItem instanceof NoteSummary
                && ((NoteSummary) navigationItem).type == CalculationNote.CalculationNoteType.SAVED_FILE;
    }

    /**
     * Rows a saved-file note may be dropped on: any category, a saved-file summary, or a NoteItem
     * of type SAVED_FILE.
     */
    public static boolean isDraggableTarget(final NavigationItem navigationItem) {
        return navigationItem instanceof CategoryItem || isSavedFileNote(navigationItem)
                || navigationItem instanceof NoteItem
                        && ((NoteItem) navigationItem).type == CalculationNote.CalculationNoteType.SAVED_FILE;
    }

    /**
     * Finds the group for the row at position. A category yields its own title, and a NoteItem or
     * a summary with noteCount 0 yields null. Any other summary scans upward and returns the first
     * category title it meets, stopping with null at a saved-file NoteItem. For example, with rows
     * [category Work, summary, summary], position 2 gives Work.
     */
    public final String findGroupTitle(int position) {
        NavigationItem navigationItem = adapter.getItem(position);
        if (navigationItem instanceof CategoryItem) {
            return ((CategoryItem) navigationItem).title;
        } else if (navigationItem instanceof NoteItem) {
            return null;
        } else if (navigationItem instanceof NoteSummary) {
            if (((NoteSummary) navigationItem).noteCount == 0) {
                return null;
            }
            List<NavigationItem> items = adapter.items;
            for (int i = position - 1; i >= 0; i--) {
                NavigationItem item = items.get(i);
                if (item instanceof CategoryItem) {
                    return ((CategoryItem) item).title;
                }
                if (item instanceof NoteItem && ((NoteItem) item).type == CalculationNote.CalculationNoteType.SAVED_FILE) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The drag has ended: the highlight and the overscroll flag are cleared, and then the
        // method commits based on what onSelectedChanged recorded.
        super.clearView(recyclerView, viewHolder);
        if (adapter == null) {
            return;
        }
        adapter.setSelectedName(null);
        overscrollPending = false;
        // For a note drag, a changed group title is saved in the background, including a move to
        // null past the last row. An unchanged title calls restoreNavigationItems instead.
        if (sourceId != null) {
            if (!TextUtils.equals(sourceTitle, targetTitle)) {
                long noteId = sourceId;
                String newTitle = targetTitle;
                Handler handler = CalcNoteActivity.mainHandler;
                NoteCallable callable = new NoteCallable(noteId, newTitle, 2);
                // The callable runs on the io scheduler and its result is observed on the main
                // thread. The ScopedObserver is given the scope source of the activity lifecycle
                // together with the callback.
                RxSingle single = new FromCallableSingle(callable, 0).subscribeOn(RxSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread());
                LifecycleScope scope = LifecycleScopes.from(activity.getLifecycle());
                NoteMovedCallback callback = new NoteMovedCallback(activity, noteId, newTitle);
                ScopeSource source = (ScopeSource) scope.source;
                try {
                    // Subscribes directly through subscribeActual. A NullPointerException
                    // propagates as is, and any other throwable is wrapped by
                    // RxExceptions.toNullPointer and thrown.
                    single.subscribeActual(new ScopedObserver(source, callback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw RxExceptions.toNullPointer(e, "subscribeActual failed", e);
                }
            } else {
                activity.restoreNavigationItems();
            }
        } else if (!TextUtils.isEmpty(sourceTitle)) {
            // For a category drag, only a change to a different, non-empty title is saved. The
            // same title or an empty or null target calls restoreNavigationItems.
            if (!TextUtils.equals(sourceTitle, targetTitle) && !TextUtils.isEmpty(targetTitle)) {
                String fromTitle = sourceTitle;
                String toTitle = targetTitle;
                Handler handler = CalcNoteActivity.mainHandler;
                CategoryCallable callable = new CategoryCallable(4, fromTitle, toTitle, false);
                RxSingle single = new FromCallableSingle(callable, 0).subscribeOn(RxSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread());
                LifecycleScope scope = LifecycleScopes.from(activity.getLifecycle());
                CalcNoteCallback callback = new CalcNoteCallback(activity, 0);
                ScopeSource source = (ScopeSource) scope.source;
                try {
                    single.subscribeActual(new ScopedObserver(source, callback));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw RxExceptions.toNullPointer(e, "subscribeActual failed", e);
                }
            } else {
                activity.restoreNavigationItems();
            }
        }
        // Clearing these lets onChildDraw see no active note until the next drag is selected.
        sourceTitle = null;
        targetTitle = null;
        sourceId = null;
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only the drag action state (2) is tracked.
        if (actionState != 2 || adapter == null) {
            return;
        }
        // Only a dragged note can overscroll; category drags leave the flag false.
        if (sourceId == null) {
            overscrollPending = false;
            return;
        }

        int childCount = recyclerView.getChildCount();
        if (childCount == 0) {
            overscrollPending = false;
            return;
        }
        View lastChild = recyclerView.getChildAt(childCount - 1);
        if (lastChild == null) {
            overscrollPending = false;
            return;
        }
        // The overscroll check applies only when the adapter's final row is the last child shown,
        // that is, when the list is scrolled to its end.
        int lastPosition = adapter.items.size() - 1;
        int lastChildPosition = recyclerView.getChildAdapterPosition(lastChild);

        if (lastChildPosition != lastPosition) {
            overscrollPending = false;
            return;
        }

        float top = viewHolder.itemView.getTop() + dY;
        float height = viewHolder.itemView.getHeight();

        // This is the midpoint of the dragged row. For example, top 500 plus dY 120 with height 80
        // gives 660; a last child ending at 640 then sets overscroll and clears the target group.
        float viewHolderBottom = top + height / 2.0F;
        float lastChildBottom = lastChild.getBottom();

        if (viewHolderBottom > lastChildBottom) {
            overscrollPending = true;
            targetTitle = null;
            adapter.setSelectedName(null);
        } else {
            overscrollPending = false;
        }
    }

    @Override
    public final boolean canDropOver(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        if (adapter != null) {
            // Past the last row, any drop is accepted and the note belongs to no group.
            if (overscrollPending) {
                targetTitle = null;
                adapter.setSelectedName(null);
                return true;
            }

            int currentPosition = current.getBindingAdapterPosition();
            int targetPosition = target.getBindingAdapterPosition();

            // -1 is RecyclerView.NO_POSITION, which marks a holder not bound to a position.
            if (currentPosition == -1 || targetPosition == -1) {
                return false;
            }

            NavigationItem sourceItem = adapter.getItem(currentPosition);
            NavigationItem targetItem = adapter.getItem(targetPosition);

            // A category may only be dropped on another category; the drop records that category's
            // title, and the highlight stays cleared.
            if (sourceItem instanceof CategoryItem) {
                adapter.setSelectedName(null);
                if (targetItem instanceof CategoryItem) {
                    targetTitle = ((CategoryItem) targetItem).title;
                    return true;
                }
            } else if (isSavedFileNote(sourceItem)) {
                if (!isDraggableTarget(targetItem)) {
                    adapter.setSelectedName(null);
                    return false;
                }
                targetTitle = findGroupTitle(targetPosition);
                adapter.setSelectedName(targetTitle);
                return true;
            } else {
                // No other dragged item is droppable.
                adapter.setSelectedName(null);
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean moveItem(final RecyclerView.ViewHolder current, final RecyclerView.ViewHolder target) {
        if (adapter != null) {
            int currentPosition = current.getBindingAdapterPosition();
            int targetPosition = target.getBindingAdapterPosition();

            if (currentPosition == -1 || targetPosition == -1) {
                return false;
            }

            NavigationItem sourceItem = adapter.getItem(currentPosition);
            NavigationItem targetItem = adapter.getItem(targetPosition);

            // A category moves as a block: its rows through getGroupEndPosition are cut out and
            // inserted again. Moving down places the block where the target group ended; moving up
            // places it at the target row. For example, with A at rows 0-2 and B at rows 3-4,
            // dragging A onto B removes 3 rows, leaving size 2. The insert index is min(4 - 3 + 1,
            // 2) = 2, which gives B, b, A, a, a.
            if (sourceItem instanceof CategoryItem) {
                if (targetItem instanceof CategoryItem) {
                    targetTitle = ((CategoryItem) targetItem).title;
                    List<NavigationItem> items = adapter.items;
                    if (currentPosition != targetPosition && currentPosition >= 0
                            && targetPosition >= 0 && currentPosition < items.size()
                            && targetPosition < items.size() && items.get(currentPosition) instanceof CategoryItem
                            && items.get(targetPosition) instanceof CategoryItem) {
                        int sourceGroupEnd = adapter.getGroupEndPosition(currentPosition);
                        int targetGroupEnd = adapter.getGroupEndPosition(targetPosition);
                        if (currentPosition != targetPosition) {
                            // move the whole category together with its notes
                            int end;
                            ArrayList<NavigationItem> group = new ArrayList<>(items.subList(currentPosition, end = sourceGroupEnd + 1));
                            items.subList(currentPosition, end).clear();
                            items.addAll(Math.max(0,
                                    Math.min(currentPosition < targetPosition ? targetGroupEnd - group.size() + 1
                                    : targetPosition, items.size())), group);
                            // The whole data set is refreshed because several rows move at once.
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            } else if (isSavedFileNote(sourceItem)) {
                if (!isDraggableTarget(targetItem)) {
                    return false;
                }
                targetTitle = findGroupTitle(targetPosition);
                // A drop on a category or note header, or a downward drop on a note, places the
                // note just below it.
                if (targetItem instanceof CategoryItem || targetItem instanceof NoteItem
                        || currentPosition < targetPosition) {
                    targetPosition++;
                }
                List<NavigationItem> items = adapter.items;
                // Removal comes before insertion and shifts later indices down by one, so an
                // insert point after the source is reduced by one. For example, moving row 2 down
                // onto note row 5 gives target 6 and insert point 6, and the row ends at 5 after
                // removal.
                if (currentPosition != targetPosition && currentPosition >= 0
                        && currentPosition < items.size()) {
                    int insertPosition = Math.max(0, Math.min(targetPosition, items.size()));
                    NavigationItem movedItem = (NavigationItem) items.remove(currentPosition);
                    int newPosition = Math.max(0, Math.min(currentPosition < insertPosition ? insertPosition - 1 : insertPosition, items.size()));
                    items.add(newPosition, movedItem);
                    adapter.notifyItemMoved(currentPosition, newPosition);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int getMovementFlags(final RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 cover up and down, with no swipe directions.
        int upAndDown = ItemTouchFlags.makeMovementFlags(3, 0);
        int none = ItemTouchFlags.makeMovementFlags(0, 0);
        if (adapter == null) {
            return none;
        }
        int position = viewHolder.getBindingAdapterPosition();
        if (position != -1) {
            NavigationItem navigationItem = adapter.getItem(position);
            // Only categories and saved-file notes can be dragged; any other row, or an unbound
            // holder, gets no movement.
            if (navigationItem instanceof CategoryItem || isSavedFileNote(navigationItem)) {
                return upAndDown;
            }
            return none;
        }
        return none;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Acts only when a drag starts. For a bound item, all drag fields are reset and then its
        // starting point is recorded.
        if (actionState != 2 || adapter == null) {
            return;
        }
        if (viewHolder != null) {
            int position = viewHolder.getBindingAdapterPosition();
            if (position != -1) {
                NavigationItem navigationItem = adapter.getItem(position);
                sourceTitle = null;
                targetTitle = null;
                sourceId = null;
                overscrollPending = false;
                // A category starts with source and target set to its own title. A saved-file note
                // stores its id and its current group title. Other items leave all fields cleared.
                if (navigationItem instanceof CategoryItem) {
                    sourceTitle = ((CategoryItem) navigationItem).title;
                    targetTitle = sourceTitle;
                } else if (isSavedFileNote(navigationItem)) {
                    sourceId = ((NoteSummary) navigationItem).id;
                    sourceTitle = findGroupTitle(position);
                    targetTitle = sourceTitle;
                }
            }
        }
    }
}
