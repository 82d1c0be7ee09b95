/*
 * Bundles unrelated static helpers with a small abstract base whose instances carry an integer
 * kind. The helpers cover a preference-backed match-rate history, reuse of a parked coroutine
 * callback, JSON error messages, image painters and a horizontal pager built on a recording
 * composer, Material motion theme lookups, a rule-expression operator evaluator, view-tree owner
 * lookup and text ellipsis padding. Most helpers take everything they need as arguments and keep
 * no state between calls. The composer-based methods rely on each remembered-value read being
 * paired with an update in a fixed order. The match-rate history is written under a class-level
 * lock.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Matcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.reflect.KProperty0;
import kotlin.text.MatchGroup;
import kotlin.text.MatcherMatchResult$groups$1;
import kotlin.text.Regex;

/**
 * The SDK roles of AlignmentStrategy, moved out unchanged; kept out of the build.
 */
public abstract class AlignmentStrategyOther {

    public static final MarkerValue MARKER = new MarkerValue();
    public static final KindSwitch KIND_SWITCH = new KindSwitch(1);
    public static final Object SENTINEL = new Object();
    public static final KindSelector KIND_SELECTOR = new KindSelector(4);
    public static final KindDispatcher KIND_DISPATCHER = new KindDispatcher(2);
    /**
     * Chooses behaviour in toString: only kind 15 prints the alignment name, every other kind
     * falls back to the default object text.
     */
    public final int kind;

    public AlignmentStrategyOther(int kind) {
        this.kind = kind;
    }

    // Keeps only the last 20 recorded '0'/'1' outcomes.
    public static SessionInfo2 parseMatchRateHistory(SharedPreferences preferences) {
        // A missing key yields the empty default, which the next check treats like a null value.
        String raw = preferences.getString("main_banner_match_rate_history", "");
        if (raw == null || raw.isEmpty()) {
            return new SessionInfo2("", 12);
        }

        // Example: a 25-character history gives startIndex 5, so characters 5..24 are scanned; a
        // 12-character history is scanned from 0.
        int startIndex = Math.max(0, raw.length() - 20);
        StringBuilder bits = new StringBuilder(Math.min(raw.length(), 20));
        for (int i = startIndex; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // Any other character is dropped rather than replaced, so the result can be shorter
            // than 20 even when the stored text was longer.
            if (c == '0' || c == '1') {
                bits.append(c);
            }
        }
        return new SessionInfo2(bits.toString(), 12);
    }

    public abstract int computeOffset(int rawOffset, View child);

    public abstract String getName();

    public abstract int layoutChild(View child, int state, int measureType);

    public int passThrough(int rawWidth, int state) {
        return rawWidth;
    }

    public LayoutSizeInfo createNode() {
        return new LayoutSizeInfo();
    }

