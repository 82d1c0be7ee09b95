/*
 * Forwards one lifecycle event to a ScreenLifecycleObserver passed to accept; the event number is
 * fixed at construction. The numbers map as 0 create, 1 stop, 2 pause, 3 start, 4 restart, 5
 * resume and 6 post-resume. Any other number, including negatives, means destroy. Passing an
 * object that is not a ScreenLifecycleObserver throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

import kotlin.Unit;

public final class LifecycleDispatcher implements Consumer {
    public final int eventId;

    public LifecycleDispatcher(int eventId) {
        this.eventId = eventId;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Unit unit;
        switch (this.eventId) {
            case 0:
                ((ScreenLifecycleObserver) obj).onCreate();
                unit = Unit.INSTANCE;
                return;
            case 1:
                ((ScreenLifecycleObserver) obj).onStop();
                unit = Unit.INSTANCE;
                return;
            case 2:
                ((ScreenLifecycleObserver) obj).onPause();
                unit = Unit.INSTANCE;
                return;
            case 3:
                ((ScreenLifecycleObserver) obj).onStart();
                unit = Unit.INSTANCE;
                return;
            case 4:
                ((ScreenLifecycleObserver) obj).onRestart();
                unit = Unit.INSTANCE;
                return;
            case 5:
                ((ScreenLifecycleObserver) obj).onResume();
                unit = Unit.INSTANCE;
                return;
            case 6:
                ((ScreenLifecycleObserver) obj).onPostResume();
                unit = Unit.INSTANCE;
                return;
            default:
                ((ScreenLifecycleObserver) obj).onDestroy();
                unit = Unit.INSTANCE;
                return;
        }
    }
}
