/*
 * Holds a WorkDatabase reference; every variant except 1 calls getClass() on it first, so a null
 * database throws NullPointerException there, while variant 1 stores it as given.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder {
    public final WorkDatabase workDatabase;

    public WorkDatabaseHolder(WorkDatabase workDatabase, int variant) {
        switch(variant) {
            case 1: {
                this.workDatabase = workDatabase;
                return;
            }
            default: {
                workDatabase.getClass();
                this.workDatabase = workDatabase;
            }
        }
    }
}
