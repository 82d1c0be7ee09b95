/*
 * A Runnable that delivers one load event to a LoadListener, so the callback can be posted to run
 * later. It passes the window index and period id from the event args, together with the stored
 * load info and data.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final LoadEventArgs args;
    public final LoadListener owner;
    public final LoadInfo callback;
    public final LoadData listener;

    public DispatchTask(LoadEventArgs args, LoadListener owner, LoadInfo callback, LoadData listener, int kind) {
        this.kind = kind;
        this.args = args;
        this.owner = owner;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = this.kind;
        LoadData loadData = this.listener;
        LoadInfo loadInfo = this.callback;
        LoadListener loadListener = this.owner;
        LoadEventArgs eventArgs = this.args;
        // kind 0 reports a started load and 1 a completed load. Any other value reports a canceled
        // load.
        switch (i) {
            case 0:
                loadListener.onLoadStarted(eventArgs.windowIndex, eventArgs.periodId, loadInfo, loadData);
                return;
            case 1:
                loadListener.onLoadCompleted(eventArgs.windowIndex, eventArgs.periodId, loadInfo, loadData);
                return;
            default:
                loadListener.onLoadCanceled(eventArgs.windowIndex, eventArgs.periodId, loadInfo, loadData);
                return;
        }
    }
}
