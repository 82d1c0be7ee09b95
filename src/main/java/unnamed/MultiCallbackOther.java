/*
 * Routes many unrelated library callbacks through one class. Each instance holds a target object
 * and a kind code, and the methods cast target to the type they expect, some also switching on
 * kind. The constructor ignores its tag, so target and kind are all the state there is. A caller
 * must pair target and kind with the method it will call, since a mismatch fails with a
 * ClassCastException. The longest path, send, posts a gzipped JSON body over HTTP and turns the
 * response into a request state.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.rest.ExchangeRate;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class MultiCallbackOther implements com.five_corp.ad.i, ProviderHandler, SuccessContinuation, InstanceFactory, OffsetCalculator, RequestSender, Continuation, TrackInfoFactory, FlowOpener, ChangeListener, DrawerAction, ValueConsumer {
    public final int kind;
    public final Object target;

    public MultiCallbackOther(CallbackTag tag, Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Publishes the provided native crash component into the target's availableComponent holder.
     */
    @Override
    public final void complete(ValueProvider provider) {
        NativeCrashComponent component = (NativeCrashComponent) this.target;
        component.availableComponent.set((NativeCrashComponent) provider.get());
    }
    
    /**
     * A triggered message is shown only when a display is set; otherwise it is dropped. The
     * callbacks take the controller's seven stored dependencies in tuple order, then the message
     * and its triggering event.
     */
    @Override
    public final void accept(Object obj) {
        InAppMessagingController controller = (InAppMessagingController) this.target;
        TriggeredMessage triggeredMessage = (TriggeredMessage) obj;
        MessageDisplay display = controller.messageDisplay;
        if (display != null) {
            DisplayableMessage message = triggeredMessage.message;
            ValueTuple dependencies = controller.callbackDependencies;
            String triggeringEvent = triggeredMessage.triggeringEvent;
            DisplayCallbacks callbacks = new DisplayCallbacks((ImpressionStorage) dependencies.first, (DisplayClock) dependencies.second, (DisplaySchedulers) dependencies.third, (RateLimiter) dependencies.fourth, (CampaignCache) dependencies.fifth, (MetricsLogger) dependencies.sixth, (AdCallback) dependencies.seventh, message, triggeringEvent);
            display.displayMessage(message, callbacks);
        }
    }

    /**
     * Kind 11 calls the no-argument constructor held in target; passing null as the varargs array
     * means no arguments. An InstantiationException becomes a RuntimeException, and the other two
     * failures go to Assertions.fail with the constructor's description. Every other kind has
     * InstanceAllocator create an instance of the target class and wraps any failure.
     */
    @Override
    public final Object create() {
        Object newInstance;
        switch (this.kind) {
            case 11:
                Constructor<?> constructor = (Constructor) this.target;
                newInstance = null;
                try {
                    newInstance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionDescriber.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    Assertions.fail("Failed to invoke constructor '" + ReflectionDescriber.describeConstructor(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    ReflectionAccessor accessor = ReflectionDescriber.accessor;
                    Assertions.fail("Unexpected IllegalAccessException occurred (Gson 2.15.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
                break;
            default:
                Class<?> cls = (Class) this.target;
                try {
                    newInstance = InstanceAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
                break;
        }
        return newInstance;
    }

    /**
     * Kind 5 asks the horizontal bias for the offset within size i, honouring the layout
     * direction. Other kinds use an alignment that ignores direction. Both measure from 0.
     */
    @Override
    public final int readValue(int i, LayoutDirection layoutDirection) {
        switch (this.kind) {
            case 5:
                return ((HorizontalBias) this.target).calculateOffset(0, i, layoutDirection);
            default:
                return ((AlignmentCalculator) this.target).calculateOffset(0, i);
        }
    }

    /**
     * Posts to the URL in second a JSON body encoded with the target's encoder settings and
     * gzip-compressed. The cookie in fourth and the API key in fifth become headers only when they
     * are present.
     */
    public final AdRequestState send(ColorsObject colorsObject) throws IOException {
        EventEncoder eventEncoder = (EventEncoder) this.target;
        URL url = (URL) colorsObject.second;
        if (Log.isLoggable(TextUtils2.buildTag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(eventEncoder.readTimeoutMillis);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String cookie = (String) colorsObject.fourth;
        if (cookie != null) {
            httpURLConnection.setRequestProperty("Cookie", "NID=".concat(cookie));
        }
        String apiKey = (String) colorsObject.fifth;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // A failed connection or host lookup returns state 500, and an encoding or other I/O
        // failure returns 400. Both happen before any response is read, so the two cases stay
        // apart.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            RangeBarChangeListener encoderHolder = eventEncoder.encoderHolder;
            LogRequestPayload requestBody = (LogRequestPayload) colorsObject.third;
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gZIPOutputStream);
            JsonEncoderConfig config = (JsonEncoderConfig) encoderHolder.payload;
            JsonValueWriter jsonValueWriter = new JsonValueWriter(new BufferedWriter(outputStreamWriter), config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            jsonValueWriter.encode(requestBody);
            jsonValueWriter.finish();
            jsonValueWriter.writer.flush();
        } catch (ConnectException | UnknownHostException unused) {
            TextUtils2.buildTag("CctTransportBackend");
            return new AdRequestState(500, null, 0L, null);
        } catch (EncodingException | IOException unused) {
            TextUtils2.buildTag("CctTransportBackend");
            return new AdRequestState(400, null, 0L, null);
        }
        int responseCode = httpURLConnection.getResponseCode();
        if (Log.isLoggable(TextUtils2.buildTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", Integer.valueOf(responseCode));
        }
        TextUtils2.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TextUtils2.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // A 301, 302 or 307 returns the Location as the next URL with no wait, because the
        // connection itself does not follow redirects.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new AdRequestState(responseCode, new URL(headerField), 0L, null);
        }
        // Any other code apart from 200 is returned as is, with no wait and no cookie.
        if (responseCode != 200) {
            return new AdRequestState(responseCode, null, 0L, null);
        }
        // The body is unzipped only when the response says gzip. The wait time comes from the
        // parsed body.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            BackendResponse response = BackendResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream)));
            long nextRequestWaitMillis = response.nextRequestWaitMillis;
            String headerField2 = httpURLConnection.getHeaderField("Set-Cookie");
            String nid = null;
            if (headerField2 != null) {
                String[] split = headerField2.split(";");
                int i = 0;
                while (true) {
                    if (i >= split.length) {
                        break;
                    }
                    // Splits at the first = only, so a value that contains = stays whole. Example:
                    // "a=1; NID=x=y" yields x=y.
                    String[] pair = split[i].trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("NID")) {
                        nid = pair[1];
                        break;
                    }
                    i++;
                }
            }
            return new AdRequestState(responseCode, null, nextRequestWaitMillis, nid);
        }
    }
    
    /**
     * Builds one TrackCandidate per entry of the batch, giving each its index and its own support
     * flag. supportFlags must be at least as long as the batch.
     */
    @Override
    public final EmptyCueResult buildRequests(int i, LogRequestBatch logRequestBatch, int[] supportFlags) {
        SelectionParameters parameters = (SelectionParameters) this.target;
        ListBuilder builder = ImmutableCollection.builder();
        for (int i2 = 0; i2 < logRequestBatch.length; i2++) {
            builder.add(new TrackCandidate(i, logRequestBatch, i2, parameters, supportFlags[i2]));
        }
        return builder.build();
    }

    /**
     * Calling getClass throws on a null view before the flow opens with the state's default key
     * and a DefaultFlowAction.
     */
    public final void refreshAll(FlowView flowView) {
        FlowController controller = (FlowController) this.target;
        flowView.getClass();
        PurchaseCallbackBase.open(controller, flowView, ((FlowState) controller.state).defaultKey, new DefaultFlowAction(controller, 0), 4);
    }

    /**
     * Same as refreshAll, but it null-checks the key too and opens with that key and a
     * CustomFlowAction.
     */
    public final void refreshWith(FlowView flowView, String str) {
        FlowController controller = (FlowController) this.target;
        flowView.getClass();
        str.getClass();
        PurchaseCallbackBase.open(controller, flowView, str, new CustomFlowAction(controller, 0), 4);
    }
    
    /**
     * Applies target by kind: 18 sets the scope's shape, 19 adds the offset to x and y, 24 applies
     * the style and 26 the element's style, 25 applies the decoration, and any other kind applies
     * a layout.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 18:
                LayerShape shape = (LayerShape) this.target;
                ((MutableLayerScope) ((LayerScope) obj)).shape = shape;
                return;
            case 19:
                LayerOffset offset = (LayerOffset) this.target;
                MutableLayerScope scope = (MutableLayerScope) ((LayerScope) obj);
                scope.x += offset.offsetX;
                scope.y += offset.offsetY;
                return;
            case 24:
                StyleSpec style = (StyleSpec) this.target;
                ((AttributeTarget) obj).applyStyle(style);
                return;
            case 25:
                DecorationSpec decoration = (DecorationSpec) this.target;
                ((AttributeTarget) obj).applyDecoration(decoration);
                return;
            case 26:
                StyledElement styledElement = (StyledElement) this.target;
                ((AttributeTarget) obj).applyStyle(styledElement.element.style);
                return;
            default:
                LayoutSpec layout = (LayoutSpec) this.target;
                ((AttributeTarget) obj).applyLayout(layout);
                return;
        }
    }

    /**
     * Returns false without touching the drawer when DrawerLayout.m rejects the view or
     * drawerLayout.h returns 2. Otherwise it calls drawerLayout.b and returns true.
     */
    @Override
    public final boolean closeDrawerIfOpen(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (!DrawerLayout.m(view) || drawerLayout.h(view) == 2) {
            return false;
        }
        drawerLayout.b(view);
        return true;
    }
    
    /**
     * Kinds 2 and 3 forward the reason to a PolymorphicHolder; every other kind forwards it to a
     * RangeBarChangeListener.
     */
    @Override
    public final void onError(NoAdReason noAdReason) {
        switch (this.kind) {
            case 1:
                ((RangeBarChangeListener) this.target).onError(noAdReason);
                return;
            case 2:
                ((PolymorphicHolder) this.target).onError(noAdReason);
                return;
            case 3:
                ((PolymorphicHolder) this.target).onError(noAdReason);
                return;
            default:
                ((RangeBarChangeListener) this.target).onError(noAdReason);
                return;
        }
    }
    
    /**
     * Kind 16 continues with the task the target callable returns. Other kinds run the target
     * runnable and continue with a null-result task. The incoming task is never read.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 16:
                return (Task) ((Callable) this.target).call();
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }


    /**
     * Ends with a task that already holds the target condition, whatever input arrives.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        TaskCondition condition = (TaskCondition) this.target;
        ConditionInput input = (ConditionInput) obj;
        return Tasks.forResult(condition);
    }
    
    /**
     * Builds the crash reporter from the container: the app and session holder, three deferred
     * components, and three executors looked up under qualifiers held by the registrar.
     */
    @Override
    public final Object buildCrashlytics(DependencyContainer container) {
        CrashlyticsRegistrar crashlyticsRegistrar = (CrashlyticsRegistrar) this.target;
        int i = CrashlyticsRegistrar.d;
        System.currentTimeMillis();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.init((FirebaseApp) container.get(FirebaseApp.class), (SessionHolder) container.get(SessionHolder.class), container.getDeferred(NativeCrashComponent.class), container.getDeferred(AnalyticsBridge.class), container.getDeferred(RemoteConfigBridge.class), (ExecutorService) container.getQualified(crashlyticsRegistrar.a), (ExecutorService) container.getQualified(crashlyticsRegistrar.b), (ExecutorService) container.getQualified(crashlyticsRegistrar.c));
        System.currentTimeMillis();
        return crashlytics;
    }
}
