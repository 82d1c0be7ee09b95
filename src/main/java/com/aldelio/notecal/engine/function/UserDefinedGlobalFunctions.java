package com.aldelio.notecal.engine.function;

import android.util.Patterns;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityRequest;
import unnamed.AppSchedulers;
import unnamed.ArgumentErrors;
import unnamed.AsyncSource;
import unnamed.BlockingResultObserver;
import unnamed.BytesCacheInfo;
import unnamed.CacheLogger;
import unnamed.CallableSource;
import unnamed.DeferredCall;
import unnamed.DiskSerializer;
import unnamed.DisposableHandle;
import unnamed.DisposableRefs;
import unnamed.DoubleFunctions;
import unnamed.ErrorReporter;
import unnamed.ExpressionToken;
import unnamed.FailureUtils;
import unnamed.HexUtils;
import unnamed.LineReferenceToken;
import unnamed.MemorySerializer;
import unnamed.ModeUtils;
import unnamed.NullChecks;
import unnamed.StateErrors;
import unnamed.TaskScheduler;
import unnamed.ThrowableUtils;
import unnamed.TimeoutObserver;
import unnamed.TwoLevelCache;
import unnamed.WebCall;
import unnamed.WebClient;
import unnamed.WebClients;
import unnamed.WebRequest;
import unnamed.WebRequestBuilder;
import unnamed.WebResponse;

/**
 * Global functions exposed to user-defined JavaScript functions.
 */
public class UserDefinedGlobalFunctions {

    private static final int CACHE_VERSION = 1;
    private static final String CACHE_NAME = "cache_http_get";
    private static final int MEMORY_CACHE_SIZE = 1024 * 32;  // 32KB
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 4; // 4MB

    private static TwoLevelCache HTTP_CACHE;

    private static WebClient client;

    /**
     * One static shared by every function here; it must be assigned before any of them runs and
     * stays set between calls.
     */
    static ExecutionContext context;

    /**
     * Only the names listed here are exported; fetchBody is not among them.
     */
    static String[] Export;

    static {
        MemorySerializer memorySerializer = new MemorySerializer(25);
        DiskSerializer diskSerializer = new DiskSerializer(25);
        File cacheDir = CalcNoteApplication.getInstance().getDir("dualcache".concat(CACHE_NAME), 0);
        TwoLevelCache cache = new TwoLevelCache(new CacheLogger(10), 2, MEMORY_CACHE_SIZE, memorySerializer, 1,
                diskSerializer, DISK_CACHE_SIZE, cacheDir);
        // At least one cache layer must be enabled; if both are disabled, none of the fields below
        // is assigned.
        boolean ramDisabled = ModeUtils.isMode(cache.ramMode, 3);
        boolean diskDisabled = ModeUtils.isMode(cache.diskMode, 2);
        if (ramDisabled && diskDisabled) {
            StateErrors.fail("The ram cache layer and the disk cache layer are disable. You have to use at least one of those layers.");
        } else {
            HTTP_CACHE = cache;
            client = WebClients.DEFAULT;
            Export = new String[]{
                    "isRef", "val", "vals", "get",
                    "sin", "asin", "sinh", "cos", "acos", "cosh",
                    "tan", "atan", "tanh",
                    "ln", "log2", "log",
                    "sqrt", "cbrt",
                    "floor", "ceil",
                    "round", "pow", "exp",
                    "rup", "rdown", "rhup",
                    "abs"};
        }
    }

    public static double sin(double theta) {
        return DoubleFunctions.SIN.evaluateDouble(new ActivityRequest(theta), context);
    }

    public static double cos(double theta) {
        return DoubleFunctions.COS.evaluateDouble(new ActivityRequest(theta), context);
    }

    public static double tan(double theta) {
        return DoubleFunctions.TAN.evaluateDouble(new ActivityRequest(theta), context);
    }

    public static double asin(double theta) {
        return DoubleFunctions.ASIN.evaluateDouble(new ActivityRequest(theta), context);
    }

    public static double acos(double theta) {
        return DoubleFunctions.ACOS.evaluateDouble(new ActivityRequest(theta), context);
    }

    public static double atan(double theta) {
        return DoubleFunctions.ATAN.evaluateDouble(new ActivityRequest(theta), context);
    }

