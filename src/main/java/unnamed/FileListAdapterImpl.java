/*
 * Passes the file manager activity as both constructor arguments of the activity's file list
 * adapter.
 */
package unnamed;

import com.aldelio.notecal.ui.activity.FileListAdapter;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

/** The file manager's list adapter. */
public final class FileListAdapterImpl extends FileListAdapter {
    public FileListAdapterImpl(FileManagerActivity activity) {
        super(activity, activity);
    }
}
