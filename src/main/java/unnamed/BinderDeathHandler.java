/*
 * Runs when a remote binder dies and fails the tasks that manager holds. When manager.j is null,
 * every TaskCompletionSource reachable from manager.d and manager.e gets a RemoteException naming
 * manager.c, and both collections are then emptied. Otherwise the work goes to
 * BinderDeathFallback.handle().
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final ads_mobile_sdk.bi3 manager;

    public BinderDeathHandler(ads_mobile_sdk.bi3 manager) {
        this.manager = manager;
    }

    @Override
    public final void binderDied() {
        ads_mobile_sdk.bi3 manager = this.manager;
        manager.b.a("reportBinderDeath");
        if (manager.j.get() == null) {
            manager.b.a("%s : Binder has died.", new Object[]{manager.c});
            Iterator it = manager.d.iterator();
            while (it.hasNext()) {
                RemoteException remoteException = new RemoteException(StringAppender.build(new StringBuilder(), manager.c, " : Binder has died."));
                TaskCompletionSource taskCompletionSource = ((ads_mobile_sdk.sc3) it.next()).a;
                // Elements of d that carry no TaskCompletionSource are skipped, and
                // trySetException leaves already completed tasks unchanged.
                if (taskCompletionSource != null) {
                    taskCompletionSource.trySetException(remoteException);
                }
            }
            manager.d.clear();
            // e is read and cleared only while holding manager.f.
            synchronized (manager.f) {
                Iterator it2 = manager.e.iterator();
                while (it2.hasNext()) {
                    ((TaskCompletionSource) it2.next()).trySetException(new RemoteException(manager.c + " : Binder has died."));
                }
                manager.e.clear();
            }
            return;
        }
        BinderDeathFallback.handle();
    }
}
