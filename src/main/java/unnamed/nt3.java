/*
 * Wraps a Drawable to report its class and byte size, hand out copies, prepare its bitmap and
 * release its buffers. The type field chooses between an mt3 path, which reads the st3 state and
 * ma8 decoder behind the drawable, and a generic path. The mt3 path casts without checking, so
 * type 0 needs an mt3 drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class nt3 implements hd7, xc4 {

    // 0 when the drawable is an mt3, otherwise any drawable
    public final int type;
    public final Drawable drawable;

    public nt3(Drawable drawable, int type) {
        this.type = type;
        ah8.n(drawable, "Argument must not be null");
        this.drawable = drawable;
    }


    @Override
    public final Class d() {
        // Type 0 reports mt3 itself; any other type reports the runtime class of the wrapped
        // drawable.
        switch (type) {
            case 0: {
                return mt3.class;
            }
            default: {
                return this.drawable.getClass();
            }
        }
    }

    @Override
    public final Object get() {
        // With a ConstantState, each call returns a fresh drawable that shares that state; without
        // one, the same instance is returned every time.
        final Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        int b = 0;
        switch (type) {
            case 0: {
                final st3 state = (st3) ((mt3)this.drawable).a.b;
                final ma8 decoder = state.a_4;
                // Sums the buffer limit, the length of i, four bytes per int in j, and state.n;
                // for example, 1000 + 256 + 4 × 64 + 40 = 1552.
                return (decoder.d.limit() + decoder.i.length + 4 * decoder.j.length + state.n);
            }
            default: {
                final int intrinsicWidth = this.drawable.getIntrinsicWidth();
                final int intrinsicHeight = this.drawable.getIntrinsicHeight();
                // Four bytes per intrinsic pixel, clamped to at least 1: 10 × 20 gives 800, while
                // width -1 with height 20 gives -80, which becomes 1.
                b = intrinsicWidth * intrinsicHeight * 4;
                b = Math.max(1, b);
                return b;
            }
        }
    }

    @Override
    public final void c() {
        // Only the mt3 path releases anything; for other types this method does nothing.
        switch (type) {
            case 0: {
                final mt3 gifDrawable = (mt3)this.drawable;
                gifDrawable.stop();
                gifDrawable.d = true;
                final st3 state = (st3)gifDrawable.a.b;
                final tc7 d = state.d;
                // Clears state.c and returns bitmap l through state.e. Each non-null qt3 in i, k
                // and m then goes to d.a and its field is nulled so it is not handed over twice.
                state.c.clear();
                final Bitmap l = state.l;
                if (l != null) {
                    state.e.j(l);
                    state.l = null;
                }
                state.f = false;
                final qt3 i = state.i;
                if (i != null) {
                    d.a(i);
                    state.i = null;
                }
                final qt3 k = state.k;
                if (k != null) {
                    d.a(k);
                    state.k = null;
                }
                final qt3 m = state.m;
                if (m != null) {
                    d.a(m);
                    state.m = null;
                }
                final ma8 decoder = state.a_4;
                final wd4 provider = decoder.c;
                decoder.l = null;
                // Arrays i, j and e go back to the pool only when provider.c holds one; bitmap m
                // goes to provider.b.
                final byte[] bytes = decoder.i;
                if (bytes != null) {
                    n95 arrayPool = ((n95) provider.c);
                    if (arrayPool != null) {
                        arrayPool.g(bytes);
                    }
                }
                final int[] ints = decoder.j;
                if (ints != null) {
                    n95 arrayPool = ((n95) provider.c);
                    if (arrayPool != null) {
                        arrayPool.g(ints);
                    }
                }
                final Bitmap bitmap = decoder.m;
                if (bitmap != null) {
                    ((pj0)provider.b).j(bitmap);
                }
                decoder.m = null;
                decoder.d = null;
                decoder.s = null;
                final byte[] e = decoder.e;
                if (e != null) {
                    n95 arrayPool = ((n95) provider.c);
                    if (arrayPool != null) {
                        arrayPool.g(e);
                    }
                }
                state.j = true;
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void a() {
        // Type 0 calls prepareToDraw on state.l directly; other types do so for a BitmapDrawable's
        // bitmap or, after an instanceof check, for an mt3's state.l.
        switch (type) {
            default: {
                final Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable)drawable).getBitmap().prepareToDraw();
                    return;
                }
                if (drawable instanceof mt3) {
                    ((st3)((mt3)drawable).a.b).l.prepareToDraw();
                }
                return;
            }
            case 0: {
                ((st3)((mt3)this.drawable).a.b).l.prepareToDraw();
            }

        }
    }
}
