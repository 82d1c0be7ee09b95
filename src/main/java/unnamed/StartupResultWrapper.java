/*
 * Adapts a WebView startup-result boundary to ThreadStatsSource. The two timing getters query the
 * boundary on every call, while the list getters return the lists stored by the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

public final class StartupResultWrapper implements ThreadStatsSource {
   public final WebViewStartUpResultBoundaryInterface boundary;
   public final List tasks;
   public final ArrayList uiTasks;
   public final List threads;

   /**
    * The lists are stored as given, so later changes by the caller show through the getters.
    */
   public StartupResultWrapper(ArrayList uiTasks, ArrayList tasks, WebViewStartUpResultBoundaryInterface boundary) {
      this.tasks = tasks;
      this.boundary = boundary;
      this.uiTasks = uiTasks;
      // tasks and threads hold the same second argument, which getThreads returns; getTasks
      // returns the first argument.
      this.threads = tasks;
   }

   @Override
   public final List getTasks() {
      return this.uiTasks;
   }

   @Override
   public final List getThreads() {
      return this.threads;
   }

   @Override
   public final Long getMaxTimePerTaskInUiThreadMillis() {
      return this.boundary.getMaxTimePerTaskInUiThreadMillis();
   }

   @Override
   public final Long getTotalTimeInUiThreadMillis() {
      return this.boundary.getTotalTimeInUiThreadMillis();
   }
}
