/*
 * Receives the connect or error outcome for the owner held in a CallbackHolder. It turns that
 * outcome into state changes and callback notifications.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

public final class ListenerBridge extends KeyManagerBase {
   public final CallbackHolder holder;

   @Override
   public final void onConnected(AdSelector client) {
      CallbackHolder holder = this.holder;
      holder.loaded = client;
      CodePointBreaker compat = (CodePointBreaker) holder.owner;
      // The exceptions source depends on the platform level, with a separate factory from API 34
      // on.
      holder.processor = new FocusTargets(
         (AdSelector) holder.loaded, compat.spanFactory, compat.glyphChecker, Build.VERSION.SDK_INT >= 34 ? Api34Exceptions.create() : Preconditions5.defaultExceptions()
      );
      compat = (CodePointBreaker) holder.owner;
      List callbacks = new ArrayList();
      ((ReadWriteLock) compat.lock).writeLock().lock();

      // Under the write lock, the state is set to 1, the pending callbacks are moved into a local
      // list, and the shared list is emptied in one step.
      try {
         compat.loadState = 1;
         callbacks.addAll(compat.callbacks);
         compat.callbacks.clear();
      } finally {
         ((ReadWriteLock) compat.lock).writeLock().unlock();
      }

      // The callbacks run later on the handler, outside the lock; with loadState 1, the task calls
      // onInitialized on each one.
      compat.handler.post(new TaskRunnable3(callbacks, compat.loadState, (Throwable) null));
   }

   @Override
   public final void onError(Throwable error) {
      ((CodePointBreaker) this.holder.owner).onLoadFailed(error);
   }

   public ListenerBridge(CallbackHolder holder) {
      this.holder = holder;
   }
}
