/*
 * Holds two untyped slots that each callback casts to the type its role needs, so a holder must be
 * built with exactly the slots the invoked callback reads. onPostCreate posts an ActivityTask on
 * CalcNoteHelper.handler, and cancelPending removes that same task and stops the activity's
 * updates. loadFileList takes a search string and a FileQuery and reports the sorted, optionally
 * filtered notes through a TaskCallback. onSuccess and onError report a category deletion: on
 * failure they show a toast, and on success they clear the open note if it belongs to the deleted
 * category, then refresh the categories.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.ActivityTask;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.CalcNoteHelper;
import com.aldelio.notecal.ui.fragment.FindFileDialog;

/**
 * Multi-purpose holder whose two untyped slots are interpreted according to {@link #kind}. The
 * app's roles stay here (the spotlight step's post and cancel, the file search, the category
 * delete result); the SDK roles stand unchanged in TaggedHolder2Other, out of the build.
 */
public final class TaggedHolder2 implements AttachableCallback, ResultObserver {

    public final int kind;
    public Object primary;
    public Object secondary;

    @Override
    public void onPostCreate(TouchTarget tn) {
        // The same ActivityTask instance must later reach cancelPending, or removeCallbacks will
        // not find it.
        CalcNoteHelper.handler.post((ActivityTask)this.primary);
    }

    @Override
    public void loadFileList(TaskCallback y) {
        String text = (String)this.primary;
        boolean z;
        try {
            // Any exception here goes to the callback and ends the load before secondary is cast.
            z = TextUtils.isEmpty(text);
        }
        catch(Exception exception) {
            y.onError(exception);
            return;
        }

        FileQuery query = (FileQuery)this.secondary;
        FileSortCondition filesort = (FileSortCondition)query.sortCondition;
        CalculationNoteDao vi = (CalculationNoteDao)query.dao;
        try {
            // Null or empty text returns every note in the sort order; otherwise filterNotes
            // narrows that same sorted list.
            if(z) {
                y.onSuccess(vi.getAllNotes(filesort));
                return;
            }

            y.onSuccess(FindFileDialog.filterNotes(text, vi.getAllNotes(filesort)));
        }
        catch(Exception exception) {
            // DAO and filter failures reach the callback instead of propagating.
            y.onError(exception);
        }
    }

    @Override
    public void cancelPending(TouchTarget tn) {
        CalcNoteHelper.handler.removeCallbacks((ActivityTask)this.primary);
        ((CalcNoteActivity)this.secondary).stopUpdates();
    }

    @Override
    public void onError(Throwable e) {
        // Only this path records a non-fatal; a false result in onSuccess just shows the toast.
        CompatUtils.recordNonFatal(new WarningException("Failed to delete a category", e));
        ToastUtils.show(((NavigationDrawerAdapter)this.secondary).activity, R.string.toast_failed_to_delete_category);
    }

    @Override
    public void onSuccess(Object result) {
        boolean is_success = (Boolean)result;
        NavigationDrawerAdapter adapter = (NavigationDrawerAdapter)this.secondary;
        if(!is_success) {
            ToastUtils.show(adapter.activity, R.string.toast_failed_to_delete_category);
            return;
        }

        // When the referenced host is gone, nothing is cleared or refreshed.
        CategoryHost host = (CategoryHost)adapter.dialogRef.get();
        if(host != null) {
            String category_name = (String)this.primary;
            CalcNoteActivity activity = (CalcNoteActivity)host;
            CalculationNote calcNote = activity.currentNote;
            // TextUtils.equals counts two nulls as equal, so with a null name, a note with no
            // category is cleared too.
            if(calcNote != null && TextUtils.equals(calcNote.getCategory(), category_name)) {
                activity.clearNote(true);
            }

            activity.refreshCategories();
        }
    }

    public TaggedHolder2(int type, boolean marker) {
        super();
        this.kind = type;
    }

    public TaggedHolder2(Object obj, int type) {
        super();
        this.kind = type;
        this.primary = obj;
    }

    public TaggedHolder2(Object s, int type, boolean marker) {
        super();
        this.kind = type;
        this.secondary = s;
    }

    /**
     * Fits the category delete role: primary holds the category name and secondary the adapter.
     */
    public TaggedHolder2(Object obj, String arg4, int arg5) {
        super();
        this.kind = arg5;
        this.primary = arg4;
        this.secondary = obj;
    }

    public TaggedHolder2(int type, Object obj, Object obj2) {
        super();
        this.kind = type;
        this.primary = obj;
        this.secondary = obj2;
    }
}
