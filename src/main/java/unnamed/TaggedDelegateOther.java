/*
 * Bundles many small behaviors into one object: a constructor fixes kind and fills target, and
 * each method casts target to the type it needs before delegating, so calling a method that does
 * not match how the instance was built fails with a ClassCastException. The layout methods measure
 * RecyclerView children through a layout manager, acquire and release keep one reference-counted
 * shared instance per key under a registry lock, and the observer callbacks either hand a string
 * to a Preference target or pass results on. Only takePendingPurchase, validateProducts and
 * runAndWatch change target after construction, and only takePendingPurchase is synchronized on
 * this object.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CloudBackupConfig;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;
import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.google.android.gms.internal.play_billing.zzca;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// One class serving several unrelated callbacks; the behavior is selected by kind.
public final class TaggedDelegateOther implements Observer, ObservableBase, BooleanCallback, ActivityResultCallback, ChildBoundsCallback, ContextFunction, LoaderFactory, RefreshListener, ResultObserver, InstancePool, ReloadListener {

    /**
     * Chooses the behavior in the constructor and in the switch-based callbacks; many methods
     * ignore it and depend only on what target holds.
     */
    public final int kind;

    /**
     * Holds the object each method delegates to; its runtime type depends on which constructor ran
     * and with which kind.
     */
    public Object target;

    /**
     * Kind 15 builds a coroutine scope from a fresh job joined with a dispatcher element, and kind
     * 17 builds an empty Region. Every other kind gets an empty LinkedList, which sortedItems and
     * applyModifiers later treat as a list of modifiers.
     */
    public TaggedDelegateOther(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                JobHandle newCoroutineContext = CanvasZHelper.newJob();
                DispatcherHandle defaultDispatcher = DispatcherProvider.defaultDispatcher;
                CoroutineScope newScope = CoroutineRunner.createScope(CoroutineContext.Element.DefaultImpls.c(newCoroutineContext, ContextElements.dispatcher));
                target = newScope;
                break;
            case 17:
                target = new Region();
                break;
            default:
                target = new LinkedList();
                break;
        }
    }

    private void ignoreEvent(Disposable disposable) {
    }

    private void ignoreResult(Disposable disposable) {
    }

    @Override
    public void forwardEvent(Disposable disposable) {
        // Kinds 2 and 3 drop the event; any other kind needs target to be a ResultObserver and
        // passes the disposable on unchanged.
        switch (kind) {
            case 2:
                break;
            case 3:
                break;
            default:
                ResultObserver observer = (ResultObserver) target;
                observer.forwardEvent(disposable);
        }
    }

    @Override
    public int getTopInset(View view) {
        // The cast to RecyclerLayoutParams means the view must be a RecyclerView child. The result
        // is the decorated top minus the top margin, e.g. decorated top 40 with margin 8 gives 32.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        return layoutManager.getDecoratedTop(view) - layoutParams.topMargin;
    }

    @Override
    public void refreshNow() {
        // Needs target to be a RefreshOwner; refreshNow, refreshLater and reload all run the same
        // controller refresh.
        RefreshOwner refreshOwner = (RefreshOwner) target;
        refreshOwner.controller.refresh();
    }

    @Override
    public int getTopPadding() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        return layoutManager.getPaddingTop();
    }

    @Override
    public void refreshLater() {
        RefreshOwner refreshOwner = (RefreshOwner) target;
        refreshOwner.controller.refresh();
    }

    @Override
    public Object invokeWith(InvocationContext context) {
        // The context goes straight to the stored function, and its return value is passed back
        // unchanged.
        Function1 function1 = (Function1) target;
        return function1.invoke(context);
    }

    @Override
    public Object acquire() {
        // The lookup, creation and count change all happen inside the registry lock, so concurrent
        // acquire and release calls on the same key see one consistent reference count.
        CacheKey cacheKey = (CacheKey) this.target;
        SharedResourceRegistry sharedResourceRegistry = SharedResourceRegistry.INSTANCE;
        synchronized (sharedResourceRegistry) {
            CacheEntry cacheEntry = (CacheEntry) sharedResourceRegistry.instances.get(cacheKey);
            // First acquire for a key: the key's create() builds the instance, and a new entry
            // wrapping it is stored.
            if (cacheEntry == null) {
                cacheEntry = new CacheEntry(cacheKey.create());
                sharedResourceRegistry.instances.put(cacheKey, cacheEntry);
            }
            // A pending destroy task means the count reached zero less than a second ago.
            // Cancelling it without interrupting keeps the existing instance for reuse instead of
            // building a new one.
            Future scheduledFuture = cacheEntry.destroyTask;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
                cacheEntry.destroyTask = null;
            }
            // Each acquire must be matched by exactly one release that passes back this same
            // returned object.
            cacheEntry.refCount++;
            return cacheEntry.instance;
        }
    }

    @Override
    public void release(Object obj) {
        CacheKey cacheKey = (CacheKey) this.target;
        SharedResourceRegistry sharedResourceRegistry = SharedResourceRegistry.INSTANCE;
        synchronized (sharedResourceRegistry) {
            CacheEntry cacheEntry = (CacheEntry) sharedResourceRegistry.instances.get(cacheKey);
            // Releasing a key that has no entry in the registry throws instead of doing nothing.
            if (cacheEntry == null) {
                throw new IllegalArgumentException("No cached instance found for " + cacheKey);
            }
            // The object is compared by identity with the held instance, and the count must still
            // be positive, so an extra release throws rather than driving the count below zero.
            Preconditions6.checkArgument("Releasing the wrong instance", obj == cacheEntry.instance);
            Preconditions6.checkState("Refcount has already reached zero", cacheEntry.refCount > 0);
            // Example: with three holders the count goes from 3 to 2 and nothing else happens;
            // only the release that brings it to 0 schedules destruction.
            int i = cacheEntry.refCount - 1;
            cacheEntry.refCount = i;
            if (i == 0) {
                Preconditions6.checkState("Destroy task already scheduled", cacheEntry.destroyTask == null);
                // The destroy executor is created lazily on the first release that reaches zero,
                // then reused for every later key.
                if (sharedResourceRegistry.destroyExecutor == null) {
                    sharedResourceRegistry.executorFactory.getClass();
                    sharedResourceRegistry.destroyExecutor = Executors.newSingleThreadScheduledExecutor(ThreadFactories.named("grpc-shared-destroyer-%d"));
                }
                // The instance is destroyed one second after its last release unless it is acquired again.
                cacheEntry.destroyTask = sharedResourceRegistry.destroyExecutor.schedule(
                        new SafeRunnable(new TaggedTask(sharedResourceRegistry, cacheEntry, cacheKey, obj, 4)),
                        1L, TimeUnit.SECONDS
                );
            }
        }
    }

    @Override
    public void reload() {
        RefreshOwner refreshOwner = (RefreshOwner) target;
        refreshOwner.controller.refresh();
    }

    /**
     * Hands out the stored pending purchase at most once. It returns and clears target only when
     * the purchase is in the initiated state, IterableUtils.contains accepts its product ids
     * against list, and l is non-null and not earlier than the transaction time.
     */
    public synchronized PendingPurchase takePendingPurchase(List list, Long l) {
        PendingPurchase pendingPurchase;
        // Dereferencing list makes a null list throw NullPointerException before any state is
        // read.
        list.getClass();
        pendingPurchase = (PendingPurchase) target;
        if (pendingPurchase == null) {
            return null;
        }
        boolean z = true;
        // Example: a transaction dated 1000 with l of 1500 qualifies, but l of 900, or a null l,
        // leaves the purchase in place.
        if (l == null || pendingPurchase.transaction.date.getTime() > l.longValue()) {
            z = false;
        }
        if (pendingPurchase.state != PurchaseState.PURCHASE_INITIATED || !IterableUtils.contains((Iterable) list, pendingPurchase.product.productIds) || !z) {
            return null;
        }
        // The read and the clear both run under this method's lock, so two concurrent callers
        // cannot both receive the same purchase.
        PendingPurchase pendingPurchase2 = (PendingPurchase) target;
        this.target = null;
        return pendingPurchase2;
    }

    /**
     * Sorts target in place and returns that same list object, so the stored order itself changes
     * for later callers.
     */
    public LinkedList sortedItems() {
        LinkedList linkedList = (LinkedList) target;
        Collections.sort(linkedList, ItemComparator.INSTANCE);
        return linkedList;
    }

    @Override
    public int getContentHeight() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        // Bottom edge of the content area: full height minus bottom padding, e.g. height 800 with
        // padding 16 gives 784.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public View getChildView(int i) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        return layoutManager.getChildAt(i);
    }

    @Override
    public ModelLoader createLoader(ColorsObject colorsObject) {
        // Builds a loader over the stored Resources, using a Uri-to-AssetFileDescriptor delegate
        // obtained from colorsObject.
        return new AssetLoader((Resources) target, colorsObject.build(Uri.class, AssetFileDescriptor.class));
    }


    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
        }
    }

    @Override
    public void onComplete() {
        // Whatever the kind, target must be a Preference, and it receives the empty string that
        // onSuccess also uses for a missing or disabled config.
        switch (kind) {
            default:
                Preference preference = (Preference) target;
                preference.z("");
        }
    }

    @Override
    public void onError(Throwable th) {
        // Kind 3 records the error as non-fatal and resets the preference to an empty string;
        // other kinds forward the error to a ResultObserver target.
        switch (kind) {
            case 3:
                CompatUtils.recordNonFatal(th);
                Preference preference = (Preference) target;
                preference.z("");
                return;
            default:
                Throwable th2;
                try {
                    // Reading the message can itself throw. FatalErrors.throwIfFatal sees that
                    // secondary throwable first; if it returns, both throwables are wrapped in a
                    // CompositeError, so the observer still receives a single error.
                    th.getMessage();
                    th2 = th;
                } catch (Throwable th3) {
                    FatalErrors.throwIfFatal(th3);
                    th2 = new CompositeError(th, th3);
                }
                ResultObserver observer = (ResultObserver) target;
                observer.onError(th2);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 3 turns the backup config into a string. A null or disabled config gives empty,
        // hasError gives the error text, and otherwise the account is used. The error check comes
        // first, so a config that is enabled and failing shows the error.
        switch (kind) {
            case 3:
                CloudBackupConfig cloudBackupConfig = (CloudBackupConfig) obj;
                Preference preference = (Preference) target;
                if (cloudBackupConfig == null) {
                    preference.z("");
                } else if (cloudBackupConfig.hasError()) {
                    preference.z(cloudBackupConfig.getError());
                } else if (cloudBackupConfig.isEnabled()) {
                    preference.z(cloudBackupConfig.getAccount());
                } else {
                    preference.z("");
                }
                return;
            default:
                ResultObserver observer = (ResultObserver) target;
                observer.onSuccess(obj);
        }
    }

    @Override
    public int getBottomInset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        // The margin is added below the decorated bottom here, mirroring getTopInset, which
        // subtracts it above the decorated top.
        return layoutManager.getDecoratedBottom(view) + layoutParams.bottomMargin;
    }


    /**
     * Reuses a pooled instance when poll returns one, and otherwise asks the factory to build one,
     * passing it the recycler itself.
     */
    public RecycledInstance resolve() {
        InstanceRecycler recycler = (InstanceRecycler) target;
        Object currentState = recycler.pool.poll();
        if (currentState == null) {
            currentState = recycler.factory.invoke(recycler);
        }
        // The counter is bumped only when tracking is on and the counter exists, for pooled and
        // newly built instances alike.
        if (recycler.trackAcquires) {
            AtomicLong atomicLong = recycler.acquireCount;
            if (atomicLong != null) {
                atomicLong.incrementAndGet();
            }
        }
        return (RecycledInstance) currentState;
    }

    public void startObserving() {
        // When the connection is already ready, the ready callback is passed to whenReady, wrapped
        // together with the handler; otherwise it is invoked at once with false. In both cases
        // activity observation is then registered with a second callback.
        final PurchaseManager purchaseManager = (PurchaseManager) target;
        final PurchaseHandler purchaseHandler = purchaseManager.handler;
        final ManagerCallback readyCallback = new ManagerCallback(purchaseManager, 0);
        ConnectionState state = purchaseHandler.connection;
        if (state.ready) {
            state.whenReady(new ForwardingLambda(19, readyCallback, purchaseHandler));
        } else {
            readyCallback.invoke(Boolean.FALSE);
        }
        purchaseManager.activityTracker.observe(new ManagerCallback(purchaseManager, 1), ConfigBlock.block27);
    }

    public void removeChildAt(int i) {
        // The child is told it is detached and its animation is cleared while it is still
        // attached. If there is no child at i, that step is skipped, but removeViewAt still runs.
        final RecyclerView recyclerView = (RecyclerView) target;
        View child = recyclerView.getChildAt(i);
        if (child != null) {
            recyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    public LinkedList applyModifiers(List list) {
        // Works on a copy, so the caller's list is never modified.
        LinkedList resultList = new LinkedList(list);
        // Modifiers are applied from the last sorted entry to the first.
        ListIterator iterator = sortedItems().listIterator(((LinkedList) target).size());
        // Example: if sorting gives [a, b, c], c changes the copy first, then b, then a, each
        // seeing the changes made before it.
        while (iterator.hasPrevious()) {
            ((ListModifier) iterator.previous()).apply(resultList);
        }
        return resultList;
    }

    /**
     * Runs function0 inside a snapshot that carries the manager's read observer, bracketed by
     * beginWatch and endWatch for channel zy. Before that, a single-channel manager already tied
     * to a different channel is replaced in target by a multi-channel manager that carries over
     * all its subscribers.
     */
    public Object runAndWatch(Channel zy, Function0 function0) {
        Object v;
        // A null target means the manager has been disposed, and that state is reported through
        // StateErrors.fail.
        if ((ChannelManager) this.target == null) {
            StateErrors.fail("Called runAndWatch on a manager that has been disposed of");
        }
        ChannelManager current = (ChannelManager) this.target;
        if (current instanceof SingleChannelManager) {
            SingleChannelManager resolver = (SingleChannelManager) current;
            ReceiveChannel currentBlockInputs = resolver.channel;
            // Promotion happens only when the single manager already has a channel that differs
            // from zy; a null channel or the same channel keeps the single manager.
            if (currentBlockInputs != null && !currentBlockInputs.equals(zy)) {
                final MultiChannelManager column = new MultiChannelManager();
                currentBlockInputs = resolver.channel;
                if (currentBlockInputs == null) {
                    StateErrors.fail("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                final PackedSet m = resolver.subscribers;
                final ArrayList result = column.subscriptions;
                // Without a subscriber set, the one stored subscriber is copied for the old
                // channel; otherwise every occupied slot of the set is copied.
                if (m == null) {
                    Object b1 = resolver.subscriber;
                    b1.getClass();
                    result.add(new ChannelSubscription(b1, currentBlockInputs));
                } else {
                    final Object[] newDeps = m.elements;
                    final long[] newMask = m.metadata;
                    // length is the index of the last metadata word to scan; with fewer than two
                    // words the loop is skipped entirely.
                    int length = newMask.length - 2;
                    if (length >= 0) {
                        int i = 0;
                        // Each metadata word covers eight slots; a byte below 0x80 marks an occupied slot.
                        while (true) {
                            long maskCell = newMask[i];
                            if ((((~maskCell) << 7) & maskCell & -9187201950435737472L) != -9187201950435737472L) {
                                // For i below length the shift yields 0 and all 8 slots are read;
                                // for i equal to length it yields 1 and only 7 are read. For
                                // example, length 2 reads 8, then 8, then 7 slots.
                                int oldDepsCount = 8 - (~(i - length) >>> 31);
                                int bitOffset = 0;
                                while (bitOffset < oldDepsCount) {
                                    if ((255 & maskCell) < 128) {
                                        // Slot index is the word index times eight plus the byte
                                        // position, e.g. word 1, byte 3 is element 11.
                                        int index = (i << 3) + bitOffset;
                                        Object newValue = newDeps[index];
                                        result.add(new ChannelSubscription(newValue, currentBlockInputs));
                                    }
                                    maskCell >>= 8;
                                    bitOffset++;
                                }
                                // Only the final word is partial, so reading one ends the scan.
                                if (oldDepsCount != 8) {
                                    break;
                                }
                            }
                            if (i == length) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                // The new manager is started and the old one cleared before the new one is stored,
                // so later calls go to the multi-channel manager.
                column.start();
                resolver.clear();
                this.target = column;
            }
        }
        ChannelManager manager = (ChannelManager) this.target;
        manager.getClass();
        Function1 observer = manager.readObserver(zy);
        SnapshotScope snapshot = Snapshots.current().withReadObserver(observer);
        // beginWatch runs before the block and endWatch after the snapshot is disposed. If
        // function0 throws, the snapshot is still restored and disposed, but endWatch is not
        // reached.
        manager.beginWatch(zy);
        try {
            // makeCurrent returns the previous snapshot, which is put back even when the block
            // throws, before this snapshot is disposed.
            SnapshotScope previous = snapshot.makeCurrent();
            try {
                v = function0.invoke();
            } finally {
                SnapshotScope.restoreCurrent(previous);
            }
        } finally {
            snapshot.dispose();
        }
        manager.endWatch();
        return v;
    }

    public void setRegion(final PixelBounds rect) {
        Region region = (Region) target;
        // Replaces whatever the region held with the single rectangle given by the bounds' four
        // edges.
        region.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void validateProducts(ArrayList list) {
        // An empty list only produces a warning and leaves target as it was.
        if (list.isEmpty()) {
            ErrorReporter3.warn("Product list cannot be empty.");
            return;
        }
        HashSet hashSet = new HashSet();
        for (ProductSpec product : (ArrayList<ProductSpec>) list) {
            // Entries of type play_pass_subs are left out of the type check, so they may sit
            // alongside one other type.
            if (!"play_pass_subs".equals(product.productType)) {
                hashSet.add(product.productType);
            }
        }
        // More than one distinct type warns and keeps the old target. Otherwise target becomes
        // zzca.zzj of the whole list, play_pass_subs entries included.
        if (hashSet.size() > 1) {
            ErrorReporter3.warn("All products should be of the same product type.");
        } else {
            target = zzca.zzj(list);
        }
    }


    /**
     * Kind 23 sets up a fling decay whose friction comes from FlingDefaults and whose deceleration
     * scales linearly with the density.
     */
    public TaggedDelegateOther(DensitySource densitySource) {
        this.kind = 23;
        final float fontScale = FlingDefaults.friction;
        FlingDecay delegate = new FlingDecay(0);
        delegate.friction = fontScale;
        final float density = densitySource.density();
        float c = PhysicsConstants.gravity;
        // Example: density 2.0 gives 2 × 386.0878 × 160 × 0.84 ≈ 103,780, and density 1.0 gives
        // about 51,890.
        delegate.deceleration = density * 386.0878f * 160.0f * 0.84f;
        this.target = delegate;
    }

    /**
     * Only kind is set and target stays null until a method such as validateProducts assigns it,
     * so takePendingPurchase on such an instance returns null.
     */
    public TaggedDelegateOther(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 6 stores an InstanceRecycler, which resolve reads; enabled is passed as its first
     * constructor argument.
     */
    public TaggedDelegateOther(boolean enabled) {
        this.kind = 6;
        InstanceRecycler recycler = new InstanceRecycler(enabled, new TaggedFactory(23));
        this.target = recycler;
    }

    /**
     * Kind 19 stores only the observer, so forwardEvent, onError and onSuccess reach it through
     * their default branches.
     */
    public TaggedDelegateOther(SingleSource source, ResultObserver observer) {
        this.kind = 19;
        this.target = observer;
    }

    /**
     * Kind 21 stores an InsetsControllerApi30 bound to the view on API 30 and above, and a
     * KeyListener2 built from the view below that.
     */
    public TaggedDelegateOther(View view) {
        this.kind = 21;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controllerCompat = new InsetsControllerApi30(view);
            controllerCompat.view = view;
            this.target = controllerCompat;
        } else {
            KeyListener2 keyListener = new KeyListener2(view);
            this.target = keyListener;
        }
    }


    /**
     * Kind 26 has no core threads and a SynchronousQueue, so each task goes to an idle thread or
     * starts a new one, and threads idle for 60 seconds are ended.
     */
    public TaggedDelegateOther(WorkerThreadFactory factory) {
        this.kind = 26;
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue(), factory
        );
        this.target = pool;
    }
}
