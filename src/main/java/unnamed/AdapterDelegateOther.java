/*
 * A single class serves many unrelated callback interfaces. The int `type` fixed in the
 * constructor and the untyped `target` select what each instance does. Every interface method
 * casts `target` to the one type it needs, so an instance only works for the methods that match
 * what was stored there; any other call fails with a ClassCastException. Most methods forward
 * straight to that target: a layout manager, scroll view, swipe behavior, action bar, callback
 * pair, preference fragment or splash timer. mergeItems is stateful: it keeps a per-pointer map in
 * `target` across calls.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.SplashTimer;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;
import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

// The SDK roles of AdapterDelegate (grpc stream headers, layout-manager and nested-scroll helpers,
// swipe dismiss, fling, toolbar panel menu, pointer merge, billing callbacks, in-app messaging flag),
// moved out unchanged; kept out of the build.
public final class AdapterDelegateOther implements FlingTarget, ViewBoundsCallback, FlingHandler, ViewCommand, CompletionListener, ReceiveCallback, MenuCallback {
    /**
     * Selects both the initial `target` built by the constructor and the branch taken in
     * onPreferenceChanged.
     */
    public final int type;
    /**
     * Left mutable on purpose, since callers such as create replace the default object after
     * construction.
     */
    public Object target;

    public AdapterDelegateOther(int i) {
        this.type = i;
        // Type 6 picks its implementation by platform level, types 7, 19 and 20 get their own
        // containers, and every other type, 21 included, starts with an empty HashMap.
        switch (i) {
            case 6:
                if (Build.VERSION.SDK_INT >= 28) {
                    this.target = new ApiImpl28(3);
                    break;
                } else {
                    this.target = new ApiImplLegacy(15);
                    break;
                }
            case 7:
                this.target = new LongMap(null);
                break;
            case 19:
                this.target = new AtomicLong();
                break;
            case 20:
                this.target = new LinkedHashSet();
                break;
            default:
                this.target = new HashMap();
                break;
        }
    }

    public static AdapterDelegateOther create(int i) {
        // Type 21 only yields a throwaway HashMap, which is overwritten at once by the dispatcher
        // sized from i.
        AdapterDelegateOther delegate = new AdapterDelegateOther(21);
        delegate.target = TaskDispatcher.of(SizeUtils.toCapacity(i));
        return delegate;
    }

    public void authenticate(Metadata2 headers, byte[] key) {
        TraceScope.begin();
        try {
            // The request path is "/" plus the method's full name; a non-null key switches the
            // stream to GET and appends "?" and the key as encoded by ObjectPool.standard.
            String newPath = "/" + (String) ((OutboundStream) this.target).method.fullName;
            if (key != null) {
                ((OutboundStream) this.target).useGet = true;
                newPath = newPath + "?" + ObjectPool.standard.encode(key);
            }
            // Headers are written while holding the transport state's lock, so they cannot
            // interleave with other writers of that state.
            synchronized (((OutboundStream) this.target).transportState.lock) {
                TransportStateHelper.writeHeaders(((OutboundStream) this.target).transportState, headers, newPath);
            }
        } catch (Throwable e) {
            try {
                // The closing trace call also runs on failure; if it throws too, its exception is
                // attached as suppressed so the original one still propagates.
                TraceScope.token.getClass();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        TraceScope.token.getClass();
    }

    @Override
    public int getDecoratedEnd(View child) {
        // The end edge is the decorated right plus the right margin, so a child 100 px wide with 8
        // px decoration and 4 px margin ends 12 px past its right side.
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(child) + params.rightMargin;
    }

    @Override
    public int getEndMargin() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // The usable end is the width minus the right padding, for example 1080 - 16 = 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public View getChildAt2(int position) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(position);
    }

    @Override
    public float getScrollFactor() {
        NestedScrollView scrollView = (NestedScrollView) this.target;
        // The sign is inverted relative to the view's own vertical scroll factor.
        return -scrollView.getVerticalScrollFactorCompat();
    }

    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        // Views the behavior rejects are left untouched and reported as not dismissed.
        if (!behavior.r(view)) {
            return false;
        }
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = behavior.e;
        // The view slides left (negative width) for direction 0 in right-to-left layout or
        // direction 1 in left-to-right, and right otherwise; a 200 px view with direction 0 in
        // left-to-right moves +200.
        int width = ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) ? -view.getWidth() : view.getWidth();
        WeakHashMap viewAnimatorCache = ViewAnimatorFactory.animators;
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        // The listener is told only after the view has been moved off and made fully transparent.
        MultiTypeHolder listener = behavior.b;
        if (listener != null) {
            listener.hideView(view);
        }
        return true;
    }

    @Override
    public boolean scrollBy(float distance) {
        // A zero distance returns false and leaves any running animation going.
        if (distance == 0.0f) {
            return false;
        }
        // Running motion is stopped first; the float is then truncated toward zero, so 2.7 scrolls
        // by 2 and -2.7 by -2.
        stopScroll();
        ((NestedScrollView) this.target).k((int) distance);
        return true;
    }

    @Override
    public int getStartMargin(View view) {
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - params.leftMargin;
    }

    @Override
    public int getPaddingStart() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public Object fling(Easing easing, Float f, Float f2, Function1 function1, SuspendContinuation continuation) {
        float floatValue = f.floatValue();
        float floatValue2 = f2.floatValue();
        AnimState animState = AnimFactory.create(28, 0.0F, floatValue2);
        float abs = Math.abs(floatValue);
        // The start speed takes its magnitude from f and its sign from f2, so f = -300 with f2 = 5
        // gives +300.
        Object result = AnimationRunner.runFling(easing, Math.signum(floatValue2) * abs, floatValue, animState, (FlingDecay) this.target, function1, continuation);
        // A suspension marker goes back to the coroutine machinery unchanged; anything else is the
        // finished result.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return (AnimResult) result;
    }

    @Override
    public void updateOverflowMenu(PanelMenu menu) {
        ToolbarActionBarImpl actionBar = (ToolbarActionBarImpl) this.target;
        boolean overflowMenuShowing = actionBar.decorToolbar.toolbar.isOverflowMenuShowing();
        Window.Callback callback = actionBar.windowCallback;
        // An open overflow menu gets its panel closed; otherwise it is opened only when
        // onPreparePanel agrees.
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(PanelMenu menu, MenuItem item) {
        // Never consumes a selection.
        return false;
    }

    /**
     * scrollBy calls this before every nonzero scroll.
     */
    @Override
    public void stopScroll() {
        ((NestedScrollView) this.target).d.abortAnimation();
    }

    public PlayServicesVersion mergeItems(TaggedHolder2 taggedHolder, PositionMapper timeSource) {
        // Holds the last known record of each pointer still down, carried from one call to the
        // next.
        LongMap previousPointers = (LongMap) this.target;
        List itemsList = (List) taggedHolder.primary;
        LongMap changes = new LongMap(itemsList.size());
        int size = itemsList.size();
        for (int i = 0; i < size; i++) {
            PointerData data = (PointerData) itemsList.get(i);
            long id = data.id;
            PointerRecord previous = (PointerRecord) previousPointers.get(id);
            long previousUptime = data.uptime;
            boolean previousDown = false;
            long previousPosition = data.position;
            // A pointer with no earlier record uses its own uptime and position as the previous
            // values and counts as previously up; otherwise the stored screen position is
            // converted with toLocal.
            if (previous != null) {
                previousUptime = previous.uptime;
                previousDown = previous.down;
                previousPosition = timeSource.toLocal(previous.positionOnScreen);
            }
            long changeId = data.id;
            PointerChange change = new PointerChange(changeId, data.uptime, data.position, data.down, data.pressure, previousUptime, previousPosition, previousDown, data.type, data.issuesEnterExit, data.historical, data.scrollDelta, data.originalEventPosition, data.classification);
            // Keyed by pointer id, so a repeated id in one list keeps only its last change, and
            // the later entry sees the record stored by the earlier one.
            changes.put(changeId, change);
            boolean down = data.down;
            // Only pointers that are down stay remembered; a release deletes the record, so the
            // next press of that id starts fresh.
            if (down) {
                previousPointers.put(id, new PointerRecord(data.uptime, data.positionOnScreen, down));
            } else {
                previousPointers.remove(id);
            }
        }
        return new PlayServicesVersion(changes, taggedHolder);
    }

    @Override
    public void onError(Product product) {
        // A null argument throws here before any callback runs; a null target skips the callback
        // silently.
        product.getClass();
        TaggedDelegate2 delegate = (TaggedDelegate2) this.target;
        if (delegate != null) {
            ((InvokeCallback) delegate.second).invoke(product);
        }
    }

    @Override
    public void onReceived(ActionContext fromState) {
        fromState.getClass();
        TaggedDelegate2 delegate = (TaggedDelegate2) this.target;
        if (delegate != null) {
            ((InvokeCallback) delegate.first).invoke(fromState);
        }
    }

    public void setFirebaseFlag(String str, boolean z) {
        AppHolder appHolder = (AppHolder) this.target;
        // Initialization must run before the context is read.
        appHolder.ensureInitialized();
        // Each flag is one boolean in a private preferences file, written asynchronously by apply.
        SharedPreferences.Editor editor = ((Application) appHolder.context).getSharedPreferences("com.google.firebase.inappmessaging", 0).edit();
        editor.putBoolean(str, z);
        editor.apply();
    }

    // The app roles of AdapterDelegate whose screens are not in the build yet, moved here unchanged:
    // move each back into AdapterDelegate when its screen compiles.
    @Override
    public void onDismissed() {
        ((SplashTimer) this.target).activity.proceed();
    }

    /**
     * Dismissal and both scroll ends all lead to the same proceed call.
     */
    @Override
    public void scrollToStart() {
        ((SplashTimer) this.target).activity.proceed();
    }

    @Override
    public void scrollToEnd() {
        ((SplashTimer) this.target).activity.proceed();
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // Only the Integer.MIN_VALUE state reloads consent and refreshes the fragment; every other
        // state is ignored.
        if (newState == Integer.MIN_VALUE) {
            ConsentAdManager.getInstance().reload();
            PreferenceFragment fragment = ((PreferenceClickListener2) this.target).fragment;
            String tag = PreferenceFragment.TAG;
            fragment.refreshVisibility();
        }
    }

    @Override
    public boolean onPreferenceChanged(Object newValue) {
        // Type 10 refreshes the security fragment and any other type the widget fragment; the
        // method returns false in both cases.
        switch (this.type) {
            case 10:
                ((PreferenceSecurityFragment) this.target).passcodeHelper.refresh();
                return false;
            default:
                ((PreferenceWidgetFragment) this.target).featureHelper.refresh();
                return false;
        }
    }
}
