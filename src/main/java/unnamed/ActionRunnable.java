/*
 * Runnable that carries a Ka owner, an Ha argument and an int action code. On run it passes owner
 * and argument to the static Ka.l when the code is 0.
 */
package unnamed;

import com.ironsource.Ha;
import com.ironsource.Ka;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Ka owner;
    public final Ha argument;

    public ActionRunnable(Ka owner, Ha argument, int action) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int action = this.action;
        Ka owner = this.owner;
        Ha argument = this.argument;
        switch (action) {
            case 0:
                Ka.l(owner, argument);
                break;
            default:
                // Every code other than 0, negative ones included, goes to Ka.r.
                Ka.r(owner, argument);
                break;
        }
    }
}