    public static float parseControlPoint(String[] parts, int index) {
        // Float.parseFloat trims surrounding whitespace, so a piece such as " 0.2" from "0.4, 0.2"
        // still parses; a piece that is not a number throws NumberFormatException.
        float value = Float.parseFloat(parts[index]);
        // Both ends are allowed: 0 and 1 pass, 1.01 or -0.1 throw.
        if (value < 0 || value > 1) {
            throw new IllegalArgumentException(
                "Motion easing control point value must be between 0 and 1; instead got: "
                    + value
            );
        }
        return value;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 15:
                return "Alignment:" + getName();
            default:
                return super.toString();
        }
    }

    // Claims a reusable continuation if one is parked on the dispatched continuation, otherwise creates a new one.
    public static final ResultCallback7 tryResumeCancellable(final Continuation continuation) {
        // A plain continuation has no parked callback to reuse, so a fresh one is returned at
        // once.
        if (!(continuation instanceof ReusableDispatchedContinuation)) {
            return new ResultCallback7(1, continuation);
        }
        final ReusableDispatchedContinuation dispatched = (ReusableDispatchedContinuation) continuation;
        final AtomicReferenceFieldUpdater stateUpdater = ReusableDispatchedContinuation.stateUpdater;
        ResultCallback7 claimed;
        claim:
        while (true) {
            final Object state = stateUpdater.get(dispatched);
            final SessionInfo2 marker = CancelledMarker.marker;
            // An empty field is claimed by parking the marker; nothing is reused, so the method
            // ends by creating a new callback.
            if (state == null) {
                stateUpdater.set(dispatched, marker);
                claimed = null;
                break;
            }
            if (state instanceof ResultCallback7) {
                // The compare-and-set is retried only while the field still holds the same
                // callback; once another thread changes it, the outer loop re-reads the new state.
                do {
                    if (stateUpdater.compareAndSet(dispatched, state, marker)) {
                        claimed = (ResultCallback7) state;
                        break claim;
                    }
                } while (stateUpdater.get(dispatched) == state);
                continue;
            }
            // When the field already holds the marker or a Throwable, the loop reads it again and
            // waits for it to change; any other value is reported and ends the method with null.
            if (state != marker && !(state instanceof Throwable)) {
                ErrorReporter2.report(state, "Inconsistent state ");
                return null;
            }
        }
        if (claimed != null) {
            ResultCallback7 reused = null;
            final AtomicReferenceFieldUpdater resultUpdater = ResultCallback7.resultUpdater;
            final Object result = resultUpdater.get(claimed);
            // A claimed callback that already carries a cancellation handler is resumed here and
            // not reused, so control falls through to a new callback.
            if (result instanceof CancellationHandle && ((CancellationHandle) result).handler != null) {
                claimed.resumeNow();
            } else {
                // Resets the claimed callback's counter and result to their starting values before
                // it is handed out again.
                ResultCallback7.countUpdater.set(claimed, 536870911);
                resultUpdater.set(claimed, ResumeMarkers.NONE);
                reused = claimed;
            }
            if (reused != null) {
                return reused;
            }
        }
        return new ResultCallback7(2, continuation);
    }

    public static final CursorPosition2 adjustCursor(LayoutSink resolveCursor, int position) {
        TextContext text = resolveCursor.text;
        LayoutContext layout = resolveCursor.layout;
        // Empty text skips the line checks and always resolves backward.
        if (text.content.text.length() != 0) {
            final int line = layout.lineOf(position);
            if (position != 0 && line == layout.lineOf(position - 1)
                || position != text.content.text.length() && line == layout.lineOf(position + 1)) {
                return resolveCursor.forward(position);
            }
        }
        return resolveCursor.backward(position);
    }

    public static final void throwTrailingCommaError(final JsonLexer reader, final String entity) {
        final String message = "Trailing comma before the end of JSON ".concat(entity);
        // The error is reported one character before the lexer's current position.
        reader.fail(
            reader.position - 1,
            message,
            "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingComma = true' in 'Json {}' builder to support them."
        );
        throw null;
    }

    public static boolean isFunctionCall(String string, String functionName) {
        // Example: "path(M 0 0)" matches "path"; "path(M" lacks the closing bracket and
        // "mypath(x)" lacks the prefix, so both return false.
        return string.startsWith(functionName.concat("(")) && string.endsWith(")");
    }

    // UTF-8 continuation bytes lie in -128..-65.
    public static boolean isNotContinuationByte(byte value) {
        // Example: byte 0x80 reads as -128 and returns false; 'A' (65) and lead byte 0xC3 (-61)
        // return true.
        return value > -65;
    }

    // Multiplies numbers[start, end) by splitting the range in halves.
    public static java.math.BigInteger multiplyRange(final ArrayList<java.math.BigInteger> numbers, final int start, final int end) {
        // An empty range gives ONE, so callers can multiply an empty list safely.
        final int diff = end - start;
        switch (diff) {
            case 0:
                return java.math.BigInteger.ONE;
            case 1:
                return numbers.get(start);
            case 2:
                return numbers.get(start).multiply(numbers.get(start + 1));
            case 3:
                return numbers.get(start).multiply(numbers.get(start + 1)).multiply(numbers.get(start + 2));
            default:
                // The unsigned shift keeps the midpoint correct even if start + end overflows int.
                // Example: start 0, end 5 gives mid 2, so [0,2) and [2,5) are multiplied
                // separately, which keeps the two operands of similar size.
                final int mid = end + start >>> 1;
                return multiplyRange(numbers, start, mid).multiply(multiplyRange(numbers, mid, end));
        }
    }


    // Keeps inputs of 200+ characters readable in error messages by cutting them down around the index.
    public static final CharSequence truncateAroundIndex(final int index, final CharSequence string) {
        // Strings under 200 characters come back unchanged.
        if (!(string.length() >= 200)) {
            return string;
        }
        if (index != -1) {
            // Keeps 30 characters either side of the index. Example: length 500, index 100 gives
            // "....." plus characters 70..129 plus ".....".
            final int start = index - 30;
            final int end = index + 30;
            // A start of exactly 0 gets no prefix, since nothing is cut on the left.
            final String prefix = start > 0 ? "....." : "";
            final String suffix = end < string.length() ? "....." : "";
            final StringBuilder sb = StringFormatter.startWith(prefix);
            // Both ends are clamped, so an index near either end still yields a valid subsequence.
            final CharSequence subSequence = string.subSequence(start >= 0 ? start : 0, end > string.length() ? string.length() : end);
            return sb.append(subSequence.toString()).append(suffix).toString();
        }
        // Without an index only the last 60 characters are kept. Example: a 300-character input
        // gives "....." plus characters 240..299.
        final int tailStart = string.length() - 60;
        if (!(tailStart > 0)) {
            return string;
        }
        return "....." + string.subSequence(tailStart, string.length()).toString();
    }

    public static SubscriberDimensions parseDimensionSnapshot(final JsonObjectElement json) {
        // A "dimensions" value that is not a JSON object is treated as absent.
        final Object dimensionsElement = json.get("dimensions");
        JsonObjectElement dimensions;
        if (dimensionsElement instanceof JsonObjectElement) {
            dimensions = (JsonObjectElement) dimensionsElement;
        } else {
            dimensions = null;
        }
        final Object asOfElement = json.get("as_of");
        JsonPrimitiveElement primitive;
        if (asOfElement instanceof JsonPrimitiveElement) {
            primitive = (JsonPrimitiveElement) asOfElement;
        } else {
            primitive = null;
        }
        Long asOfSinceEpoch;
        // A missing "as_of", one that is not a whole number, or one below zero all leave
        // asOfSinceEpoch null.
        if (primitive == null
            || (asOfSinceEpoch = CursorPosition2Utils.longOrNull(primitive)) == null
            || asOfSinceEpoch < 0L) {
            asOfSinceEpoch = null;
        }
        if (dimensions != null && asOfSinceEpoch != null) {
            final ArrayList list = new ArrayList<>();
            // Each dimension is converted on its own; an entry that cannot be converted is skipped
            // and the rest are kept.
            for (final Map.Entry entry : (Set<Map.Entry>) dimensions.content.entrySet()) {
                final String key = (String) entry.getKey();
                final DimensionValue value = ListHelper.toDimensionValue((JsonTreeElement) entry.getValue());
                Pair pair;
                if (value == null) {
                    final LogLevel warn = LogLevel.WARN;
                    if (LogConfig.minimumLevel.compareTo(warn) <= 0) {
                        warn.name();
                    }
                    pair = null;
                } else {
                    pair = new Pair<>(key, value);
                }
                if (pair != null) {
                    list.add(pair);
                }
            }
            // Keys come from a JSON object, so the resulting map cannot receive duplicates.
            final Map map = MapsKt.toMap(list);
            // Date(long) reads the value as milliseconds since the epoch.
            return new SubscriberDimensions(map, new Date(asOfSinceEpoch.longValue()));
        }
        // Returns null unless both a dimensions object and a valid non-negative as_of are present.
        final LogLevel warn = LogLevel.WARN;
        if (LogConfig.minimumLevel.compareTo(warn) <= 0) {
            warn.name();
        }
        return null;
    }

    public static void loadGlideModule(final String glideModulePackageName) {
        final Object obj;
        Class<?> glideModuleClazz;
        try {
            // The module class is looked up by its fully qualified name; an unknown name becomes
            // IllegalArgumentException carrying the original cause.
            glideModuleClazz = Class.forName(glideModulePackageName);
        } catch (final ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
            // Requires a public no-argument constructor; each reflective failure is rethrown with
            // the class named in the message.
            obj = glideModuleClazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (final InstantiationException e) {
            throwGlideModuleError(glideModuleClazz, e);
            throw null;
        } catch (final IllegalAccessException e) {
            throwGlideModuleError(glideModuleClazz, e);
            throw null;
        } catch (final NoSuchMethodException e) {
            throwGlideModuleError(glideModuleClazz, e);
            throw null;
        } catch (final InvocationTargetException e) {
            throwGlideModuleError(glideModuleClazz, e);
            throw null;
        }
        throw new RuntimeException(StringIndexUtils.prefixed(obj, "Expected instanceof GlideModule, but found: "));
    }

    public static void recordMainBannerMatchRate(boolean didMatchRecommendedStrategy) {
        // The class lock serialises read, record and write, so two calls in this process cannot
        // both read the same old history and lose an outcome.
        synchronized (AlignmentStrategyOther.class) {
            try {
                final SharedPreferences preferences = PreferenceStore.getPreferences();
                final MainBannerFallbackStrategy fallbackStrategy = AdAbTestHelper.INSTANCE.current().fallbackStrategy;
                // Reads the stored history, records the new outcome and writes the resulting bits
                // back; apply() saves asynchronously.
                final SessionInfo2 history = parseMatchRateHistory(preferences)
                    .record(didMatchRecommendedStrategy);
                preferences.edit().putString("main_banner_match_rate_history", history.bits).apply();
            } catch (final Exception e) {
                CompatUtils.recordNonFatal(new WarningException("Failed to record main banner match rate", e));
            }
        }
    }

    public static final AsyncImageState rememberAsyncImagePainter(
        final Object model,
        final ImageRequestHolder imageLoader,
        final ImagePainter placeholder,
        final Function1 error,
        final ImageContentScale contentScale,
        final RecordingComposer c,
        int n,
        final int n2
    ) {
        // The group opened here must be closed by the endGroup below on every path, or the
        // composer's group structure goes out of balance.
        c.startGroup(2140758544);
        // n2 is a bit mask of arguments left at their default: bit 4 makes the placeholder null
        // and bit 0x80 makes the error callback null, whatever was passed.
        final ImagePainter placeholder2 = ((n2 & 4) != 0) ? null : placeholder;
        final Function1 error2 = ((n2 & 0x80) != 0) ? null : error;
        final int key = ComposerConstants.KEY;
        final Function1 placeholder3;
        // A missing placeholder becomes a shared empty function, so the painter always has a
        // transform to call.
        if (placeholder2 == null) {
            placeholder3 = (Function1) PainterLambdas.EMPTY;
        } else {
            placeholder3 = new BillingLambda(21, (Object) placeholder2, (Object) null, (Object) null);
        }
        final Function1 error3;
        // The error callback stays null when absent instead of becoming an empty function.
        if (error2 == null) {
            error3 = null;
        } else {
            final Object o = new FunctionWrapper(18, error2);
            error3 = (Function1) o;
        }
        final AsyncImageState rememberAsyncImagePainter = createAsyncImagePainter(
            model, imageLoader, placeholder3, error3, contentScale, c
        );
        c.endGroup(false);
        return rememberAsyncImagePainter;
    }

    public static final AsyncImageState createAsyncImagePainter(
        final Object model,
        final ImageRequestHolder imageLoader,
        final Function1 transform,
        final Function1 onState,
        final ImageContentScale contentScale,
        final ComposerHandle tg
    ) {
        final RecordingComposer vr = (RecordingComposer) tg;
        vr.startGroup(-2020614074);
        final int key = ComposerConstants.KEY;
        final ImageLoadRequest imageRequest;
        // A ready request is used as is; any other model is wrapped into a new request built with
        // the context read from the composition.
        if (model instanceof ImageLoadRequest) {
            imageRequest = (ImageLoadRequest) model;
        } else {
            final ImageRequestBuilder builder = new ImageRequestBuilder((Context) vr.consume(AndroidLocals.LOCAL_CONTEXT));
            builder.data = model;
            imageRequest = builder.build();
        }
        final Object data = imageRequest.data;
        // Builders, bitmaps, vectors and painters are rejected as data; the last three throw
        // through throwUnsupportedType.
        if (data instanceof ImageRequestBuilder) {
            PreferenceValidation.checkRequest(
                "Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?"
            );
            return null;
        }
        if (data instanceof ImageSource) {
            throwUnsupportedType("ImageBitmap");
            throw null;
        }
        if (data instanceof ImageVectorHolder) {
            throwUnsupportedType("ImageVector");
            throw null;
        }
        if (data instanceof ImagePainter) {
            throwUnsupportedType("Painter");
            throw null;
        }
        // The painter drives the request itself, so a request that already has a target is
        // rejected.
        if (!(imageRequest.target == null)) {
            PreferenceValidation.checkRequest("request.target must be null.");
            return null;
        }
        vr.startGroup(-492369756);
        // The painter state is created only on the first composition at this call site; later
        // compositions get the same remembered instance back.
        Object current = vr.rememberedValue();
        if (current == ComposerMarkers.EMPTY) {
            current = new AsyncImageState(imageLoader, imageRequest);
            vr.updateRememberedValue(current);
        }
        vr.endGroup(false);
        final AsyncImageState rememberedPainter = (AsyncImageState) current;
        // These fields are overwritten on every composition, so the remembered painter always uses
        // the latest callbacks, scale and loader.
        rememberedPainter.transform = transform;
        rememberedPainter.onState = onState;
        rememberedPainter.contentScale = contentScale;
        rememberedPainter.filterQuality = 1;
        // Preview mode follows the inspection-mode value read from the composition.
        rememberedPainter.isPreview = (Boolean) vr.consume(ComposerHandle2.LOCAL_INSPECTION_MODE);
        rememberedPainter.imageLoaderState.setValue(imageLoader);
        rememberedPainter.requestState.setValue(imageRequest);
        // Runs after every field is set, so the painter sees the final request and loader when it
        // reacts.
        rememberedPainter.onRemembered();
        vr.endGroup(false);
        return rememberedPainter;
    }

    public static void checkNotNull(final Object any, final String parameterName) {
        // A non-null value returns at once; null fails with only the parameter name in the
        // message.
        if (any != null) {
            return;
        }
        Assertions.fail(parameterName);
    }

    public static int resolveIntAttribute(final Context context, int attributeRes, int defaultValue) {
        final TypedValue value = TypeHelper.resolveAttribute(context.getTheme(), attributeRes);
        // Only decimal integer attributes count; an unresolved attribute or any other type, such
        // as a hex integer or a dimension, returns the default.
        if (value == null || value.type != TypedValue.TYPE_INT_DEC) {
            return defaultValue;
        }
        return value.data;
    }

    public static TimeInterpolator resolveMotionEasing(
        final Context context, final int motionEasingAttrResId, final TimeInterpolator defaultTimeInterpolator
    ) {
        final TypedValue motionEasing = new TypedValue();
        // The true argument follows references, so an attribute pointing at another attribute
        // resolves to its final value.
        if (!context.getTheme().resolveAttribute(motionEasingAttrResId, motionEasing, true)) {
            return defaultTimeInterpolator;
        }
        if (motionEasing.type == TypedValue.TYPE_STRING) {
            final String motionEasingString = String.valueOf(motionEasing.string);
            // A string that is neither "cubic-bezier(...)" nor "path(...)" is loaded as an
            // interpolator resource by the value's resource id.
            if (!isFunctionCall(motionEasingString, "cubic-bezier") && !isFunctionCall(motionEasingString, "path")) {
                return AnimationUtils.loadInterpolator(context, motionEasing.resourceId);
            }
            if (isFunctionCall(motionEasingString, "cubic-bezier")) {
                // Strip "cubic-bezier(" and the closing ")".
                final String[] splittedPoints = motionEasingString.substring(13, motionEasingString.length() - 1).split(",");
                // Each piece must lie within 0..1, or parseControlPoint throws before the
                // interpolator is built.
                if (splittedPoints.length == 4) {
                    final float controlX1 = parseControlPoint(splittedPoints, 0);
                    final float controlY1 = parseControlPoint(splittedPoints, 1);
                    final float controlX2 = parseControlPoint(splittedPoints, 2);
                    final float controlY2 = parseControlPoint(splittedPoints, 3);
                    return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
                }
                // Any other number of control points fails, with the count in the message.
                Preconditions3.failWithCount(
                    "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ",
                    splittedPoints.length
                );
                return null;
            }
            if (isFunctionCall(motionEasingString, "path")) {
                final String pathData = StringIndexUtils.slice(1, 5, motionEasingString);
                final Path path = new Path();
                // The path string is parsed into nodes first, and the nodes are then drawn into
                // the Path.
                final PathNode[] nodes = ImageDecoderAdapter.parsePathNodes(pathData);
                // A malformed path is reported with its text and the original exception as cause.
                try {
                    ImageDecoderAdapter.applyNodes(nodes, path);
                } catch (final RuntimeException e) {
                    Assertions.failWithCause("Error in parsing ".concat(pathData), e);
                    return null;
                }
                return new PathInterpolator(path);
            }
            PreferenceValidation.checkRequest("Invalid motion easing type: ".concat(motionEasingString));
            return null;
        }
        // Types other than strings fail, including resources that do not resolve to a string.
        PreferenceValidation.checkRequest(
            "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
        );
        return null;
    }

    public static MaterialSpringSpec resolveSpringSpec(final Context context) {
        final TypedValue springFastSpatialAttr = TypeHelper.resolveAttribute(
            context.getTheme(),
            R.attr.motionSpringFastSpatial
        );
        final int[] styleableRes = SpringAttrs.STYLEABLE;
        final TypedArray obtainStyledAttributes;
        // Without the theme attribute, the library's standard fast spatial spring style supplies
        // the values instead.
        if (springFastSpatialAttr == null) {
            obtainStyledAttributes = context.obtainStyledAttributes(
                null, styleableRes, 0, R.style.Motion_Material3_Spring_Standard_Fast_Spatial
            );
        } else {
            obtainStyledAttributes = context.obtainStyledAttributes(
                springFastSpatialAttr.resourceId, styleableRes
            );
        }
        final MaterialSpringSpec springSpec = new MaterialSpringSpec();
        try {
            // Float.MIN_VALUE is a sentinel here, so the throw triggers only when the style leaves
            // out the attribute; index 1 is read as stiffness and index 0 as damping.
            final float stiffness = obtainStyledAttributes.getFloat(1, Float.MIN_VALUE);
            if (stiffness == Float.MIN_VALUE) {
                throw new IllegalArgumentException(
                    "A MaterialSpring style must have stiffness value."
                );
            }
            final float damping = obtainStyledAttributes.getFloat(0, Float.MIN_VALUE);
            if (damping == Float.MIN_VALUE) {
                throw new IllegalArgumentException(
                    "A MaterialSpring style must have a damping value."
                );
            }
            springSpec.setStiffness(stiffness);
            springSpec.setDamping(damping);
        } finally {
            obtainStyledAttributes.recycle();
        }
        return springSpec;
    }


    public static void enableAutoSizeText(final AutoSizeTextView textView) {
        // Argument 1 switches on auto-sizing with default bounds.
        textView.setAutoSizeTextTypeWithDefaults(1);
    }


    public static final void setSlot(final FrameStack stack, final int i, final Object value) {
        // Slot indices are relative to the current frame, which is the last one in frames.
        // Example: top 10 with a 4-slot frame gives base 6, so i = 1 writes slots[7]. At least one
        // frame must exist.
        stack.slots[stack.top - stack.frames[stack.frameCount - 1].slotCount + i] = value;
    }

    public static final void setSlotPair(
        final FrameStack stack, final int i1, final Object value1, final int i2, final Object value2
    ) {
        // Computes the frame base once and writes both values into the same frame.
        final int base = stack.top - stack.frames[stack.frameCount - 1].slotCount;
        final Object[] slots = stack.slots;
        slots[i1 + base] = value1;
        slots[base + i2] = value2;
    }

    public static void throwGlideModuleError(final Class klass, final ReflectiveOperationException exception) {
        // Always throws, naming the class and keeping the reflective exception as cause.
        throw new RuntimeException(
            "Unable to instantiate GlideModule implementation for " + klass,
            exception
        );
    }

    public static final JsonFloatException createNonFiniteException(final String input, final Number value) {
        // The offending input is cut to its last 60 characters once it is 200 characters or more.
        return new JsonFloatException(
            "Unexpected special floating-point value "
                + value
                + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: "
                + truncateAroundIndex(-1, input)
        );
    }

    public static final void throwNonFiniteError(final JsonLexer reader, final Number value) {
        JsonLexer.failWithDefaults(
            reader,
            "Unexpected special floating-point value " + value +
                ". By default, non-finite floating point values are prohibited because they do not conform JSON specification",
            0, "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'", 2
        );
        throw null;
    }

    /**
     * The message names the key type's serial name and kind, and the builder option that allows
     * such keys.
     */
    public static final JsonFloatException createNonStringKeyException(final KeyDescriptor keyDescriptor) {
        return new JsonFloatException(
            "Value of type '" + keyDescriptor.getSerialName()
                + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '"
                + keyDescriptor.getKind()
                + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
        );
    }

    public static final void transformPointerEvent(
        final InputEventQueue pointerEvent,
        final long parentOffset,
        final Function1 transform,
        final boolean cancel
    ) {
        final MotionEvent motionEvent = pointerEvent.getMotionEvent();
        if (motionEvent != null) {
            // The action is saved so the event can be handed back exactly as it arrived.
            final int originalAction = motionEvent.getAction();
            if (cancel) {
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
            }
            // The offset packs x in the high 32 bits and y in the low 32 bits.
            motionEvent.offsetLocation(
                -Float.intBitsToFloat((int) (parentOffset >> 32)),
                -Float.intBitsToFloat((int) (parentOffset & 0xFFFFFFFFL))
            );
            // Example: parent offset (10, 20) moves an event at (15, 25) to (5, 5) for the
            // callback, then back to (15, 25).
            transform.invoke(motionEvent);
            // The location is shifted back and the action restored, so other readers of the same
            // event see no change.
            motionEvent.offsetLocation(
                Float.intBitsToFloat((int) (parentOffset >> 32)),
                Float.intBitsToFloat((int) (parentOffset & 0xFFFFFFFFL))
            );
            motionEvent.setAction(originalAction);
        } else {
            // Without an underlying platform event nothing is shifted or invoked; the request
            // check fails instead.
            PreferenceValidation.checkRequest(
                "The PointerEvent receiver cannot have a null MotionEvent."
            );
        }
    }

    public static final JsonInputException createJsonException(
        final int position, final CharSequence input, final String message
    ) {
        // Example: position 5 on a short input gives "Unexpected JSON token at offset 5: "
        // followed by the message and the full input.
        return createJsonExceptionAt(
            position,
            message + "\nJSON input: " + truncateAroundIndex(position, input)
        );
    }

    public static final String nonFiniteMessage(final Number value, final String key, final String input) {
        return "Unexpected special floating-point value "
            + value
            + " with key "
            + key
            + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: "
            + truncateAroundIndex(-1, input);
    }

    public static final JsonInputException createJsonExceptionAt(final int position, final String message) {
        return new JsonInputException(
            position >= 0 ? "Unexpected JSON token at offset " + position + ": " + message : message
        );
    }

    public static final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static final void HorizontalPager(
        final ModifierChain modifier,
        final PagerStateHolder state,
        final ContentPaddingValues contentPadding,
        final PagerStrategy flingBehavior,
        final boolean userScrollEnabled,
        final OverscrollHandler overscrollEffect,
        final int beyondViewportPageCount,
        final float pageSpacing,
        final PageSizeSpec pageSize,
        final ConfigSource pageNestedScrollConnection,
        final VerticalAlignment verticalAlignment,
        final AppHelper snapPosition,
        final ComposeItem pageContent,
        final ComposerHandle composer,
        final int changed,
        final int changed1
    ) {
        final ScrollOrientation horizontal = ScrollOrientation.Horizontal;
        final HorizontalBias horizontalAlignment = PageSizeSpec.CENTER_HORIZONTALLY;
        final RecordingComposer vr = (RecordingComposer) composer;
        // The restart group lets the composer rerun this function alone; it must be closed by
        // endRestartGroup on every path.
        vr.startRestartGroup(-572816025);
        int dirty;
        // Each parameter has a 3-bit field in changed; a field of 0 means the caller gave no
        // information, so the composer is asked and 4 (changed) or 2 (unchanged) is stored in that
        // parameter's field.
        if ((changed & 6) == 0) {
            dirty = changed | (vr.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= vr.changed(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= vr.changed(contentPadding) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // Fixed arguments, false and 1, are still compared in their own fields, so the bit
            // layout matches the full parameter list.
            dirty |= vr.changed(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= vr.changed(1) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= vr.changed(flingBehavior) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= vr.changed(userScrollEnabled) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= vr.changed(overscrollEffect) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= vr.changed(beyondViewportPageCount) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= vr.changed(pageSpacing) ? 536870912 : 268435456;
        }
        int dirty1;
        // changed1 covers the remaining parameters with the same 3-bit layout, starting again at
        // bit 1.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (vr.changed(pageSize) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= vr.changedInstance(pageNestedScrollConnection) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= vr.changedInstance(null) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= vr.changed(horizontalAlignment) ? 2048 : 1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= vr.changed(verticalAlignment) ? 16384 : 8192;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= vr.changed(snapPosition) ? 131072 : 65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= vr.changedInstance(pageContent) ? 1048576 : 524288;
        }
        // The body runs when bit 0 of dirty is set or any parameter's field lacks the unchanged
        // flag; otherwise the composer skips to the group end and keeps the previous output.
        if (vr.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x92493 & dirty1) != 599186)) {
            // A negative count fails before any state is remembered.
            if (beyondViewportPageCount < 0) {
                Requirements.fail("beyondViewportPageCount should be greater than or equal to 0, you selected " + beyondViewportPageCount);
            }
            final int stateDirty = dirty & 0x70;
            final boolean stateChanged = stateDirty == 32;
            final EmptyMarker empty = ComposerMarkers.EMPTY;
            // Every rememberedValue read below is followed by an optional update, in a fixed
            // order; that order must not change between compositions, or values would be read from
            // the wrong slots.
            Object pageCountValue = vr.rememberedValue();
            // The page-count function is rebuilt only when the pager state changed or on first
            // composition.
            if (stateChanged || pageCountValue == empty) {
                pageCountValue = new PagerStateLambda(state, 0);
                vr.updateRememberedValue(pageCountValue);
            }
            final Function0 pageCount = (Function0) pageCountValue;
            final int shiftedDirty = dirty >> 3;
            final int stateBits = shiftedDirty & 0xe;
            final int contentBits = dirty1 >> 15;
            final StateRef latestContent = StateSupport.rememberUpdated(pageContent, vr);
            // Gathers the change fields for state, content and key into the layout expected by the
            // checks below.
            final int itemProviderDirty = stateBits | contentBits & 0x70 | dirty1 & 0x380;
            final StateRef latestKey = StateSupport.rememberUpdated(null, vr);
            final boolean itemProviderChanged = ((itemProviderDirty & 0xe ^ 6) > 4 && vr.changed(state) || (itemProviderDirty & 6) == 4)
                | vr.changed(latestContent) | vr.changed(latestKey) | vr.changed(pageCount);
            Object itemProviderValue = vr.rememberedValue();
            // The item provider is two derived states chained together and exposed as a property
            // reference, so readers always get the latest provider value.
            if (itemProviderChanged || itemProviderValue == empty) {
                final MutationPolicy policy = MutationPolicy.DEFAULT;
                final DerivedStateHolder intervalContent = StateSupport.derivedState(policy,
                    new ItemProviderLambda(4, latestContent, latestKey, pageCount));
                final DerivedStateHolder itemProvider = StateSupport.derivedState(policy,
                    new IntervalContentLambda(14, intervalContent, state));
                itemProviderValue = new BoundPropertyReference(0, 1, ObservableState.class, itemProvider, "value",
                    "getValue()Ljava/lang/Object;");
                vr.updateRememberedValue(itemProviderValue);
            }
            final KProperty0 itemProviderProperty = (KProperty0) itemProviderValue;
            Object scopeValue = vr.rememberedValue();
            // The coroutine scope is created once and kept for the life of this call site.
            if (scopeValue == empty) {
                scopeValue = CompositionScopes.createScope(EmptyCoroutineContext.INSTANCE, vr);
                vr.updateRememberedValue(scopeValue);
            }
            final CoroutineScopeHandle coroutineScope = (CoroutineScopeHandle) scopeValue;
            Object measurePageCountValue = vr.rememberedValue();
            if (stateChanged || measurePageCountValue == empty) {
                measurePageCountValue = new PagerStateLambda(state, 1);
                vr.updateRememberedValue(measurePageCountValue);
            }
            final Function0 measurePageCount = (Function0) measurePageCountValue;
            final int shiftedNine = dirty >> 9;
            final int shiftedFifteen = dirty1 << 15;
            // Rearranges bits from dirty and dirty1 so each measure-policy input sits in its own
            // 3-bit field.
            final int policyDirty = dirty & 0xfff0 | shiftedNine & 0x70000 | shiftedNine & 0x380000
                | dirty1 << 21 & 0x1c00000 | shiftedFifteen & 0xe000000 | shiftedFifteen & 0x70000000;
            // Each term either uses the caller's known answer for that field or, when the field is
            // uncertain, asks the composer whether the value changed.
            final boolean policyStateChanged = (policyDirty & 0x70 ^ 0x30) > 32 && vr.changed(state) || (policyDirty & 0x30) == 32;
            final boolean policyInputsChanged = ((policyDirty & 0x380 ^ 0x180) > 256 && vr.changed(contentPadding) || (policyDirty & 0x180) == 256)
                | policyStateChanged
                | ((policyDirty & 0x1c00 ^ 0xc00) > 2048 && vr.changed(false) || (policyDirty & 0xc00) == 2048)
                | ((0xe000 & policyDirty ^ 0x6000) > 16384 && vr.changed(1) || (policyDirty & 0x6000) == 16384)
                | ((policyDirty & 0xe000000 ^ 0x6000000) > 67108864 && vr.changed(horizontalAlignment) || (policyDirty & 0x6000000) == 67108864)
                | ((policyDirty & 0x70000000 ^ 0x30000000) > 536870912 && vr.changed(verticalAlignment) || (policyDirty & 0x30000000) == 536870912)
                | ((policyDirty & 0x380000 ^ 0x180000) > 1048576 && vr.changed(pageSpacing) || (policyDirty & 0x180000) == 1048576)
                | ((policyDirty & 0x1c00000 ^ 0xc00000) > 8388608 && vr.changed(pageSize) || (policyDirty & 0xc00000) == 8388608)
                | ((contentBits & 0xe ^ 6) > 4 && vr.changed(snapPosition) || (contentBits & 6) == 4)
                | vr.changed(measurePageCount);
            final boolean policyChanged = ((policyDirty & 0x70000 ^ 0x30000) > 131072 && vr.changed(beyondViewportPageCount) || (policyDirty & 0x30000) == 131072)
                | policyInputsChanged | vr.changed(coroutineScope);
            Object measurePolicyValue = vr.rememberedValue();
            // The measure policy is rebuilt whenever any of its inputs, the page count or the
            // coroutine scope changed.
            if (policyChanged || measurePolicyValue == empty) {
                measurePolicyValue = new PagerMeasurePolicy(state, contentPadding, pageSpacing, pageSize, itemProviderProperty,
                    measurePageCount, verticalAlignment, beyondViewportPageCount, snapPosition, coroutineScope);
                vr.updateRememberedValue(measurePolicyValue);
            }
            final LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) measurePolicyValue;
            final ScrollOrientation vertical = ScrollOrientation.Vertical;
            final boolean semanticsChanged = ((stateBits ^ 6) > 4 && vr.changed(state) || (shiftedDirty & 6) == 4) | vr.changed(false);
            Object semanticsValue = vr.rememberedValue();
            // Semantics state depends only on the pager state and the fixed false flag.
            if (semanticsChanged || semanticsValue == empty) {
                semanticsValue = new PagerSemanticsState(state, false);
                vr.updateRememberedValue(semanticsValue);
            }
            final SemanticsState semanticsState = (SemanticsState) semanticsValue;
            // The fling wrapper is rebuilt when either the pager state or the fling behaviour
            // changed.
            final int flingChanged = (stateDirty == 32 ? 1 : 0) | ((dirty & 0x70000) == 131072 ? 1 : 0);
            Object flingValue = vr.rememberedValue();
            if (flingChanged != 0 || flingValue == empty) {
                flingValue = new PagerFlingWrapper(flingBehavior, state);
                vr.updateRememberedValue(flingValue);
            }
            final PagerFlingWrapper flingWrapper = (PagerFlingWrapper) flingValue;
            final ScrollSpec scrollSpec = (ScrollSpec) vr.consume(ScrollSpecLocals.LOCAL);
            final LayoutDirectionValue layoutDirection = (LayoutDirectionValue) vr.consume(CompositionLocals.LAYOUT_DIRECTION);
            // The replace group keeps the beyond-bounds state in a slot group of its own.
            vr.startReplaceGroup(-853904960);
            final boolean beyondBoundsChanged = stateDirty == 32 | vr.changed(scrollSpec) | vr.changed(layoutDirection.ordinal());
            Object beyondBoundsValue = vr.rememberedValue();
            if (beyondBoundsChanged || beyondBoundsValue == empty) {
                beyondBoundsValue = new PagerBeyondBoundsState(state, scrollSpec, layoutDirection);
                vr.updateRememberedValue(beyondBoundsValue);
            }
            final PagerBeyondBoundsState beyondBoundsState = (PagerBeyondBoundsState) beyondBoundsValue;
            vr.endGroup(false);
            final EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            ModifierChain boundsModifier;
            // Both branches open and close a replace group with distinct keys, so the composer can
            // tell which branch produced the slots.
            if (userScrollEnabled) {
                vr.startReplaceGroup(-853484445);
                final int boundsDirty = stateBits | dirty >> 21 & 0x70;
                // Uses the caller's answer for the state and page-count fields when known,
                // otherwise asks the composer.
                final int boundsStateChanged = (boundsDirty & 0xe ^ 6) > 4 && vr.changed(state) || (boundsDirty & 6) == 4 ? 1 : 0;
                final int boundsChanged = ((boundsDirty & 0x70 ^ 0x30) > 32 && vr.changed(beyondViewportPageCount) || (boundsDirty & 0x30) == 32 ? 1 : 0)
                    | boundsStateChanged;
                Object boundsValue = vr.rememberedValue();
                if (boundsChanged != 0 || boundsValue == empty) {
                    boundsValue = new PagerBoundsState(state, beyondViewportPageCount);
                    vr.updateRememberedValue(boundsValue);
                }
                boundsModifier = ImageDecoderAdapter.beyondBoundsModifier((PagerBoundsState) boundsValue, state.beyondBoundsInfo, horizontal);
                vr.endGroup(false);
            } else {
                // An empty group is still opened and closed, so switching scrolling off replaces
                // the other branch's slots cleanly.
                vr.startReplaceGroup(-853054661);
                vr.endGroup(false);
                boundsModifier = emptyModifier;
            }
            // The remeasurement and await-layout modifiers from the pager state are chained first,
            // then the pager semantics.
            final ModifierChain gestureModifier = RuleEngine.pagerSemantics(
                modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                itemProviderProperty, semanticsState, horizontal, userScrollEnabled);
            // The final modifier chain adds semantics only when user scrolling is on, then bounds,
            // scrolling, pointer input and nested scroll, and lays out the pages lazily with the
            // chosen measure policy.
            LazyLayoutSupport.lazyLayout(itemProviderProperty,
                NestedScrollModifiers.nestedScroll(
                    SharedOperations.scrollable(
                        (userScrollEnabled
                            ? gestureModifier.then(SemanticsModifiers.semantics(emptyModifier, false,
                                new PagerSemanticsLambda(0, state, coroutineScope, false)))
                            : gestureModifier.then(emptyModifier)).then(boundsModifier),
                        state, horizontal, overscrollEffect, userScrollEnabled, flingWrapper, state.interactionSource,
                        beyondBoundsState
                    ).then(PointerModifiers.pointerInput(emptyModifier, state, new PagerGestureLambda(state, 1))),
                    pageNestedScrollConnection, null),
                state.prefetchState, measurePolicy, vr, 0);
        } else {
            // Skipping keeps the slots from the previous composition.
            vr.skipToGroupEnd();
        }
        final RecomposeScopeState endRestartGroup = vr.endRestartGroup();
        // A non-null scope means the composer may rerun this function later; the captured
        // arguments and change masks let it do so without the parent.
        if (endRestartGroup != null) {
            endRestartGroup.block = new HorizontalPagerRestart(modifier, state, contentPadding, flingBehavior,
                userScrollEnabled, overscrollEffect, beyondViewportPageCount, pageSpacing, pageSize,
                pageNestedScrollConnection, verticalAlignment, snapPosition, pageContent, changed, changed1);
        }
    }

    public static void throwUnsupportedType(final String type) {
        // Always throws; the message names the type and points to the foundation Image composable.
        final String hint = HashUtils.concat(
            "If you wish to display this ", type, ", use androidx.compose.foundation.Image."
        );
        throw new IllegalArgumentException(
            StringIndexUtils.join("Unsupported type: ", type, ". ", hint)
        );
    }

    public static void assignLocalOwners(final DataStore writer, final List list, final LocalOwner owner) {
        // An empty list leaves every group untouched.
        if (!list.isEmpty()) {
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each anchor is turned into its current group index, then its address in the
                // groups array.
                final int index = writer.anchorIndex((SlotAnchor) list.get(i));
                final int address = writer.groupAddress(index);
                final int slotStart = writer.slotIndex(writer.groups, address);
                Object slot;
                // The group's first slot is read only if the group owns any data; an empty group
                // counts as the empty marker.
                if (slotStart < writer.dataIndex(writer.groups, writer.groupAddress(index + 1))) {
                    slot = writer.slots[writer.dataAddress(slotStart)];
                } else {
                    slot = ComposerMarkers.EMPTY;
                }
                RecomposeScopeState scope;
                if (slot instanceof RecomposeScopeState) {
                    scope = (RecomposeScopeState) slot;
                } else {
                    scope = null;
                }
                // Only slots holding a recompose scope get the new owner; other slot values are
                // left alone.
                if (scope != null) {
                    scope.owner = owner;
                }
            }
        }
    }

    public static void requirePositive(final int value, final String text) {
        // Zero and negative values both fail. Example: value 0 with text "size" gives "size > 0
        // required but it was 0".
        if (!(value > 0)) {
            throw new IllegalArgumentException(text + " > 0 required but it was " + value);
        }
    }

    public static void writeBytes(final File file, final byte[] array) throws IOException {
        // With no options, APPEND is absent, so the file is truncated and overwritten rather than
        // appended to.
        final WriteOption[] options = new WriteOption[0];
        final OptionSet openOptions = SetHelper.setOf(options);
        // try-with-resources closes the stream even when the write fails.
        try (final OutputStream stream = new FileOutputStream(file, openOptions.contains(WriteOption.APPEND))) {
            stream.write(array);
        }
    }

    public static void ensureParentDirectory(final File file) throws IOException {
        // Canonicalising first gives a relative name such as "out.txt" a real parent directory
        // instead of null.
        final File parent = file.getCanonicalFile().getParentFile();
        if (parent != null) {
            // The result of mkdirs is not used; the isDirectory check covers both a failed
            // creation and an existing directory.
            parent.mkdirs();
            if (!parent.isDirectory()) {
                Preconditions3.fail(TypeHelper2.describe(file, "Unable to create parent directories of "));
            }
        }
    }

    // Doubles a 128-bit block in GF(2^128) (shift left by one, reduce with 0x87).
    public static byte[] doubleGaloisBlock(final byte[] block) {
        // Inputs of any length other than 16 bytes fail the request check instead.
        if (block.length == 16) {
            final byte[] out = new byte[16];
            for (int i = 0; i < 16;) {
                // Each byte moves one bit left, and the top bit of the next byte moves into its
                // lowest bit.
                out[i] = (byte) (block[i] << 1 & 0xFE);
                if (i < 15) {
                    final byte[] array2 = out;
                    final int n = i;
                    array2[n] |= (byte) (block[i + 1] >> 7 & 1);
                }
                ++i;
            }
            final byte[] array3 = out;
            final int n2 = 15;
            // block[0] >> 7 is -1 when the top bit is set and 0 otherwise, so the mask yields 0x87
            // or 0. Example: block[0] = 0x80 XORs 0x87 into the last byte; block[0] = 0x7F leaves
            // it unchanged.
            array3[n2] ^= (byte) (block[0] >> 7 & (byte) -121);
            return out;
        }
        PreferenceValidation.checkRequest("value must be a block.");
        return null;
    }

    public static OperatorValue evaluateOperator(final EvalContext context, final OperatorValue argument, final String operator) {
        try {
            final Integer three = 3;
            final Integer two = 2;
            MatchGroup group = null;
            final OperatorValue nullValue = ValueDefaults.NULL_VALUE;
            // Each case checks its operand count and types and returns a new value; a bad operand
            // reports an error and returns null, and any other name throws
            // UnknownOperatorException.
            switch (operator) {
                case "rc.regexReplace": {
                    // Arguments are evaluated before use here, unlike rc.let, which reads its
                    // bindings unevaluated.
                    final ArrayList operands = OperatorSupport.evaluateArguments(argument, context);
                    OperatorSupport.checkArity(operands.size(), "rc.regexReplace", ListHelper.listOf(three));
                    final RegexOperands regexOperands = RegexFactory.create("rc.regexReplace", operands);
                    final OperatorValue replacementValue = (OperatorValue) operands.get(2);
                    if (replacementValue instanceof StringValue) {
                        final Regex regex = regexOperands.regex;
                        final String input = regexOperands.input;
                        // Quoting makes "$" and "\" literal, so a replacement of "$1" inserts the
                        // text "$1" instead of group 1.
                        final String replacement = Matcher.quoteReplacement(((StringValue) replacementValue).value);
                        final String replaced = regex.e(replacement, input);
                        return new StringValue(replaced);
                    }
                    OperatorErrors.unexpected(replacementValue, "operator 'rc.regexReplace' expected a string replacement, got ");
                    return null;
                }
                case "rc.regexMatch": {
                    final ArrayList operands = OperatorSupport.evaluateArguments(argument, context);
                    OperatorSupport.checkArity(operands.size(), "rc.regexMatch", ListHelper.listOf(two));
                    final RegexOperands regexOperands = RegexFactory.create("rc.regexMatch", operands);
                    final Regex regex = regexOperands.regex;
                    final String input = regexOperands.input;
                    // find() accepts a match anywhere in the input. Example: pattern "b" on "abc"
                    // returns true.
                    final boolean found = regex.a.matcher(input).find();
                    return new BooleanValue(found);
                }
                case "rc.let": {
                    final List operands = OperatorSupport.argumentsOf(argument);
                    OperatorSupport.checkArity(operands.size(), "rc.let", ListHelper.listOf(two));
                    final OperatorValue bindingsExpression = (OperatorValue) operands.get(0);
                    if (bindingsExpression instanceof ObjectValue) {
                        final OperatorValue body = (OperatorValue) operands.get(1);
                        final Map bindings = ((ObjectValue) bindingsExpression).fields;
                        // Binding names are processed in sorted order, so errors and evaluation
                        // order do not depend on how the object was built.
                        final Iterable names = (Iterable) CollectionHelpers.sorted((Iterable) bindings.keySet());
                        final int capacity = MapCapacity.forSize(CollectionSorter.collectionSizeOrDefault(names, 10));
                        // Sized for the binding count but never below 16 entries.
                        final Map scope = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                        for (final Object element : names) {
                            final String name = (String) element;
                            // Names that are empty or contain a dot are rejected, since a dot
                            // would make the name look like a path.
                            if (name.length() == 0 || TextSearch.contains(name, ".", false)) {
                                throw new OperatorException(StringFormatter.appendClosing('\'',
                                    "operator 'rc.let' expected a binding name that is non-empty and free of '.', got '",
                                    name));
                            }
                            OperatorValue binding = (OperatorValue) bindings.get(name);
                            if (binding == null) {
                                binding = nullValue;
                            }
                            // Each binding is evaluated in the outer context, so one binding
                            // cannot see another from the same rc.let.
                            scope.put(element, RuleEngine.evaluate(binding, context));
                        }
                        // The body runs with the outer data and root; new bindings are added to
                        // the existing ones and win when a name is already bound.
                        return RuleEngine.evaluate(body, new EvalContext((OperatorValue) context.data,
                            (ObjectValue) context.root, MapsKt.plus((Map) context.bindings, scope)));
                    }
                    OperatorErrors.unexpected(bindingsExpression, "operator 'rc.let' expected an object of bindings, got ");
                    return null;
                }
                case "rc.fromEntries": {
                    // The argument can be one array element or a bare value; an array with zero or
                    // several elements gives null, which then fails the array check.
                    final OperatorValue first = (OperatorValue) CollectionHelpers.singleOrNull(
                        argument instanceof ArrayValue ? ((ArrayValue) argument).items : ListHelper.listOf(argument));
                    final OperatorValue evaluated = RuleEngine.evaluate(first != null ? first : nullValue, context);
                    if (evaluated instanceof ArrayValue) {
                        final Map map = new LinkedHashMap<>();
                        for (final OperatorValue entry : (List<OperatorValue>) ((ArrayValue) evaluated).items) {
                            if (entry instanceof ArrayValue) {
                                final List pair = ((ArrayValue) entry).items;
                                if (pair.size() == 2) {
                                    // A repeated key overwrites the earlier value while keeping
                                    // its original position in the map.
                                    map.put(ValueKeys.keyOf((OperatorValue) pair.get(0)), pair.get(1));
                                    continue;
                                }
                            }
                            // Any entry that is not a two-element array aborts the whole
                            // conversion.
                            OperatorErrors.unexpected(entry, "operator 'rc.fromEntries' expected a two-element [key, value] entry, got ");
                            return null;
                        }
                        return new ObjectValue(map);
                    }
                    OperatorErrors.unexpected(evaluated, "operator 'rc.fromEntries' expected array, got ");
                    return null;
                }
                case "rc.regexExtract": {
                    final ArrayList operands = OperatorSupport.evaluateArguments(argument, context);
                    OperatorSupport.checkArity(operands.size(), "rc.regexExtract", ListHelper.listOfAll(new Integer[]{two, three}));
                    final RegexOperands regexOperands = RegexFactory.create("rc.regexExtract", operands);
                    final Regex regex = regexOperands.regex;
                    int groupIndex = 0;
                    final OperatorValue groupValue = (OperatorValue) CollectionHelpers.getOrNull(2, operands);
                    if (groupValue != null) {
                        long longGroup;
                        // An integer group number above Integer.MAX_VALUE is capped there, so the
                        // group-count check below rejects it.
                        if (groupValue instanceof IntValue && (longGroup = ((IntValue) groupValue).value) >= 0L) {
                            groupIndex = (int) (longGroup > 2147483647L ? 2147483647L : longGroup);
                        } else {
                            double doubleGroup;
                            // A double is accepted only when whole and non-negative. Example: 2.0
                            // becomes group 2, while 1.5 and -1.0 are rejected.
                            if (!(groupValue instanceof DoubleValue) || !((doubleGroup = ((DoubleValue) groupValue).value) >= 0.0)
                                || doubleGroup % 1.0 != 0.0) {
                                OperatorErrors.unexpected(groupValue,
                                    "operator 'rc.regexExtract' expected a whole, non-negative group number, got ");
                                return null;
                            }
                            if (!Double.isNaN(doubleGroup)) {
                                if (doubleGroup >= 2.147483647E09) {
                                    groupIndex = Integer.MAX_VALUE;
                                } else if (doubleGroup <= -2.147483648E09) {
                                    groupIndex = Integer.MIN_VALUE;
                                } else {
                                    groupIndex = (int) doubleGroup;
                                }
                            }
                        }
                    }
                    // Matching against the empty string is only a way to read the pattern's
                    // capture-group count.
                    final int groupCount = regex.a.matcher("").groupCount();
                    // Group 0 is the whole match, so valid numbers run from 0 to groupCount.
                    if (groupIndex > groupCount) {
                        throw new OperatorException("operator 'rc.regexExtract' asked for group " + groupIndex + " of a pattern with "
                            + groupCount + " capture group(s)");
                    }
                    final kotlin.text.b match = regex.a(regexOperands.input);
                    if (match != null) {
                        final MatcherMatchResult$groups$1 groups = match.c;
                        if (groups != null) {
                            group = groups.e(groupIndex);
                        }
                    }
                    // No match, or a group that took no part in the match, gives the null value
                    // rather than an error.
                    if (group != null) {
                        return new StringValue(group.getValue());
                    }
                    return nullValue;
                }
                case "rc.lower": {
                    // Locale.ROOT keeps the result independent of the device locale; under a
                    // Turkish locale, for example, "I" would otherwise lower to a dotless i.
                    final String lower = TypeHelper.evaluateStringArgument(context, argument, "rc.lower").toLowerCase(Locale.ROOT);
                    return new StringValue(Objects.requireNonNull(lower));
                }
                case "rc.slice": {
                    final ArrayList operands = OperatorSupport.evaluateArguments(argument, context);
                    OperatorSupport.checkArity(operands.size(), "rc.slice", ListHelper.listOfAll(new Integer[]{two, three}));
                    final OperatorValue source = (OperatorValue) operands.get(0);
                    // Strings are rejected with a hint to use substr instead.
                    if (!(source instanceof ArrayValue)) {
                        final String hint = source instanceof StringValue ? "; strings use 'substr'" : "";
                        throw new OperatorException("operator 'rc.slice' expected an array to slice, got " + source + hint);
                    }
                    final List elements = ((ArrayValue) source).items;
                    final int start = LazyLayoutSupport.requireIntArgument((OperatorValue) operands.get(1), "start");
                    final int size = elements.size();
                    // Negative positions count back from the end.
                    final List tail = CollectionHelpers.toList((Iterable) elements.subList(
                        start < 0 ? Math.max(size + start, 0) : Math.min(start, size), elements.size()));
                    // Without a length, everything from start to the end is returned.
                    if (operands.size() != 3) {
                        return new ArrayValue(tail);
                    }
                    final int length = LazyLayoutSupport.requireIntArgument((OperatorValue) operands.get(2), "length");
                    // A negative length drops items from the end of the tail. Example: tail [d, e]
                    // with length -1 gives [d]; length 9 clamps to 2.
                    final List sliced = CollectionHelpers.toList((Iterable) tail.subList(0,
                        length < 0 ? Math.max(tail.size() + length, 0) : Math.min(length, tail.size())));
                    return new ArrayValue(sliced);
                }
                case "rc.split": {
                    final ArrayList operands = OperatorSupport.evaluateArguments(argument, context);
                    OperatorSupport.checkArity(operands.size(), "rc.split", ListHelper.listOf(two));
                    final OperatorValue value = (OperatorValue) operands.get(0);
                    if (value instanceof StringValue) {
                        final OperatorValue separatorValue = (OperatorValue) operands.get(1);
                        if (separatorValue instanceof StringValue) {
                            final String delimiter = ((StringValue) separatorValue).value;
                            // An empty separator is reported as an error instead of being passed
                            // to split.
                            if (delimiter.length() != 0) {
                                final Iterable parts = (Iterable) TextSearch.split(((StringValue) value).value, new String[]{delimiter}, 6);
                                final ArrayList result = new ArrayList<>(CollectionSorter.collectionSizeOrDefault(parts, 10));
                                for (final String part : (Iterable<String>) parts) {
                                    result.add(new StringValue(part));
                                }
                                return new ArrayValue(result);
                            }
                        }
                        OperatorErrors.unexpected(separatorValue, "operator 'rc.split' expected a non-empty string separator, got ");
                        return null;
                    }
                    OperatorErrors.unexpected(value, "operator 'rc.split' expected a string to split, got ");
                    return null;
                }
                case "rc.upper": {
                    final String upper = TypeHelper.evaluateStringArgument(context, argument, "rc.upper").toUpperCase(Locale.ROOT);
                    return new StringValue(Objects.requireNonNull(upper));
                }
                case "rc.rootVar": {
                    // Resolution is delegated, with a callback that evaluates against this
                    // context.
                    return SharedOperations.resolveRootVar(argument, new ResolveLambda(context, 1), context, "rc.rootVar");
                }
                case "rc.semverCompare": {
                    final ArrayList operands = OperatorSupport.evaluateArguments(argument, context);
                    OperatorSupport.checkArity(operands.size(), "rc.semverCompare", ListHelper.listOf(two));
                    final SemverParts left = SemverParser.parse((OperatorValue) operands.get(0));
                    final SemverParts right = SemverParser.parse((OperatorValue) operands.get(1));
                    final List leftPreRelease = (List) left.preRelease;
                    final List rightPreRelease = (List) right.preRelease;
                    int ordering = 0;
                    boolean decided = false;
                    // Numeric parts are compared pair by pair as numbers, and the first difference
                    // decides. Example: 1.4.0 against 1.10.0 gives -1, because 4 < 10.
                    final Iterator numberPairs = CollectionHelpers.zip((ArrayList) left.numbers, (ArrayList) right.numbers).iterator();
                    while (numberPairs.hasNext()) {
                        final Pair pair = (Pair) numberPairs.next();
                        final long leftNumber = ((Number) pair.getFirst()).longValue();
                        final long rightNumber = ((Number) pair.getSecond()).longValue();
                        if (leftNumber != rightNumber) {
                            ordering = leftNumber < rightNumber ? -1 : 1;
                            decided = true;
                            break;
                        }
                    }
                    if (!decided) {
                        // A release without pre-release fields ranks above one with them.
                        if (leftPreRelease.isEmpty() && rightPreRelease.isEmpty()) {
                            ordering = 0;
                        } else if (leftPreRelease.isEmpty()) {
                            ordering = 1;
                        } else if (rightPreRelease.isEmpty()) {
                            ordering = -1;
                        } else {
                            ordering = 0;
                            // Pre-release fields are compared pair by pair. Example: alpha.1
                            // against alpha.beta gives -1, since numeric 1 ranks below beta.
                            final Iterator fieldPairs = CollectionHelpers.zip(leftPreRelease, rightPreRelease).iterator();
                            while (fieldPairs.hasNext()) {
                                final Pair pair = (Pair) fieldPairs.next();
                                final String leftField = (String) pair.getFirst();
                                final String rightField = (String) pair.getSecond();
                                final Long leftNumeric = SemverParser.toLongOrNull(leftField);
                                final Long rightNumeric = SemverParser.toLongOrNull(rightField);
                                int fieldOrdering;
                                if (leftNumeric != null && rightNumeric != null) {
                                    if (leftNumeric.equals(rightNumeric)) {
                                        fieldOrdering = 0;
                                    } else if (leftNumeric < rightNumeric) {
                                        fieldOrdering = -1;
                                    } else {
                                        fieldOrdering = 1;
                                    }
                                } else if (leftNumeric != null) {
                                    // Numeric fields rank below alphanumeric ones.
                                    fieldOrdering = -1;
                                } else if (rightNumeric == null) {
                                    if (leftField.equals(rightField)) {
                                        fieldOrdering = 0;
                                    } else if (leftField.compareTo(rightField) < 0) {
                                        fieldOrdering = -1;
                                    } else {
                                        fieldOrdering = 1;
                                    }
                                } else {
                                    // Only the right field is numeric, so the left one ranks
                                    // higher.
                                    fieldOrdering = 1;
                                }
                                if (fieldOrdering != 0) {
                                    ordering = fieldOrdering;
                                    break;
                                }
                            }
                            // When all compared fields match, the longer list ranks higher.
                            // Example: alpha against alpha.1 gives -1.
                            if (ordering == 0 && leftPreRelease.size() != rightPreRelease.size()) {
                                ordering = leftPreRelease.size() < rightPreRelease.size() ? -1 : 1;
                            }
                        }
                    }
                    // The result is always -1, 0 or 1.
                    return new IntValue(ordering);
                }
                case "rc.entries": {
                    final OperatorValue first = (OperatorValue) CollectionHelpers.singleOrNull(
                        argument instanceof ArrayValue ? ((ArrayValue) argument).items : ListHelper.listOf(argument));
                    final OperatorValue evaluated = RuleEngine.evaluate(first == null ? nullValue : first, context);
                    if (evaluated instanceof ObjectValue) {
                        final Map props = ((ObjectValue) evaluated).fields;
                        // Object entries come out sorted by key, each as a [key, value] array,
                        // with a missing value read as null.
                        final Iterable keys = (Iterable) CollectionHelpers.sorted((Iterable) props.keySet());
                        final ArrayList list = new ArrayList<>(CollectionSorter.collectionSizeOrDefault(keys, 10));
                        for (final String key : (Iterable<String>) keys) {
                            final StringValue keyValue = new StringValue(key);
                            OperatorValue value = (OperatorValue) props.get(key);
                            if (value == null) {
                                value = nullValue;
                            }
                            final List entry = ListHelper.listOfAll(new OperatorValue[]{keyValue, value});
                            list.add(new ArrayValue(entry));
                        }
                        return new ArrayValue(list);
                    }
                    if (evaluated instanceof ArrayValue) {
                        final Iterable items = (Iterable) ((ArrayValue) evaluated).items;
                        final ArrayList list = new ArrayList<>(CollectionSorter.collectionSizeOrDefault(items, 10));
                        int index = 0;
                        for (final Object item : items) {
                            final int nextIndex = index + 1;
                            // Guards the index against int overflow before it is used.
                            if (index < 0) {
                                ListHelper.throwIndexOverflow();
                                throw null;
                            }
                            final String indexText = String.valueOf(index);
                            // Array items become [index, item] pairs, with the index as a string.
                            // Example: [x, y] gives [["0", x], ["1", y]].
                            final List entry = ListHelper.listOfAll(new OperatorValue[]{new StringValue(indexText), (OperatorValue) item});
                            list.add(new ArrayValue(entry));
                            index = nextIndex;
                        }
                        return new ArrayValue(list);
                    }
                    OperatorErrors.unexpected(evaluated, "operator 'rc.entries' expected object or array, got ");
                    return null;
                }
                case "rc.sortBy": {
                    final List operands = OperatorSupport.argumentsOf(argument);
                    OperatorSupport.checkArity(operands.size(), "rc.sortBy", ListHelper.listOf(two));
                    final OperatorValue source = RuleEngine.evaluate((OperatorValue) operands.get(0), context);
                    if (source instanceof ArrayValue) {
                        final List items = ((ArrayValue) source).items;
                        final ArrayList sortKeys = new ArrayList<>(CollectionSorter.collectionSizeOrDefault(items, 10));
                        for (final OperatorValue item : (Iterable<OperatorValue>) items) {
                            // The key expression is evaluated once per item, with that item as the
                            // data.
                            sortKeys.add(RuleEngine.evaluate((OperatorValue) operands.get(1), context.withData(item)));
                        }
                        final ArrayList kinds = new ArrayList<>(CollectionSorter.collectionSizeOrDefault(sortKeys, 10));
                        for (final OperatorValue sortKey : (ArrayList<OperatorValue>) sortKeys) {
                            SortKeyKind kind;
                            if (sortKey instanceof StringValue) {
                                kind = SortKeyKind.STRING;
                            } else if (sortKey instanceof IntValue) {
                                kind = SortKeyKind.NUMBER;
                            } else {
                                if (!(sortKey instanceof DoubleValue)) {
                                    OperatorErrors.unexpected(sortKey, "operator 'rc.sortBy' expected string or number keys, got ");
                                    return null;
                                }
                                // The absolute-value test rejects infinities and NaN, since NaN
                                // fails every comparison.
                                if (!(Math.abs(((DoubleValue) sortKey).value) <= Double.MAX_VALUE)) {
                                    OperatorErrors.unexpected(sortKey, "operator 'rc.sortBy' expected a finite number key, got ");
                                    return null;
                                }
                                kind = SortKeyKind.NUMBER;
                            }
                            kinds.add(kind);
                        }
                        final boolean hasString = kinds.contains(SortKeyKind.STRING);
                        final boolean hasNumber = kinds.contains(SortKeyKind.NUMBER);
                        // Strings and numbers cannot be ordered together, so a mix of key types
                        // fails.
                        if (hasString && hasNumber) {
                            throw new OperatorException("operator 'rc.sortBy' expected keys of a single type, got both strings and numbers");
                        }
                        // An empty array has neither kind and falls to the number comparator,
                        // returning an empty result.
                        final SortComparator comparator = hasString ? new SortComparator(24) : new SortComparator(25);
                        final IntRange indices = ListHelper.indices(sortKeys);
                        final SortHelper keyComparator = new SortHelper(4, comparator, sortKeys);
                        // Sort the positions by their keys, then pick the items in that order.
                        final Iterable sortedIndices = (Iterable) CollectionHelpers.sortedWith(indices, new ComparatorAdapter(keyComparator, 4));
                        final ArrayList sorted = new ArrayList<>(CollectionSorter.collectionSizeOrDefault(sortedIndices, 10));
                        for (final Number position : (Iterable<Number>) sortedIndices) {
                            sorted.add((OperatorValue) items.get(position.intValue()));
                        }
                        return new ArrayValue(sorted);
                    }
                    OperatorErrors.unexpected(source, "operator 'rc.sortBy' expected an array to sort, got ");
                    return null;
                }
                default:
                    break;
            }
            throw new UnknownOperatorException(operator);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged and unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and null never equals a non-null value.
        return first == second || first != null && first.equals(second);
    }


    // Depth of the farthest ancestor carrying the tag; stops when a different tag value is met.
    public static final int tagDepth(int tagId, View view) {
        int depth = 0;
        int foundDepth = Integer.MAX_VALUE;
        Object tagValue = null;
        while (view != null) {
            // Example: no tag at depth 0, tag X at depths 1 and 2, tag Y at depth 3 returns 2;
            // with no tag anywhere the result stays Integer.MAX_VALUE.
            Object tag = view.getTag(tagId);
            if (tag != null) {
                if (tagValue == null) {
                    tagValue = tag;
                } else if (!tag.equals(tagValue)) {
                    return foundDepth;
                }
                foundDepth = depth;
            }
            depth++;
            ViewParent parent = ListHelper.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return foundDepth;
    }

    public static final View findViewTreeOwnerRoot(View view) {
        View current = view;
        if (view.isAttachedToWindow()) {
            // The stopping depth is the nearer of the two owner-tag depths.
            int ownerDepth = Math.min(tagDepth(com.tiktok.R.id.view_tree_lifecycle_owner, view),
                    tagDepth(R.id.view_tree_saved_state_registry_owner, view));
            View previous = current;
            int depth = 0;
            View beforePrevious = previous;
            View next;
            // Walks up from the view; previous trails one step behind, so it is the child on the
            // path to current.
            for (; current != null; current = next) {
                // At the owner depth, current is returned when its parent is a ViewGroup;
                // otherwise its child on the path is returned.
                if (depth == ownerDepth) {
                    if (!(current.getParent() instanceof ViewGroup)) {
                        return previous;
                    }
                    return current;
                }
                // A view carrying a composition parent ends the walk early.
                if (getCompositionParent(current) != null) {
                    return current;
                }
                depth++;
                ViewParent parent = ListHelper.parentOf(current);
                next = parent instanceof View ? (View) parent : null;
                beforePrevious = previous;
                previous = current;
            }
            // When the walk reaches the top without stopping, the view just below the topmost
            // ancestor is returned. Example: view, p1, p2 with p2 topmost returns p1.
            return beforePrevious;
        }
        // A detached view is returned as is, with no walk.
        return view;
    }

    public static final CompositionParent getCompositionParent(View view) {
        Object tag = view.getTag(R.id.androidx_compose_ui_view_compose_view_context);
        Reference reference;
        // Only a weak reference tag counts; the result is null when the tag is absent, of another
        // type, or already cleared.
        if (tag instanceof WeakReference) {
            reference = (WeakReference) tag;
        } else {
            reference = null;
        }
        if (reference != null) {
            return (CompositionParent) reference.get();
        }
        return null;
    }

    public static final float leftEllipsisPadding(Layout layout, int line, Paint paint) {
        float lineLeft = layout.getLineLeft(line);
        ThreadLocal cache = LayoutCompat.CACHE;
        // Applies only to ellipsized left-to-right lines that start left of zero.
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0F) {
            int lineStart = layout.getLineStart(line);
            // Width of the visible text from the line's left edge to where the ellipsis starts.
            float visibleWidth = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft;
            float ellipsizedWidth = paint.measureText("\u2026") + visibleWidth;
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
            float offset;
            float padding;
            // For the alignment the switch table maps to 1, the free space is split in half; every
            // other alignment uses all of it.
            if ((paragraphAlignment == null ? -1
                    : AlignmentSwitch.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()]) == 1) {
                offset = Math.abs(lineLeft);
                padding = (layout.getWidth() - ellipsizedWidth) / 2.0F;
            } else {
                offset = Math.abs(lineLeft);
                padding = layout.getWidth() - ellipsizedWidth;
            }
            // Example: width 100, lineLeft -20, ellipsis at x 50 gives visible 70; with a 10-wide
            // ellipsis, 80. Unsplit: 20 + 20 = 40; halved: 10 + 20 = 30.
            return padding + offset;
        }
        return 0.0F;
    }

    public static final float rightEllipsisPadding(Layout layout, int line, Paint paint) {
        ThreadLocal cache = LayoutCompat.CACHE;
        if (layout.getEllipsisCount(line) > 0) {
            int paragraphDirection = layout.getParagraphDirection(line);
            int noAlignment = -1;
            // Applies only to right-to-left lines that extend past the layout width.
            if (paragraphDirection == -1 && layout.getWidth() < layout.getLineRight(line)) {
                int lineStart = layout.getLineStart(line);
                float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart);
                float visibleWidth = layout.getLineRight(line) - primaryHorizontal;
                float ellipsizedWidth = paint.measureText("\u2026") + visibleWidth;
                Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
                float overflow;
                float padding;
                if ((paragraphAlignment != null
                        ? AlignmentSwitch.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()] : noAlignment) == 1) {
                    overflow = layout.getWidth() - layout.getLineRight(line);
                    padding = (layout.getWidth() - ellipsizedWidth) / 2.0F;
                } else {
                    overflow = layout.getWidth() - layout.getLineRight(line);
                    padding = layout.getWidth() - ellipsizedWidth;
                }
                // Example: width 100, lineRight 120, ellipsis at x 40 gives visible 80, or 90 with
                // the ellipsis. Unsplit padding is 10 and overflow -20, so the result is -30.
                return overflow - padding;
            }
        }
        return 0.0F;
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so any Throwable
     * is thrown as is; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
