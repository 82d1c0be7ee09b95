/*
 * Executor whose behaviour depends on mode: 0 hands the command and target, as an Executor, to a
 * static helper; any other mode posts the command, wrapped in FrameCallbackAdapter, to target as a
 * Choreographer frame callback.
 */
package unnamed;

import android.view.Choreographer;

import com.revenuecat.purchases.ui.revenuecatui.components.webview.PaywallWebViewStartUp;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
  public final Object target;

  public final int mode;


  public ExecutorAdapter(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void execute(Runnable command) {
    Object localVar = this.target;
    int localMode = this.mode;

    // A target of the wrong type for its mode fails with ClassCastException when execute runs, not
    // at construction.
    switch (localMode) {
      case 0:
        PaywallWebViewStartUp.b(command, (Executor) localVar);
        return;
      default:
        ((Choreographer) localVar).postFrameCallback(new FrameCallbackAdapter(command, 1));
    }
  }
}
