/*
 * Binder callback stub that forwards each Status it receives, with a null result, to TaskUtil.b
 * together with the TaskCompletionSource given at construction.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackAdapter extends IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public StatusCallbackAdapter(TaskCompletionSource source) {
        taskSource = source;
    }

    @Override
    public final void onResult(Status status) {
        TaskCompletionSource source = taskSource;
        TaskUtil.b(status, null, source);
    }
}
