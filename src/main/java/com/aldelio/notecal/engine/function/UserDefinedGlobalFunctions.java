/*
 * Static helpers that user JavaScript functions can call: math wrappers, readers of other lines'
 * results, and an HTTP GET with a cached response. The math wrappers convert their argument and
 * then either delegate to DoubleFunctions with the shared context or call java.lang.Math directly.
 * The line readers resolve LineReferenceToken indexes against the same static context, which
 * ScriptFunction assigns before each script run; every caller shares that one field. The static
 * initializer builds the response cache, the HTTP client and the list of exported names before any
 * of these methods can run.
 */
package com.aldelio.notecal.engine.function;

import android.util.Patterns;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;
import unnamed.FunctionCall;
import unnamed.ArgumentErrors;
import unnamed.BytesCacheInfo;
import unnamed.DoubleFunctions;
import unnamed.ErrorReporter3;
import unnamed.ExpressionToken;
import unnamed.LineReferenceToken;

/**
 * Global functions exposed to user-defined JavaScript functions.
 */
public class UserDefinedGlobalFunctions {

    private static final int CACHE_VERSION = 1;
    private static final String CACHE_NAME = "cache_http_get";
    private static final int MEMORY_CACHE_SIZE = 1024 * 32;  // 32KB
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 4; // 4MB

    /**
     * Keyed by the hex form of the URL's bytes; each entry holds a response body and the time it
     * was stored.
     */
    private static DualCache<BytesCacheInfo> HTTP_CACHE;

    private static OkHttpClient client;

    /**
     * Assigned by ScriptFunction before every evaluation and read by nearly every helper; being
     * static, it belongs to whichever evaluation set it last.
     */
    static ExecutionContext context;

    /**
     * Lists 27 names, each matching a public static method of this class; fetchBody is public but
     * not listed.
     */
    static String[] Export;

