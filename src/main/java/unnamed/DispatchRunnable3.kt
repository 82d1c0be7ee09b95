package unnamed

import android.app.backup.BackupManager
import com.aldelio.notecal.CalcNoteApplication

/**
 * One Runnable serves many call sites. kind picks the branch and how target is cast, so target
 * must have the type that branch expects or run throws ClassCastException. Only the settings
 * backup notice (19) is in the build; the other kinds stand in DispatchRunnable3Other.
 */
class DispatchRunnable3(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> {
                val prefs = target as PreferenceStore
                // Backup is told data changed before the flag is cleared, so only then can another
                // notification be scheduled.
                BackupManager(CalcNoteApplication.getContext()).dataChanged()
                prefs.notifyScheduled.set(false)
            }
            else -> {
                // The other kinds are kept out of the build in DispatchRunnable3Other.
            }
        }
    }
}
