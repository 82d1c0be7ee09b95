/*
 * Performs one of four view and action-mode actions chosen by mode, as a Kotlin one-argument
 * function. Mode 0 runs a given function on the view's handler thread. Modes 1 and 2 invalidate
 * the current action mode or its content rectangle when one exists. Any other mode begins the
 * state's session and returns a DisposeHandle; the other three modes return Unit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewActionCallback implements Function1 {
    public final int mode;
    public final ActionModeState state;

    public ViewActionCallback(ActionModeState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        ActionModeState actionModeState = this.state;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Function0 function0 = (Function0) obj;
                View view = actionModeState.view;
                Handler handler = view.getHandler();
                // Run directly on the view's thread, otherwise post to it
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    function0.invoke();
                } else {
                    Handler handler2 = view.getHandler();
                    if (handler2 != null) {
                        handler2.post(new RunnableAdapter(3, function0));
                    }
                }
                return unit;
            case 1:
                ActionMode actionMode = actionModeState.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return unit;
            case 2:
                ActionMode actionMode2 = actionModeState.actionMode;
                if (actionMode2 != null) {
                    actionMode2.invalidateContentRect();
                }
                return unit;
            default:
                EffectScope scope = (EffectScope) obj;
                actionModeState.session.begin();
                return new DisposeHandle(actionModeState, 2);
        }
    }
}
