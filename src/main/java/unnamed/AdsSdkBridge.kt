package unnamed

import com.aldelio.notecal.CalcNoteApplication
import com.aldelio.notecal.plugin.backup.JobManager

/**
 * Several small implementations in one class; [kind] selects the behaviour where they differ. The
 * app's role stays here (the cloud backup's reset before migrate and download); the SDK roles stand
 * unchanged in AdsSdkBridgeOther, out of the build.
 */
class AdsSdkBridge(
    @JvmField val kind: Int,
) : CompletableTask {

    override fun attachObserver(
        emitter: CompletionEmitter,
    ) {
        try {
            // Clears the last sync time and marks every note as not backed up before the migrate
            // and download steps run.
            NoteSettings.remove(PreferenceKey.LAST_SYNC_TIME)
            NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).writableDatabase
                .compileStatement("UPDATE calculation_note SET backedup=0")
                .apply {
                    try {
                        executeUpdateDelete()
                    } finally {
                        // The statement is closed even when the update throws.
                        IoUtils.closeQuietly(this)
                    }
                }
            JobManager.migrate()
            JobManager.download(false)
            emitter.onComplete()
        } catch (e: Exception) {
            // Any failure in these steps, the database update included, goes to the emitter
            // instead of being thrown.
            emitter.onError(e)
        }
    }
}
