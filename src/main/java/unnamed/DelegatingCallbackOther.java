/*
 * One object serves as many unrelated callbacks. It keeps a single delegate, and each method casts
 * that delegate to the type its own role needs, so calling a method on an instance built for
 * another role throws ClassCastException. The type field is set by each constructor, either fixed
 * or supplied by the caller, and only the int-only constructor and zza_3 branch on it. The roles
 * cover several areas: forwarding codec input to a MediaCodec, handling a deferred deep link HTTP
 * response, toggling WebView settings, supplying WebView start-up configuration, advancing a
 * pager, feeding a Play services Task result into a continuation, and opening a URL connection for
 * a queued request.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.google.android.gms.internal.measurement.zzaix;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzhs;
import com.google.android.gms.measurement.internal.zzii;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzof;
import com.google.android.gms.measurement.internal.zzop;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import kotlin.Result;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK roles of DelegatingCallback, moved out unchanged; kept out of the build.
 * One object serving many callback interfaces; which methods work depends on the runtime class of
 * delegate, since each method casts it and throws ClassCastException on a mismatch.
 */
public class DelegatingCallbackOther implements bi8, jg5, OnCompleteListener, by8, n7, cd8, dq, q5, WebViewStartUpConfigBoundaryInterface, xo9, yva, dya, vya {
    /**
     * Sole state of the object, fixed at construction; every method reads it and none replaces it.
     */
    public final Object delegate;
    // Selects which branch the shared callbacks below take.
    public final int type;

    /**
     * Type 9 gets an oc2 delegate, which is what getMaxFlingVelocity casts to. Every other value
     * gets a c7a delegate.
     */
    public DelegatingCallbackOther(int type) {
        this.type = type;
        switch (type) {
            case 9:
                this.delegate = new oc2();
                return;
            default:
                this.delegate = new c7a();
                return;
        }
    }

    /**
     * The parent and extra arguments are not kept; only the delegate is stored, and the type is
     * fixed at 13.
     */
    public DelegatingCallbackOther(oq9 parent, po9 delegate, z53 extra) {
        this.type = 13;
        this.delegate = delegate;
    }

    public DelegatingCallbackOther(Object object, int type) {
        this.delegate = object;
        this.type = type;
    }

    /**
     * The nf3 built from the two floats and 0.01F is the object that get(int) hands back for every
     * index.
     */
    public DelegatingCallbackOther(float first, float second) {
        this.type = 8;
        this.delegate = new nf3(first, second, 0.01F);
    }

    /**
     * The offset is always 0, and info.i fills the CryptoInfo slot of queueSecureInputBuffer.
     * Flags arrive last here as they do in the MediaCodec call.
     */
    @Override
    public void b(int index, bw1 info, long presentationTimeUs, int flags) {
        ((MediaCodec) delegate).queueSecureInputBuffer(index, 0, info.i, presentationTimeUs, flags);
    }

    /**
     * Nothing is queued locally, so there is no work to do here.
     */
    @Override
    public void f() {

    }

    @Override
    public void d(Bundle params) {
        ((MediaCodec) delegate).setParameters(params);
    }

