/*
 * Receives window layout updates and converts each into a WindowLayout. The result is stored as
 * the latest and passed to each registered listener, all under one lock. addListener replays the
 * latest layout to a new listener before registering it.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class WindowLayoutCallback implements LayoutConsumer, Consumer2 {
    public final Context context;
    /**
     * An insertion-ordered set, so listeners are notified in the order they were added, and adding
     * an equal listener again keeps one entry.
     */
    public final LinkedHashSet listeners;
    public final ReentrantLock lock;
    public WindowLayout latestLayout;

    public WindowLayoutCallback(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    @Override
    public final void accept(Object value) {
        WindowLayoutInfo info = (WindowLayoutInfo) value;
        this.lock.lock();
        try {
            WindowLayout layoutInfo = LayoutConverter.convert(this.context, info);
            this.latestLayout = layoutInfo;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                LayoutConsumer listener = (LayoutConsumer) it.next();
                listener.accept(layoutInfo);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            this.lock.unlock();
        }
    }

    public final void addListener(LayoutListener listener) {
        this.lock.lock();
        try {
            // This shares the lock with accept, so no update can fall between the replay and the
            // registration. Nothing is replayed before the first update arrives.
            WindowLayout layout = this.latestLayout;
            if (layout != null) {
                listener.accept(layout);
            }
            this.listeners.add(listener);
        } finally {
            this.lock.unlock();
        }
    }
}