    static {
        // Mode 0 is Context.MODE_PRIVATE, and the directory name here is "dualcache" joined
        // directly to the cache name.
        File cacheDir = CalcNoteApplication.getInstance().getDir("dualcache".concat(CACHE_NAME), 0);
        CacheSerializer<BytesCacheInfo> serializer = new BytesCacheInfo.Serializer();
        // The builder rejects a cache whose RAM and disk layers are both disabled.
        DualCache<BytesCacheInfo> cache = new Builder<BytesCacheInfo>(CACHE_NAME, CACHE_VERSION)
                .useSerializerInRam(MEMORY_CACHE_SIZE, serializer)
                .useSerializerInDisk(DISK_CACHE_SIZE, cacheDir, serializer)
                .build();
        {
            HTTP_CACHE = cache;
            client = new OkHttpClient();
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
        // The circular trig functions pass the shared context to DoubleFunctions, whereas sinh and
        // the other Math-based helpers below never consult it for a Double argument.
        return DoubleFunctions.SIN.evaluateDouble(new FunctionCall(theta), context);
    }

    public static double cos(double theta) {
        return DoubleFunctions.COS.evaluateDouble(new FunctionCall(theta), context);
    }

    public static double tan(double theta) {
        return DoubleFunctions.TAN.evaluateDouble(new FunctionCall(theta), context);
    }

    public static double asin(double theta) {
        return DoubleFunctions.ASIN.evaluateDouble(new FunctionCall(theta), context);
    }

    public static double acos(double theta) {
        return DoubleFunctions.ACOS.evaluateDouble(new FunctionCall(theta), context);
    }

    public static double atan(double theta) {
        return DoubleFunctions.ATAN.evaluateDouble(new FunctionCall(theta), context);
    }

    public static double sinh(double x) {
        return Math.sinh(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double cosh(double x) {
        return Math.cosh(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double tanh(double x) {
        return Math.tanh(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double ln(double x) {
        return Math.log(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double log(double x) {
        return Math.log10(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double log2(double x) {
        // Change of base: for x = 8, ln 8 / ln 2 gives 3.
        return Math.log(firstArgumentAsDouble(new FunctionCall(x))) / Math.log(2.0);
    }

    public static double abs(double x) {
        return Math.abs(firstArgumentAsDouble(new FunctionCall(x)).doubleValue());
    }

    public static double sqrt(double x) {
        return Math.sqrt(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double cbrt(double x) {
        return Math.cbrt(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double floor(double x) {
        return Math.floor(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double ceil(double x) {
        return Math.ceil(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double round(double x) {
        // Math.round returns a long, widened back to double; halves round toward positive
        // infinity, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(firstArgumentAsDouble(new FunctionCall(x)).doubleValue());
    }

    public static double pow(double x, double y) {
        FunctionCall request = new FunctionCall(x, y);
        return Math.pow(DoubleFunctions.toDouble(context, request.arguments.get(0)),
                DoubleFunctions.toDouble(context, request.arguments.get(1)));
    }

    public static double exp(double x) {
        return Math.exp(firstArgumentAsDouble(new FunctionCall(x)));
    }

    public static double rup(double value, double scale) {
        FunctionCall request = new FunctionCall(value, scale);
        double number = DoubleFunctions.toDouble(context, request.arguments.get(0));
        double digits = DoubleFunctions.toDouble(context, request.arguments.get(1));
        // Only an integral scale is accepted: rup(1.234, 2) passes on 2 digits, while a scale of
        // 0.5 reaches the failure below.
        if (MathUtils.isInteger(digits)) {
            return MathUtils.roundUp(number, (int) digits);
        }
        ArgumentErrors.fail("Scale must be an integer");
        // The value is used only if ArgumentErrors.fail returns normally.
        return 0.0;
    }

    public static double rdown(double value, double scale) {
        FunctionCall request = new FunctionCall(value, scale);
        double number = DoubleFunctions.toDouble(context, request.arguments.get(0));
        double digits = DoubleFunctions.toDouble(context, request.arguments.get(1));
        if (MathUtils.isInteger(digits)) {
            return MathUtils.roundDown(number, (int) digits);
        }
        ArgumentErrors.fail("Scale must be an integer");
        return 0.0;
    }

    public static double rhup(double value, double scale) {
        FunctionCall request = new FunctionCall(value, scale);
        double number = DoubleFunctions.toDouble(context, request.arguments.get(0));
        double digits = DoubleFunctions.toDouble(context, request.arguments.get(1));
        if (MathUtils.isInteger(digits)) {
            return MathUtils.roundHalfUp(number, (int) digits);
        }
        ArgumentErrors.fail("Scale must be an integer");
        return 0.0;
    }

    // Converts the first argument to a double; null when there is none or its type is not supported
    private static Double firstArgumentAsDouble(FunctionCall request) {
        if (request.arguments.isEmpty()) {
            return null;
        }
        Object argument = request.arguments.get(0);
        // Checked in order Double, BigDecimal, ExpressionToken; any other type falls through to
        // null.
        if (argument instanceof Double) {
            return (Double) argument;
        } else if (argument instanceof BigDecimal) {
            return ((BigDecimal) argument).doubleValue();
        } else if (argument instanceof ExpressionToken) {
            return ((ExpressionToken) argument).toDouble(context);
        }
        return null;
    }


    public static boolean isRef(Object object) {
        // Null yields false, since instanceof is false for null.
        return object instanceof LineReferenceToken;
    }


    /**
     * A line reference whose line has no result yields null, and an expression is evaluated
     * against the shared context.
     */
    public static Double val(Object refOrFormula) {
        if (refOrFormula instanceof LineReferenceToken) {
            LineReferenceToken lineReferenceToken = (LineReferenceToken) refOrFormula;
            if (context.hasResult(lineReferenceToken.referenceIndex)) {
                return context.getResult(lineReferenceToken.referenceIndex).doubleValue();
            }
        } else if (refOrFormula instanceof ExpressionToken) {
            ExpressionToken expression = (ExpressionToken) refOrFormula;
            return expression.toDouble(context);
        } else if (refOrFormula instanceof Double) {
            return (Double) refOrFormula;
        } else {
            // Any other type is cast to BigDecimal here, so callers must pass one of the four
            // accepted kinds.
            return ((BigDecimal) refOrFormula).doubleValue();
        }
        return null;
    }


    public static Double[] vals(Object from, Object to) {
        if (!(from instanceof LineReferenceToken) || !(to instanceof LineReferenceToken)) {
            ErrorReporter3.illegalArgument("Invalid arguments");
            // Reached only if illegalArgument returns normally.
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
            // Lines without a result are skipped, so the array can be shorter than the range, or
            // empty.
            if (context.hasResult(i)) {
                doubleList.add(context.getResult(i).doubleValue());
            }
        }

        return doubleList.toArray(new Double[0]);
    }


    public static String fetchBody(String urlstr) throws IOException {
        // Direct download with no URL check, no cache and no timeout wrapper, unlike get.
        return downloadBody(urlstr);
    }


    public static String get(String urlstr) {
        // only valid web URLs are fetched
        if (!Patterns.WEB_URL.matcher(urlstr).matches()) {
            // An invalid URL returns null without touching the cache or the network.
            return null;
        }

        // getBytes uses the platform's default charset; the URL "ab" gives the key "6162".
        String key = ByteString.of(urlstr.getBytes()).hex();
        DualCache<BytesCacheInfo> cache = HTTP_CACHE;
        BytesCacheInfo bytesCacheInfo = cache.get(key);
        // cached responses are reused for one hour
        if (bytesCacheInfo != null) {
            // One hour is 3,600,000 ms; the comparison is strict, so an entry exactly an hour old
            // is fetched again and overwritten.
            if ((bytesCacheInfo.timestamp > System.currentTimeMillis() - 1000 * 60 * 60)) {
                return bytesCacheInfo.data;
            }
        }

        // Blocks until the request completes or the 3 second timeout fires. Failures, including
        // the timeout, are rethrown here and never reach the cache.
        String ret = Single.fromCallable(() -> downloadBody(urlstr))
                .subscribeOn(Schedulers.io())
                .timeout(3L, TimeUnit.SECONDS, Schedulers.computation())
                .blockingGet();

        // The timestamp is taken after the download finishes, so the hour counts from the
        // completed fetch.
        cache.put(key, new BytesCacheInfo(ret, System.currentTimeMillis()));
        return ret;
    }


    private static String downloadBody(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            // Any non-2xx status is turned into an exception carrying the code, so only successful
            // bodies are returned or cached.
            if (!response.isSuccessful()) {
                throw new RuntimeException("GET request was failed. status=" + response.code());
            }
            // The try-with-resources block closes the response after the body has been read fully
            // into a string.
            return response.body().string();
        }
    }
}