    /**
     * The caller passes flags before the timestamp, while MediaCodec takes the timestamp before
     * the flags, so the two are swapped here. The offset 0 means size counts from the start of the
     * buffer.
     */
    @Override
    public void e(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) delegate).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * No local buffers exist, so flushing has nothing to clear.
     */
    @Override
    public void flush() {

    }

    /**
     * Only status 200, 204 or 304 with a null throwable reaches body handling. Any other
     * combination, for example status 500 or a 200 that carries an exception, falls through to the
     * failure log at the end with the status and throwable.
     */
    @Override
    public void c(
            int httpStatusCode, Throwable throwable, byte[] outputBytes) {
        zzii client = (zzii) this.delegate;
        zzli events = client.m;
        zzal config = client.d;
        zzhf log = client.f;
        if(httpStatusCode == 200 || httpStatusCode == 204 || httpStatusCode == 304) {
            if(httpStatusCode == 304) {
                httpStatusCode = 304;
            }
            if(throwable == null) {
                zzhs prefs = client.e;
                zzii.f(prefs);
                // The flag in client.e is written before the body is inspected, so it is set even
                // when the body turns out empty or unparsable.
                prefs.p.a(true);
                // A null or zero-length body skips parsing and logs the empty-response message
                // instead.
                if(outputBytes != null && outputBytes.length != 0) {
                    String s = new String(outputBytes);
                    try {
                        JSONObject json = new JSONObject(s);
                        // optString falls back to the empty string, so a missing or empty
                        // "deeplink" key stops processing with a log and no event.
                        String deepLinkUrl = json.optString("deeplink", "");
                        if(TextUtils.isEmpty(deepLinkUrl)) {
                            zzii.h(log);
                            log.k.a("Deferred Deep Link is empty.");
                            return;
                        }
                        String gclid = json.optString("gclid", "");
                        String gbraid = json.optString("gbraid", "");
                        String gad_source = json.optString("gad_source", "");
                        // A missing timestamp becomes 0.0 and is still passed on to utils.V.
                        double timestamp = json.optDouble("timestamp", 0.0);
                        Bundle bundle = new Bundle();
                        zzop utils = client.i;
                        zzii.f(utils);

                        // When utils.U accepts the link, gbraid and gad_source are added only if
                        // non-empty. gclid is always put, possibly as an empty string, and the
                        // bundle is tagged with _cis "ddp". A "_cmp" event with origin "auto" is
                        // then logged before the link and timestamp are recorded.
                        if(utils.U(deepLinkUrl)) {
                            if(!TextUtils.isEmpty(gbraid)) {
                                bundle.putString("gbraid", gbraid);
                            }
                            if(!TextUtils.isEmpty(gad_source)) {
                                bundle.putString("gad_source", gad_source);
                            }
                            bundle.putString("gclid", gclid);
                            bundle.putString("_cis", "ddp");
                            zzaix.zza();
                            // b0 receives true here only when both the config flag E0 and zzop.u
                            // on client.n().b() hold; otherwise the bundle is logged without it.
                            if(config.j(null, zzgo.E0) && zzop.u(client.n().b())) {
                                utils.b0(bundle, Uri.parse(deepLinkUrl), true);
                            }
                            events.h("auto", "_cmp", bundle);
                            utils.V(deepLinkUrl, timestamp);
                            return;
                        }
                        zzii.h(log);
                        // On the rejected path the bundle is still empty. An event is logged only
                        // under the same two conditions, after b0 with false has filled the bundle
                        // and _cis has been added.
                        log.g.d(
                                "Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLinkUrl);
                        zzaix.zza();
                        if(config.j(null, zzgo.E0) && zzop.u(client.n().b())) {
                            utils.b0(bundle, Uri.parse(deepLinkUrl), false);
                            bundle.putString("_cis", "ddp");
                            events.h("auto", "_cmp", bundle);
                        }
                        return;
                    } catch(JSONException parseException) {
                        zzii.h(log);
                        log.d.b(parseException, "Failed to parse the Deferred Deep Link response. exception");
                        return;
                    }
                }
                zzii.h(log);
                log.k.a("Deferred Deep Link response empty.");
                return;
            }
        }
        zzii.h(log);
        log.g.c(httpStatusCode, throwable, "Network Request for Deferred Deep Link failed. response, exception");
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty origin drops the event. In that
     * case it only logs a warning, and only when the service's client m is non-null. A non-empty
     * origin hands the work to an e1 task scheduled through zzbd().zzl.
     */
    @Override
    public void a(String origin, String name, Bundle bundle) {
        zzof service = (zzof)this.delegate;
        if(!TextUtils.isEmpty(origin)) {
            service.zzbd().zzl(new e1(this, origin, name, bundle, 9));
            return;
        }
        zzii client = service.m;
        if(client != null) {
            zzhf log = client.f;
            zzii.h(log);
            log.d.b(name, "AppId not known when logging event");
        }
    }

    public void enableAlgorithmicDarkening() {
        ((WebSettingsBoundaryInterface) this.delegate).setAlgorithmicDarkeningAllowed(true);
    }

    /**
     * The target index comes from the pager passed in, but the move is made on the pager held in
     * the delegate's field d. The move happens only when its r flag is set, and true is returned
     * either way. For example, current item 2 asks for item 3 with smooth scrolling.
     */
    @Override
    public boolean j(View view) {
        ViewPager2 pager = (ViewPager2) view;
        int targetItem = pager.getCurrentItem() + 1;
        ViewPager2 viewPager2 = (ViewPager2) ((bs9) delegate).d;
        if (viewPager2.r) {
            viewPager2.d(targetItem, true);
        }
        return true;
    }

    /**
     * Each axis of the packed velocity is checked to be greater than zero; the negated comparison
     * also catches NaN. The x component goes through input.a and the y component through input.b,
     * and gba.d packs the two results into the returned value.
     */
    public long getMaxFlingVelocity(long maximumVelocity) {
        oc2 input = (oc2) delegate;

        if(!(uf9.b(maximumVelocity)>0.0f) || !(uf9.c(maximumVelocity)>0.0f)) {
            hd4.b("maximumVelocity should be a positive value. You specified=" + uf9.g(maximumVelocity));
        }
        long maxFling = gba.d(input.a.b(uf9.b(maximumVelocity)), input.b.b(uf9.c(maximumVelocity)));
        return maxFling;
    }


    public void forceDarkMode() {
        ((WebSettingsBoundaryInterface) delegate).setForceDark(2);
    }

    public void disableFavicons() {
        ((WebSettingsBoundaryInterface) delegate).setDownloadFaviconsEnabled(false);
    }


    /**
     * All three start-up answers come from the un9 delegate: b for this flag, a for the executor
     * and c for the profile names.
     */
    @Override
    public boolean shouldRunUiThreadStartUpTasks() {
        return ((un9) this.delegate).b;
    }

    /**
     * The index is ignored; every call returns the single nf3 created in the float constructor.
     */
    @Override
    public ff3 get(int i) {
        return (nf3) delegate;
    }

    @Override
    public void start() {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public Executor getBackgroundExecutor() {
        un9 provider = (un9) delegate;
        return provider.a;
    }

    @Override
    public Set getProfileNamesToLoad() {
        un9 provider = (un9) delegate;
        return provider.c;
    }

    /**
     * An exception takes priority and resumes the continuation with a Result.Failure. A task
     * canceled without an exception calls i(null) instead of resuming. Otherwise the raw result
     * value is resumed.
     */
    @Override
    public void onComplete(Task task) {
        zv0 continuation = (zv0) delegate;
        Exception e = task.getException();
        if(e == null) {
            if(task.isCanceled()) {
                continuation.i(null);
                return;
            }
            int i = Result.b;
            continuation.resumeWith(task.getResult());
            return;
        }
        int i1 = Result.b;
        continuation.resumeWith(new Result.Failure(e));
    }

    /**
     * Type 17 opens the connection for an xva request, and any other type reports that the
     * response has started. Any Throwable, checked or not, leaves through rethrow unchanged.
     */
    @Override
    public void zza_3() {
        try {
            switch (type) {
                case 17: {
                    xva request = (xva) delegate;
                    // A request already in state 8 is left untouched and no connection is opened.
                    if(request.f.get() == 8) {
                        return;
                    }
                    URL url = new URL(request.m);
                    // Any earlier connection is disconnected and cleared before a new one is
                    // opened, so only one is ever held in request.q.
                    HttpURLConnection previousConnection = request.q;
                    if(previousConnection != null) {
                        previousConnection.disconnect();
                        request.q = null;
                    }
                    // A handle of -1 uses the default route through url.openConnection. Any other
                    // handle must match one of the networks currently known to
                    // ConnectivityManager, or dwa is thrown.
                    long networkHandle = request.v;
                    if(networkHandle != -1) {
                        Network network = null;
                        for(Network candidate: ((ConnectivityManager) request.s.g.getSystemService("connectivity")).getAllNetworks()) {
                            if(candidate.getNetworkHandle() == networkHandle) {
                                network = candidate;
                                break;
                            }
                        }
                        if(network == null) {
                            throw new dwa();
                        }
                        request.q = (HttpURLConnection) network.openConnection(url);
                    }
                    else {
                        request.q = (HttpURLConnection) url.openConnection();
                    }
                    // Redirects are not followed by HttpURLConnection itself, so each redirect
                    // response surfaces to the request.
                    request.q.setInstanceFollowRedirects(false);
                    TreeMap headers = request.d;
                    // A caller-set User-Agent is kept; otherwise request.c is used. Headers are
                    // then applied in the TreeMap's sorted key order.
                    if(!headers.containsKey("User-Agent")) {
                        headers.put("User-Agent", request.c);
                    }
                    for(Object entry: headers.entrySet()) {
                        request.q.setRequestProperty(((String)((Map.Entry)entry).getKey()), ((String)((Map.Entry)entry).getValue()));
                    }
                    request.q.setRequestMethod(request.i);
                    esa uploadProvider = request.j;
                    // With an upload provider the connect step is left to the sva stream, which
                    // receives whether request.e holds exactly one entry.
                    if(uploadProvider != null) {
                        Executor executor = request.k;
                        wva callback = request.b;
                        HttpURLConnection connection = request.q;
                        sva uploadStream = new sva(request, executor, callback, connection, uploadProvider);
                        request.r = uploadStream;
                        uploadStream.c(new lh0(uploadStream, request.e.size() == 1, 11), "start");
                    }
                    else {
                        // request.l is 10 during connect and 13 only after it returns, so a
                        // connect that throws leaves it at 10.
                        request.l = 10;
                        request.q.connect();
                        request.l = 13;
                        tb9 headersTask = new tb9(request, 14);
                        request.b(new zua(request, headersTask, 0), "fireGetHeaders");
                        return;
                    }
                    break;
                }
                default: {
                    rva task = (rva) delegate;
                    xva request = task.d;
                    // compareAndSet from 1 to 4 makes onResponseStarted fire at most once, and
                    // only from state 1.
                    if(request.f.compareAndSet(1, 4)) {
                        task.a.onResponseStarted(request, request.o);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
