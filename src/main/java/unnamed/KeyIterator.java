/*
 * Walks the keys of the f map held by a zzay as a read-only iterator, and refuses remove.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzay;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final Iterator keys;

    public KeyIterator(zzay zzayVar) {
        this.keys = zzayVar.f.keySet().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Each key is cast to String, so a key of any other type throws ClassCastException here.
        return (String) this.keys.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
