/*
 * Runs a deferred step for an AnimatedPopupController, chosen by mode: mode 0 clears pendingReset,
 * sets the animator phase back to 0 and refreshes state; any other mode clears pendingHide and
 * refreshes state only when the animator reports it has finished.
 */
package unnamed;

public final class DelayedResetTask implements Runnable {
    public final int mode;
    public final AnimatedPopupController owner;

    public DelayedResetTask(AnimatedPopupController animatedPopupController, int mode) {
        this.mode = mode;
        this.owner = animatedPopupController;
    }

    @Override
    public final void run() {
        AnimatedPopupController animatedPopupController = this.owner;
        switch (this.mode) {
            case 0:
                animatedPopupController.pendingReset = null;
                animatedPopupController.animator.phase = 0;
                animatedPopupController.updateState();
                return;
            default:
                animatedPopupController.pendingHide = null;
                if (animatedPopupController.animator.isFinished()) {
                    animatedPopupController.updateState();
                    return;
                }
                return;
        }
    }
}
