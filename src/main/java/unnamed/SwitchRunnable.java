/*
 * Packs four untyped arguments and an integer selector into one Runnable, so that a single class
 * can stand in for many small deferred actions. The constructor stores the slots unchanged. run()
 * switches on the selector, casts each slot to the type its branch expects and does that branch's
 * work. Some branches hold their logic inline: reporting an ad error, handing an event to a named
 * transport backend, cancelling and rescheduling worker tasks, persisting session data, loading
 * the first winning ad, and replacing ad views with an information panel. The rest forward the
 * four slots to a static method, and a caller must pair each selector with arguments of matching
 * runtime types, since a mismatch surfaces only as a ClassCastException when the task runs.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase;

import com.ironsource.C2;
import com.ironsource.D;
import com.ironsource.D2;
import com.ironsource.D2$b;
import com.ironsource.He;
import com.ironsource.Ma;
import com.ironsource.Ne;
import com.ironsource.Ne$b;
import com.ironsource.Tg;
import com.ironsource.U2;
import com.ironsource.V0;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.mbridge.msdk.config.component.load.LoadCpt;
import com.mbridge.msdk.config.component.wei.WeiCpt;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import kotlin.Lazy;

import org.json.JSONObject;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 to 17 have their own cases, and every other value, negative
     * ones included, falls to the default branch.
     */
    public final int caseId;
    /**
     * Slots are typed Object so one class can serve every branch, and their meaning depends wholly
     * on caseId.
     */
    public final Object fourth;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Takes the selector last, after the four slots in order; nothing is validated here, so a bad
     * pairing is only detected when run() casts.
     */
    public SwitchRunnable(Object first, Object second, Object third, Object fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // The locals rename the slots: scene is first, activeAdList is second, the local called
        // second actually holds third, and downloadTrigger is fourth, so read each branch's casts
        // against this mapping.
        int caseId = this.caseId;
        Object downloadTrigger = this.fourth;
        Object second = this.third;
        Object activeAdList = this.second;
        Object scene = this.first;
        switch (caseId) {
            case 0:
                ProcessingStage processingStage = (ProcessingStage) scene;
                DispatchHolderOther dispatchHolder = (DispatchHolderOther) activeAdList;
                AdErrorResult adErrorResult = (AdErrorResult) second;
                AdData adData = (AdData) downloadTrigger;
                // The listener gets the message first, and only then is an event carrying the
                // current clock time, the ad and the error posted to the event sink.
                String errorMessage = adErrorResult.error.message;
                dispatchHolder.onError(errorMessage);
                processingStage.eventSink.post(new LaunchCoordinator(null, adData, adErrorResult, new FrameCursor(processingStage.clock.now(), 1, 1, 1, 9), 0L, null, null));
                return;
            case 1:
                // Like most branches below, this one only casts the four slots and forwards them
                // to a static method.
                D2$b.b((D2) scene, (D) activeAdList, (Tg) second, (C2) downloadTrigger);
                return;
            case 2:
                D2$b.c((D2) scene, (D) activeAdList, (Tg) second, (com.ironsource.i2) downloadTrigger);
                return;
            case 3:
                EventScheduler eventScheduler = (EventScheduler) scene;
                SendRequest sendRequest = (SendRequest) activeAdList;
                String backendName = sendRequest.backendName;
                ScheduleCallback scheduleCallback = (ScheduleCallback) second;
                EventPayload eventPayload = (EventPayload) downloadTrigger;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the request's name when the task runs, not when
                    // it was created.
                    TransportBackend backend = eventScheduler.backendRegistry.get(backendName);
                    // An unknown backend does not throw: it is logged, and the callback receives
                    // an IllegalArgumentException naming the backend.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the payload, and the send itself runs later on the
                        // executor, so the callback's null signals only that scheduling succeeded,
                        // not that the event was delivered.
                        EventPayload decorated = ((EventEncoder) backend).decorate(eventPayload);
                        eventScheduler.executor.execute(new ScheduledTask(3, eventScheduler, sendRequest, decorated));
                        scheduleCallback.onScheduled(null);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onScheduled(e);
                    return;
                }
            case 4:
                Fragment.I((Fragment) scene, (LayoutInflater) activeAdList, (ViewGroup) second, (Bundle) downloadTrigger);
                return;
            case 5:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) scene, (JSONObject) activeAdList, (NativeAdSmashListener) second, (String) downloadTrigger);
                return;
            case 6:
                LevelPlayNativeAd.b((LevelPlayNativeAd) scene, (AdapterNativeAdData) activeAdList, (AdapterNativeAdViewBinder) second, (AdInfo) downloadTrigger);
                return;
            case 7:
                LoadCpt.h((LoadCpt) scene, (String) activeAdList, (com.mbridge.msdk.config.component.load.model.a) second, (com.mbridge.msdk.config.component.base.b) downloadTrigger);
                return;
            case 8:
                Ma.b((Ma) scene, (U2) activeAdList, (com.ironsource.o3) second, (Long) downloadTrigger);
                return;
            case 9:
                Ne.e((Ne) scene, (Context) activeAdList, (He) second, (Ne$b) downloadTrigger);
                return;
            case 10:
                List list = (List) scene;
                TaskKey taskKey = (TaskKey) activeAdList;
                WorkContinuation workContinuation = (WorkContinuation) second;
                WorkDatabase workDatabase = (WorkDatabase) downloadTrigger;
                // Every listed task is cancelled under the key's id before the same list is
                // scheduled; an empty list cancels nothing and is still passed to schedule.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((WorkerTask) it.next()).cancel(taskKey.id);
                }
                WorkScheduler.schedule(workContinuation, workDatabase, list);
                return;
            case 11:
                NoteStore noteStore = (NoteStore) scene;
                String sessionId = (String) activeAdList;
                Map map = (Map) second;
                List entries = (List) downloadTrigger;
                // The three writes are independent, and each is skipped when it has nothing to
                // store; only the reference of the markable holder is read, never its mark.
                SessionStore sessionStore = (SessionStore) noteStore.store;
                AtomicMarkableReference<String> userIdReference = (AtomicMarkableReference) noteStore.userId;
                if (userIdReference.getReference() != null) {
                    sessionStore.writeUserId(sessionId, userIdReference.getReference());
                }
                if (!map.isEmpty()) {
                    sessionStore.writeKeyData(sessionId, map, false);
                }
                if (!entries.isEmpty()) {
                    sessionStore.writeEntries(sessionId, entries);
                    return;
                }
                return;
            case 12:
                WeiCpt.i((WeiCpt) scene, (com.mbridge.msdk.config.component.wei.model.a) activeAdList, (ComponentWebView) second, (com.mbridge.msdk.config.component.base.b) downloadTrigger);
                return;
            case 13:
                WinAdLoader winAdLoader = (WinAdLoader) scene;
                List winAds = (List) activeAdList;
                AdRequestState adRequestState = (AdRequestState) second;
                com.five_corp.ad.internal.adselector.b selectorCallback = (com.five_corp.ad.internal.adselector.b) downloadTrigger;
                // An empty win list is logged as an error entry with the request's ad data and
                // reported to the selector callback as no ad, with no load attempted.
                if (winAds.isEmpty()) {
                    AdErrorCode adErrorCode = AdErrorCode.ASSERTION_ERROR;
                    AdData adData2 = ((AdContext) adRequestState.context).adData;
                    winAdLoader.errorLogger.log(new ErrorLogEntry(5, adData2, null, TextJoiner.concat("DetailedErrorCode: AD_CHECK_ERROR_WIN_AD_LIST_EMPTY, information: null, exception: ", Log.getStackTraceString(null), ", cause: null")));
                    selectorCallback.a(NoAdReason.NO_AD);
                    return;
                } else {
                    // Only the first winning item is loaded and later items are ignored; the
                    // loader gets an adapter around the selector callback plus a load callback
                    // bound to this loader and request state.
                    AdUnit adUnit = ((AdResultItem) winAds.get(0)).adUnit;
                    winAdLoader.adLoader.load(adUnit, null, (AdContext) adRequestState.context, adRequestState.requestIndex, new AdCallbackAdapter(selectorCallback, 12), new AdLoadCallback(winAdLoader, adRequestState, selectorCallback));
                    return;
                }
            case 14:
                CustomLayoutObject customLayoutObject = (CustomLayoutObject) scene;
                Activity activity = (Activity) activeAdList;
                RangeBarChangeListener rangeBarChangeListener = (RangeBarChangeListener) second;
                String url = (String) downloadTrigger;
                InfoIconConfig infoIconConfig = (InfoIconConfig) customLayoutObject.iconConfig;
                // A missing icon config throws NullPointerException with this message before any
                // URL is opened or any view is touched.
                Objects.requireNonNull(infoIconConfig, "informationIconConfig cannot be null");
                String html = ((InfoIconContent) infoIconConfig.content).html;
                // The URL is opened in an activity only when it is non-null and matches the
                // platform's web-URL pattern; otherwise this step is skipped and the rest still
                // runs.
                if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
                    Uri parse = Uri.parse(url);
                    IntentBundle intentBundle = new ActivityOptionsBuilder(0).build();
                    Intent intent = (Intent) intentBundle.intent;
                    intent.setData(parse);
                    ContextCompat.startActivity(activity, intent, (Bundle) intentBundle.startOptions);
                }
                InfoWebView infoWebView = null;
                // Without HTML no info view is built, so the containers below only have their
                // content detached.
                if (html != null) {
                    InfoWebView createdView = new InfoWebView((Context) customLayoutObject.context);
                    // The custom WebViewClient is attached only from API 26 upward, and older
                    // devices keep the default client.
                    if (Build.VERSION.SDK_INT >= 26) {
                        createdView.setWebViewClient(new InfoWebViewClient());
                    }
                    // The markup is passed as Base64 (flag 0 is Base64.DEFAULT), so characters
                    // such as percent or hash signs cannot be misread by loadData; getBytes uses
                    // the platform default charset.
                    createdView.loadData(Base64.encodeToString(html.getBytes(), 0), "text/html", "base64");
                    createdView.setHorizontalScrollBarEnabled(false);
                    createdView.setVerticalScrollBarEnabled(false);
                    infoWebView = createdView;
                }
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // meanwhile neither throw nor join this pass.
                Iterator adIterator = ((CopyOnWriteArrayList) ((AdInstanceHolder) customLayoutObject.adInstances).listeners).iterator();
                while (adIterator.hasNext()) {
                    com.five_corp.ad.a ad = (com.five_corp.ad.a) ((com.five_corp.ad.internal.hub.ad_instance.d) adIterator.next());
                    AdContainer adContainer = ad.c;
                    // An item with a container has its current content view detached and, when one
                    // was built, the info view added in its place.
                    if (adContainer != null) {
                        ContainerHelper.detach(adContainer.content.view);
                        if (infoWebView != null) {
                            adContainer.addView(infoWebView);
                        }
                    } else if (ad.w != null) {
                        int currentPositionMs = ad.h.getCurrentPositionMs();
                        ad.b(currentPositionMs);
                        FullScreenSession session = ad.w;
                        // Tear the full-screen session down only once
                        if (!session.dismissed.getAndSet(true)) {
                            session.rootLayout.removeAllViews();
                            session.contentView = null;
                            session.callback = null;
                            session.activity.finish();
                        }
                        // The session field is cleared even when the session was already
                        // dismissed, so a later pass takes neither branch for this item unless a
                        // container is set.
                        ad.w = null;
                        AdViewHandler adViewHandler = ad.o;
                        double d = ad.u;
                        // The progress update is posted to the handler rather than run inline.
                        adViewHandler.handler.post(new ProgressUpdateTask(adViewHandler, currentPositionMs, d, 9));
                    }
                }
                // The completion listener is called once, after every item has been handled,
                // whether or not a URL was opened or HTML was present.
                rangeBarChangeListener.onComplete();
                return;
            case 15:
                com.vungle.ads.internal.load.c.a((File) scene, (com.vungle.ads.internal.load.c) activeAdList, (com.vungle.ads.internal.downloader.l) second, (com.vungle.ads.internal.load.i) downloadTrigger);
                return;
            case 16:
                // This call uses the same method name as case 15, but the argument types and their
                // order differ, so Java's overload resolution picks the method by the static types
                // of these casts.
                com.vungle.ads.internal.load.c.a((com.vungle.ads.internal.downloader.l) scene, (com.vungle.ads.internal.load.i) activeAdList, (com.vungle.ads.internal.load.c) second, (com.vungle.ads.internal.downloader.c) downloadTrigger);
                return;
            case 17:
                com.ironsource.fb.j((com.ironsource.gd) scene, (LevelPlayReward) activeAdList, (String) second, (V0.a) downloadTrigger);
                return;
            default:
                // Any selector outside 0 through 17 lands here, so an unexpected value gets this
                // branch's casts and fails with ClassCastException unless the slots happen to
                // match.
                com.vungle.ads.internal.u2.a((com.vungle.ads.internal.u2) scene, (Context) activeAdList, (String) second, (Lazy) downloadTrigger);
                return;
        }
    }
}