    public static double sinh(double x) {
        // firstArgumentAsDouble returns a boxed Double that is unboxed here, so a null result
        // throws NullPointerException.
        return Math.sinh(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double cosh(double x) {
        return Math.cosh(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double tanh(double x) {
        return Math.tanh(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double ln(double x) {
        return Math.log(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    /**
     * Base-10 logarithm, e.g. log(1000) = 3.
     */
    public static double log(double x) {
        return Math.log10(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double log2(double x) {
        // Change of base, e.g. log2(8) = ln 8 / ln 2 ≈ 3 (within floating-point error).
        return Math.log(firstArgumentAsDouble(new ActivityRequest(x))) / Math.log(2.0);
    }

    public static double abs(double x) {
        return Math.abs(firstArgumentAsDouble(new ActivityRequest(x)).doubleValue());
    }

    public static double sqrt(double x) {
        return Math.sqrt(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double cbrt(double x) {
        return Math.cbrt(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double floor(double x) {
        return Math.floor(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double ceil(double x) {
        return Math.ceil(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double round(double x) {
        // Math.round returns a long, widened back to double. Halves round toward positive
        // infinity: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(firstArgumentAsDouble(new ActivityRequest(x)).doubleValue());
    }

    public static double pow(double x, double y) {
        ActivityRequest request = new ActivityRequest(x, y);
        return Math.pow(DoubleFunctions.toDouble(context, request.arguments.get(0)),
                DoubleFunctions.toDouble(context, request.arguments.get(1)));
    }

    public static double exp(double x) {
        return Math.exp(firstArgumentAsDouble(new ActivityRequest(x)));
    }

    public static double rup(double value, double scale) {
        ActivityRequest request = new ActivityRequest(value, scale);
        double number = DoubleFunctions.toDouble(context, request.arguments.get(0));
        double digits = DoubleFunctions.toDouble(context, request.arguments.get(1));
        // The scale must be a whole number: 2.0 is accepted and cast to 2, while 2.5 is rejected.
        if (MathUtils.isInteger(digits)) {
            return MathUtils.roundUp(number, (int) digits);
        }
        ArgumentErrors.fail("Scale must be an integer");
        // Reached only if ArgumentErrors.fail returns.
        return 0.0;
    }

    public static double rdown(double value, double scale) {
        ActivityRequest request = new ActivityRequest(value, scale);
        double number = DoubleFunctions.toDouble(context, request.arguments.get(0));
        double digits = DoubleFunctions.toDouble(context, request.arguments.get(1));
        if (MathUtils.isInteger(digits)) {
            return MathUtils.roundDown(number, (int) digits);
        }
        ArgumentErrors.fail("Scale must be an integer");
        return 0.0;
    }

    public static double rhup(double value, double scale) {
        ActivityRequest request = new ActivityRequest(value, scale);
        double number = DoubleFunctions.toDouble(context, request.arguments.get(0));
        double digits = DoubleFunctions.toDouble(context, request.arguments.get(1));
        if (MathUtils.isInteger(digits)) {
            return MathUtils.roundHalfUp(number, (int) digits);
        }
        ArgumentErrors.fail("Scale must be an integer");
        return 0.0;
    }

    // Converts the first argument to a double; null when there is none or its type is not supported
    private static Double firstArgumentAsDouble(ActivityRequest request) {
        if (request.arguments.isEmpty()) {
            return null;
        }
        Object argument = request.arguments.get(0);
        if (argument instanceof Double) {
            return (Double) argument;
        } else if (argument instanceof BigDecimal) {
            return ((BigDecimal) argument).doubleValue();
        } else if (argument instanceof ExpressionToken) {
            return ((ExpressionToken) argument).evaluate(context);
        }
        return null;
    }


    public static boolean isRef(Object object) {
        return object instanceof LineReferenceToken;
    }


    public static Double val(Object refOrFormula) {
        if (refOrFormula instanceof LineReferenceToken) {
            LineReferenceToken lineReferenceToken = (LineReferenceToken) refOrFormula;
            // A reference to a line without a result yields null.
            if (context.hasResult(lineReferenceToken.referenceIndex)) {
                return context.getResult(lineReferenceToken.referenceIndex).doubleValue();
            }
        } else if (refOrFormula instanceof ExpressionToken) {
            ExpressionToken expression = (ExpressionToken) refOrFormula;
            return expression.evaluate(context);
        } else if (refOrFormula instanceof Double) {
            return (Double) refOrFormula;
        } else {
            // Any other argument is treated as BigDecimal.
            return ((BigDecimal) refOrFormula).doubleValue();
        }
        return null;
    }


    public static Double[] vals(Object from, Object to) {
        // Both bounds must be line references; otherwise an error is reported and null is
        // returned.
        if (!(from instanceof LineReferenceToken) || !(to instanceof LineReferenceToken)) {
            ErrorReporter.reportInvalidArguments();
            return null;
        }

        List<Double> doubleList = new ArrayList<>();

        int start = ((LineReferenceToken) from).referenceIndex;
        int last = ((LineReferenceToken) to).referenceIndex;

        if (start > last) {
            int tmp = last;
            last = start;
            start = tmp;
        }

        for (int i = start; i <= last; i++) {
            // Lines without a result are skipped, so the array can be shorter than the range.
            if (context.hasResult(i)) {
                doubleList.add(context.getResult(i).doubleValue());
            }
        }

        return doubleList.toArray(new Double[0]);
    }


    public static String fetchBody(String urlstr) throws IOException {
        // Unlike get, this skips the URL check, the cache and the timeout.
        return downloadBody(urlstr);
    }


    public static String get(String urlstr) {
        // only valid web URLs are fetched
        if (!Patterns.WEB_URL.matcher(urlstr).matches()) {
            // Invalid URLs return null with no request and no cache write.
            return null;
        }

        // The key comes from the URL's bytes in the platform default charset, so identical URL
        // strings share one entry.
        String key = HexUtils.encode(urlstr.getBytes());
        TwoLevelCache cache = HTTP_CACHE;
        BytesCacheInfo bytesCacheInfo = (BytesCacheInfo) cache.get(key);
        // cached responses are reused for one hour
        if (bytesCacheInfo != null) {
            // The age limit is 1000 * 60 * 60 = 3,600,000 ms. The comparison is strict, so an
            // entry stored exactly one hour ago is fetched again.
            if ((bytesCacheInfo.timestamp > System.currentTimeMillis() - 1000 * 60 * 60)) {
                return bytesCacheInfo.data;
            }
        }

        DeferredCall httpGetSingle = new DeferredCall(urlstr, 9);
        AsyncSource source = new CallableSource(httpGetSingle, 2).subscribeOn(AppSchedulers.IO);

        // blocks until the request completes or the 3 second timeout fires
        TaskScheduler timeoutScheduler = AppSchedulers.COMPUTATION;
        TimeUnit unit = TimeUnit.SECONDS;
        NullChecks.requireNonNull(unit, "unit is null");
        NullChecks.requireNonNull(timeoutScheduler, "scheduler is null");
        BlockingResultObserver observer = new BlockingResultObserver(1);
        try {
            TimeoutObserver timeoutObserver = new TimeoutObserver(observer);
            observer.onSubscribe(timeoutObserver);
            // The timeout is scheduled before subscribing, so the three seconds start before the
            // request does.
            DisposableRefs.replace((AtomicReference) timeoutObserver.task,
                    timeoutScheduler.scheduleDirect(timeoutObserver, 3L, unit));
            source.subscribe(timeoutObserver);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw FailureUtils.wrap(e, "subscribeActual failed", e);
        }
        // A non-zero count means no result has arrived yet, so the thread waits.
        if (observer.getCount() != 0L) {
            try {
                observer.await();
            } catch (InterruptedException e) {
                // On interrupt, the observer is marked cancelled and the pending upstream is
                // disposed before rethrowing, so the request does not keep running unobserved.
                observer.cancelled = true;
                DisposableHandle upstream = observer.upstream;
                if (upstream != null) {
                    upstream.dispose();
                }
                throw ThrowableUtils.wrapOrThrow(e);
            }
        }
        // Failures, including the timeout, are rethrown here and never reach the cache.
        Throwable error = observer.error;
        if (error != null) {
            throw ThrowableUtils.wrapOrThrow(error);
        }
        String ret = (String) observer.value;

        // Only a completed result is stored, stamped with the current time; this overwrites a
        // stale entry under the same key.
        cache.put(new BytesCacheInfo(ret, System.currentTimeMillis()), key);
        return ret;
    }


    private static String downloadBody(String url) throws IOException {
        WebRequestBuilder builder = new WebRequestBuilder();
        builder.url(url);
        builder.method("GET", null);
        WebRequest request = builder.build();
        WebCall call = new WebCall(client, request);
        try (WebResponse response = call.execute()) {
            // An unsuccessful status becomes a RuntimeException carrying the code.
            // try-with-resources closes the response on every path.
            if (!response.isSuccessful()) {
                throw new RuntimeException("GET request was failed. status=" + response.code);
            }
            return response.body.string();
        }
    }
}
