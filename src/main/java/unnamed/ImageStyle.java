/*
 * Packs many unrelated small objects into one class: kind records which constructor built the
 * instance, and primary, secondary and tertiary hold untyped state whose types depend on that
 * constructor. Methods cast these slots without checking kind, so only the methods matching the
 * chosen constructor may be called, such as getCues and the event-time methods after the cue-list
 * constructor. Only onUploadResult, dispatchRedirect and dispatchReadComplete branch on kind.
 * Layouts that share state use primary as the lock and copy what they need under it before calling
 * out.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;

import com.google.android.gms.internal.measurement.zzfr;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzof;
import com.google.android.gms.measurement.internal.zzoi;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.chromium.net.UrlResponseInfo;
import org.chromium.net.X509Util;

public final class ImageStyle implements SubtitleCues, CronetTask, UploadResultCallback, HttpEngineTask {
    /**
     * Set lazily by getInstance to a kind 8 instance; volatile so the unlocked first check sees a
     * fully built object.
     */
    public static volatile ImageStyle sInstance;
    /**
     * Picks the branch in onUploadResult, dispatchRedirect and dispatchReadComplete; other methods
     * ignore it.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public ImageStyle(final int i, final Object obj, final Object obj2, final Object obj3) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * Kind 5: primary is a lock object, secondary the current FrameCursor snapshot and tertiary
     * the listener list that setMuted notifies.
     */
    public ImageStyle(final SoundOwner soundOwner) {
        this(5, new Object(), new FrameCursor(soundOwner, 1, 1, 1, 9), new ArrayList<>());
    }

    /**
     * Kind 3: registers itself as host.listener before the ControllerTask is built from host and
     * this; the main-looper Handler and the queue serve flushPending.
     */
    public ImageStyle(final ControllerHost host, final PendingQueue pendingQueue) {
        this.kind = 3;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = pendingQueue;
        host.listener = this;
        this.primary = new ControllerTask(host, this, 0, true, 1);
    }

    public ImageStyle(final Context context, final DelegatingCallback callback, final ListenerRegistry registry) {
        this.kind = 7;
        this.primary = (ConnectivityManager) context.getSystemService("connectivity");
        this.secondary = callback;
        this.tertiary = registry;
    }

    /**
     * Kind 2: primary is a lock object and secondary a new list, the layout addListener expects.
     */
    public ImageStyle(final DelegatingCallback callback) {
        this(2, new Object(), new ArrayList(), callback);
    }

    /**
     * Kind 6: primary is a synchronized list of callbacks added by loadCachedBitmap, secondary the
     * cache and tertiary a main-looper Handler for posting results.
     */
    public ImageStyle(final ImageCache cache) {
        this.kind = 6;
        this.tertiary = new Handler(Looper.getMainLooper());
        this.secondary = cache;
        this.primary = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Upload-callback layout: the caller supplies kind; secondary is read as an ArrayList for kind
     * 13 and as a zzoi for any other kind in onUploadResult.
     */
    public ImageStyle(final zzof service, final String appId, final Object payload, final int i) {
        this.kind = i;
        this.primary = appId;
        this.secondary = payload;
        this.tertiary = service;
    }

    /**
     * Kind 17: a null argument fails at once with a NullPointerException naming the parameter.
     */
    public ImageStyle(final String sectionName, final String optionName, final Object value) {
        this.kind = 17;
        Objects.requireNonNull(sectionName, "sectionName cannot be null");
        this.primary = sectionName;
        Objects.requireNonNull(optionName, "optionName cannot be null");
        this.secondary = optionName;
        Objects.requireNonNull(value, "value cannot be null");
        this.tertiary = value;
    }

    /**
     * Kind 0: secondary holds each cue's start and end interleaved by index, tertiary a sorted
     * copy of all of them. Cues [0,5) and [2,3) give {0,5,2,3} and {0,2,3,5}; duplicates are kept.
     * primary is an unmodifiable copy, so later additions to cues do not reach getCues.
     */
    public ImageStyle(final ArrayList cues) {
        this.kind = 0;
        this.primary = Collections.unmodifiableList(new ArrayList<>(cues));
        this.secondary = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            final TimedCue timedCue = (TimedCue) cues.get(i);
            final long[] times = (long[]) this.secondary;
            times[i * 2] = timedCue.startTimeUs;
            times[i * 2 + 1] = timedCue.endTimeUs;
        }
        final long[] times = (long[]) this.secondary;
        final long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.tertiary = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    /**
     * Kind 8 builds the certificate state behind getInstance, kind 9 the state for
     * incrementCounter, and other kinds set primary and secondary to empty lists. Any throwable,
     * checked ones included, is rethrown unchanged through sneakyThrow.
     */
    public ImageStyle(final int i) {
        try {
            this.kind = i;
            switch (i) {
                case 8 -> {
                    this.primary = CertificateFactory.getInstance("X.509");
                    try {
                        final KeyStore instance2 = KeyStore.getInstance("AndroidCAStore");
                        this.secondary = instance2;
                        // An IOException from load is ignored and the store is kept.
                        try {
                            instance2.load(null);
                        }
                        catch (final IOException ignored) {}
                        this.tertiary = new File(System.getenv("ANDROID_ROOT") + "/etc/security/cacerts");
                    }
                    catch (final KeyStoreException ignored2) {}
                    // Listens for key chain and trust store change broadcasts: three actions from
                    // API 26, the single storage-changed action before that.
                    final SharedBroadcastReceiver receiver = new SharedBroadcastReceiver(2);
                    final IntentFilter intentFilter = new IntentFilter();
                    if (Build.VERSION.SDK_INT >= 26) {
                        intentFilter.addAction("android.security.action.KEYCHAIN_CHANGED");
                        intentFilter.addAction("android.security.action.KEY_ACCESS_CHANGED");
                        intentFilter.addAction("android.security.action.TRUST_STORE_CHANGED");
                    }
                    else {
                        intentFilter.addAction("android.security.STORAGE_CHANGED");
                    }
                    ContextHolder.registerReceiver(ContextHolder.appContext, receiver, intentFilter, 0);
                }
                case 9 -> {
                    this.primary = new ReentrantReadWriteLock(false);
                    this.secondary = new HashMap<String, BoundedIntList>();
                    this.tertiary = new AtomicInteger();
                    new ArrayList();
                }
                default -> {
                    this.secondary = this.primary = Collections.emptyList();
                }
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Double-checked locking on X509Util.sLock: the second check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ImageStyle getInstance() {
        if (ImageStyle.sInstance == null) {
            final Object sLock = X509Util.sLock;
            synchronized (sLock) {
                if (ImageStyle.sInstance == null)
                    ImageStyle.sInstance = new ImageStyle(8);
            }
        }
        return ImageStyle.sInstance;
    }

    /**
     * Kind 13 hands every argument to zzof.t with the app id and list. Other kinds call
     * zzbd().zzk() and i0() first, then treat only 200 or 204 with no throwable as success.
     */
    @Override
    public void onUploadResult(final String s, int responseCode, Throwable throwable, byte[] array, final Map map) {
        switch (this.kind) {
            case 13: {
                final zzof zzof = (zzof) this.tertiary;
                zzof.t(true, responseCode, throwable, array, (String) this.primary, (ArrayList) this.secondary, map);
                return;
            }

            default:
                final long uploadId = ((zzoi) this.secondary).a;
                final zzof tertiary = (zzof) this.tertiary;
                final String str = (String) primary;
                tertiary.zzbd().zzk();
                tertiary.i0();
                try {
                    if (array == null) {
                        array = new byte[0];
                    }
                    // On success the upload id goes to zzP; if b.a() holds and zzO reports the app
                    // id, p(appId) runs instead of J().
                    if ((responseCode == 200 || responseCode == 204) && throwable == null) {
                        final zzfr store = tertiary.c;
                        zzof.R(store);
                        store.zzP(uploadId);
                        tertiary.zzbc().l.c(str, responseCode, "Successfully uploaded batch from upload queue. appId, status");
                        final zzhk b = tertiary.b;
                        zzof.R(b);
                        if (b.a()) {
                            final zzfr queueStore = tertiary.c;
                            zzof.R(queueStore);
                            if (queueStore.zzO(str)) {
                                tertiary.p(str);
                                return;
                            }
                        }
                        tertiary.J();
                        return;
                    }
                    final String string = new String(array, StandardCharsets.UTF_8);
                    // Logs the throwable if present, else at most 32 characters of the body: a
                    // 100-character body logs its first 32, a 10-character one all 10.
                    tertiary.zzbc().i.d("Network upload failed. Will retry later. appId, status, error", str, responseCode, (throwable == null) ? string.substring(0, Math.min(32, string.length())) : throwable);
                    final zzfr store = tertiary.c;
                    zzof.R(store);
                    store.zzV(uploadId);
                    tertiary.J();
                }
                finally {
                    // Runs on every exit from the try, including the early return after p, so v is
                    // cleared and K() called.
                    tertiary.v = false;
                    tertiary.K();
                }
        }
    }

    /**
     * Reads under the primary lock so it sees the FrameCursor setMuted last stored.
     */
    public FrameCursor getSnapshot() {
        synchronized (this.primary) {
            return (FrameCursor) this.secondary;
        }
    }

    /**
     * Returns the view before its callback runs, since every outcome of loadCachedBitmap is posted
     * or submitted rather than delivered inline.
     */
    public StyledImageView createImageLoader(final Context context, final ImageObject imageObject) {
        final StyledImageView styledImageView = new StyledImageView(context, this, imageObject);
        final ImageLoadCallback callback = new ImageLoadCallback(styledImageView, 0);
        styledImageView.imageStyle.loadCachedBitmap(styledImageView.source, callback);
        return styledImageView;
    }

    public void addListener(final ChangeListener listener) {
        synchronized (this.primary) {
            ((ArrayList) this.secondary).add((Object) listener);
        }
    }

    /**
     * Delivers through posted runnables: a missing entry posts IndexedRunnable 27, a deleted entry
     * an error result; otherwise one BitmapLoader per entry, created lazily under entry.lock,
     * serves every caller of that entry.
     */
    public void loadCachedBitmap(final ImageObject imageObject, final com.five_corp.ad.internal.cache.e e) {
        final ImageCacheEntry entry = (ImageCacheEntry) ((ImageCache) this.secondary).entries.get(imageObject);
        if (entry == null) {
            ((Handler) this.tertiary).post(new IndexedRunnable(e, 27));
            return;
        }
        final String id = imageObject.id;
        final Handler handler = (Handler) this.tertiary;
        final PlayServicesVersion result;
        synchronized (entry.lock) {
            if (entry.deleted) {
                result = new PlayServicesVersion(14, new AdError2(AdErrorCode.LOCAL_CACHE_FILE_GET_IMAGE_RESOURCE_CACHE_ALREADY_DELETED, (String) null, (Throwable) null), null, false);
            }
            else {
                if (entry.loader == null) {
                    entry.loader = new BitmapLoader(entry, id, handler);
                }
                result = new PlayServicesVersion(14, null, entry.loader, true);
            }
        }
        if (!result.ok) {
            ((Handler) this.tertiary).post(new PayloadRunnable(19, e, result, false));
            return;
        }
        ((List) this.primary).add(e);
        final BitmapLoader loader = (BitmapLoader) result.value;
        final Bitmap bitmap;
        synchronized (loader.lock) {
            // While a load runs, e only joins the waiters and no second load is submitted.
            if (loader.loading) {
                loader.entry.waiters.add(new WeakReference<com.five_corp.ad.internal.cache.e>(e));
                return;
            }
            final Reference bitmapRef = loader.bitmapRef;
            bitmap = (bitmapRef == null) ? null : (Bitmap) bitmapRef.get();
            // Setting loading inside the lock makes this caller the only one to submit; a cleared
            // weak bitmap counts as no bitmap.
            if (bitmap == null) {
                loader.entry.waiters.add(new WeakReference<com.five_corp.ad.internal.cache.e>(e));
                loader.bitmapRef = null;
                loader.loading = true;
            }
        }
        if (bitmap != null) {
            loader.handler.post(new PayloadRunnable(22, e, bitmap, false));
            return;
        }
        loader.worker.submit(loader);
    }

    /**
     * Stores a new FrameCursor copying owner and both status fields, with the middle status 2 when
     * muted and 3 otherwise. The listener list is copied under the lock, so each listener is
     * posted the new snapshot on its handler d without holding the lock.
     */
    public void setMuted(final boolean b) {
        final FrameCursor snapshot;
        final ArrayList<com.five_corp.ad.internal.soundstate.b> list;
        synchronized (this.primary) {
            final FrameCursor b2 = (FrameCursor) this.secondary;
            snapshot = (FrameCursor) (this.secondary = new FrameCursor((SoundOwner) b2.owner, b2.primaryStatus, b ? 2 : 3, b2.secondaryStatus, 9));
            list = new ArrayList<>((ArrayList<com.five_corp.ad.internal.soundstate.b>) this.tertiary);
        }
        for (final com.five_corp.ad.internal.soundstate.b item : list) {
            final com.five_corp.ad.a listener = (com.five_corp.ad.a) item;
            listener.d.post(new ListenerNotifyTask(11, listener, snapshot));
        }
    }

    /**
     * requireNonNull fails on the calling thread rather than inside the posted task.
     */
    public void flushPending() {
        final Handler handler = (Handler) this.secondary;
        final PendingQueue queue = (PendingQueue) this.tertiary;
        Objects.requireNonNull(queue);
        handler.post(new QueueTask(queue, 9));
    }

    /**
     * A cue is active when start <= n < end. Cues with a set line are returned unchanged; those
     * with line -Float.MAX_VALUE are sorted by IndexedComparator(27) and appended as copies with
     * line -1, -2 and so on. At n=4, A [0,5) unset and B [2,4) set: B is skipped and A gets line
     * -1.
     */
    @Override
    public List getCues(final long n) {
        final List cues = (List) this.primary;
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        for (int i = 0; i < cues.size(); ++i) {
            final long[] times = (long[]) this.secondary;
            if (times[i * 2] <= n) {
                if (n < times[i * 2 + 1]) {
                    final TimedCue timedCue = (TimedCue) cues.get(i);
                    final SubtitleCue cue = timedCue.cue;
                    if (cue.line == -3.4028235E38f) {
                        list2.add(timedCue);
                    }
                    else {
                        list.add(cue);
                    }
                }
            }
        }
        Collections.sort(list2, new IndexedComparator(27));
        int j = 0;
        while (j < list2.size()) {
            final SubtitleCue a = ((TimedCue) list2.get(j)).cue;
            final CharSequence text = a.text;
            final Bitmap bitmap = a.bitmap;
            final Layout.Alignment textAlignment = a.textAlignment;
            final Layout.Alignment multiRowAlignment = a.multiRowAlignment;
            final int lineAnchor = a.lineAnchor;
            final float position = a.position;
            final int positionAnchor = a.positionAnchor;
            final int textSizeType = a.textSizeType;
            final float textSize = a.textSize;
            final float size = a.size;
            final float bitmapHeight = a.bitmapHeight;
            final boolean windowColorSet = a.windowColorSet;
            final int windowColor = a.windowColor;
            final int verticalType = a.verticalType;
            final float shearDegrees = a.shearDegrees;
            ++j;
            final int line = -j;
            list.add(new SubtitleCue(text, textAlignment, multiRowAlignment, bitmap, line, 1, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees));
        }
        return list;
    }

    /**
     * Indexes the sorted times; an index outside 0..length-1 fails checkArgument.
     */
    @Override
    public long getEventTime(final int n) {
        final long[] times = (long[]) this.tertiary;
        Checks.checkArgument(n >= 0);
        Checks.checkArgument(n < times.length);
        return times[n];
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.tertiary).length;
    }

    /**
     * A binarySearchCeil result past the last index means no event time qualifies and becomes -1.
     */
    @Override
    public int getNextEventTimeIndex(final long n) {
        final long[] times = (long[]) this.tertiary;
        final int b = StringUtils.binarySearchCeil(times, n, false);
        int n2;
        if (b < times.length) {
            n2 = b;
        }
        else {
            n2 = -1;
        }
        return n2;
    }

    /**
     * Adds n to the BoundedIntList for key s and counts in the AtomicInteger every value not
     * stored: a failed tryAdd, or a new key once 256 keys exist. Existing keys need only the read
     * lock; the map changes only under the write lock.
     */
    public void incrementCounter(final int n, final String s) {
        final AtomicInteger counter = (AtomicInteger) this.tertiary;
        final ReentrantReadWriteLock lock = (ReentrantReadWriteLock) this.primary;
        final HashMap lists = (HashMap) this.secondary;
        lock.readLock().lock();
        try {
            final BoundedIntList list = (BoundedIntList) lists.get(s);
            if (list != null) {
                if (!list.tryAdd(n)) {
                    counter.incrementAndGet();
                }
                return;
            }
        }
        finally {
            lock.readLock().unlock();
        }
        // The read lock is released first because ReentrantReadWriteLock cannot upgrade it; the
        // key is looked up again since another thread may have added it in between.
        lock.writeLock().lock();
        try {
            BoundedIntList list2 = (BoundedIntList) lists.get(s);
            if (list2 == null) {
                if (lists.size() >= 256) {
                    counter.incrementAndGet();
                    return;
                }
                list2 = new BoundedIntList();
                lists.put(s, list2);
            }
            if (!list2.tryAdd(n)) {
                counter.incrementAndGet();
            }
        }
        finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Kind 11 delivers onReadCompleted only if it moves request.state from 5 to 4 atomically, so a
     * repeat dispatch does nothing; other kinds deliver onRedirectReceived with tertiary as the
     * String.
     */
    @Override
    public void dispatchRedirect() {
        switch (this.kind) {
            case 11: {
                final RequestCallbackHolder holder = (RequestCallbackHolder) this.primary;
                final CronetRequest request = holder.request;
                if (request.state.compareAndSet(5, 4)) {
                    holder.callback.onReadCompleted(request, (UrlResponseInfo) this.secondary, (ByteBuffer) this.tertiary);
                }
                return;
            }
            default: {
                final RequestCallbackHolder holder = (RequestCallbackHolder) this.primary;
                final CronetRequest request = holder.request;
                holder.callback.onRedirectReceived(request, (WrappedResponseInfo) this.secondary, (String) this.tertiary);
                return;
            }
        }
    }

    /**
     * Same split for the platform HTTP stack after converting the response info with
     * HttpResponseInfoAdapter.from; both branches return null.
     */
    @Override
    public Object dispatchReadComplete() {
        switch (this.kind) {
            case 15: {
                final HttpCallbackHolder holder = (HttpCallbackHolder) this.primary;
                holder.callback.onReadCompleted(holder.request, HttpResponseInfoAdapter.from((android.net.http.UrlResponseInfo) this.secondary), (ByteBuffer) this.tertiary);
                return null;
            }
            default: {
                final HttpCallbackHolder holder = (HttpCallbackHolder) this.primary;
                holder.callback.onRedirectReceived(holder.request, HttpResponseInfoAdapter.from((android.net.http.UrlResponseInfo) this.secondary), (String) this.tertiary);
                return null;
            }
        }
    }

    /**
     * The unchecked cast lets a checked throwable escape unwrapped; it never returns, and the
     * RuntimeException type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
