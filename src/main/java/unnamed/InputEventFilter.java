/*
 * Decides whether an input event queue counts as a pointer batch. It returns true when every
 * change has type 2, or when the queue's event comes from either of the two checked sources.
 */
package unnamed;

import android.view.InputEvent;

import java.util.List;

public abstract class InputEventFilter {
    public static final InputSpec DEFAULT_SPEC = CallbackTag.DEFAULT_SPEC;

    /**
     * An empty change list returns true. A mouse-source event passes every non-2 change, so the
     * loop reaches its end; a touchpad-source event breaks out on the first one.
     */
    public static final boolean isPointerEventBatch(InputEventQueue inputEventQueue) {
        List<PointerChange> list = inputEventQueue.changes;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).type != 2) {
                // 8194 is a mouse source, 1048584 a touchpad source.
                InputEvent event = inputEventQueue.getInputEvent();
                if (event == null || !event.isFromSource(8194)) {
                    InputEvent event2 = inputEventQueue.getInputEvent();
                    if (event2 != null && event2.isFromSource(1048584)) {
                        break;
                    }
                    return false;
                }
            } else {
                continue;
            }
        }
        return true;
    }
}
