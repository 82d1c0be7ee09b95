/*
 * Groups unrelated helpers behind one class that implements many small interfaces. Several static
 * instances are exposed, and they share all behaviour because the class has no instance fields.
 * The main pieces are an asynchronous font fetch through a font provider bridged to a coroutine,
 * window-bounds computation, subtitle MIME recognition and decoder construction, and a
 * cipher-suite registry keyed by name with TLS_/SSL_ aliasing. Window bounds are read from a
 * hidden configuration field by reflection, then widened over navigation bar and cutout areas.
 * Most other methods return fixed values or do nothing, and checked exceptions are rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.DisplayCutout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FontCompatLoader
        implements AppLogger, FontLoader, TypefaceLoader, BitmapDrawer, TreeBuilder,
                   SubtitleDecoderFactory, SampleDecoder, ByteRangeReader, SubtitleFormatChecker,
                   BufferLoader, SampleSource, NodeFactory, KeyProvider, CacheStrategy {
    public static SharedStore sharedStore;
    /**
     * These instances behave identically because the class keeps no per-instance state;
     * getCipherSuite still locks on whichever instance it is called on.
     */
    public static final FontCompatLoader byteBufferInstance = new FontCompatLoader();
    public static final FontCompatLoader sourceInstance      = new FontCompatLoader();
    public static final FontCompatLoader decoderInstance     = new FontCompatLoader();
    public static final FontCompatLoader cipherSuiteInstance = new FontCompatLoader();
    public static final FontCompatLoader tokenInstance       = new FontCompatLoader();
    public static final FontCompatLoader keyFactoryInstance  = new FontCompatLoader();
    public static final FontCompatLoader insetsInstance      = new FontCompatLoader();
    public static final FontCompatLoader subtitleInstance    = new FontCompatLoader();
    public static final FontCompatLoader sampleInstance      = new FontCompatLoader();
    public static final FontCompatLoader outputInstance      = new FontCompatLoader();
    public static final FontCompatLoader executorInstance    = new FontCompatLoader();
    public static final ErrorReporter nodeBuilder            = new ErrorReporter(22);
    public static final ErrorReporter bufferWrapper          = new ErrorReporter(23);
    public static final Dispatcher coroutineDispatcher       = new Dispatcher();

    /**
     * An int with no entry in MappedEnum.byValue raises a checked Exception, which is rethrown
     * unchecked so callers see it without a throws clause.
     */
    public static ads_mobile_sdk.MappedEnum enumForValue(int value) {
        try {
            ads_mobile_sdk.MappedEnum result = (ads_mobile_sdk.MappedEnum) ads_mobile_sdk.MappedEnum.byValue.get(value);
            if (result == null) {
                throw new Exception("Invalid value for enum " + FontCompatLoader.class.getName() + ": " + value);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final CipherSuite registerCipherSuite(FontCompatLoader fontCompatLoader, String str) {
        // Always creates a fresh suite and overwrites any registered one with that name, unlike
        // getCipherSuite, which reuses existing entries.
        CipherSuite cs = new CipherSuite(str);
        CipherSuite.registry.put(str, cs);
        return cs;
    }

    public static final CachedResponse stripBody(CachedResponse be) {
        // Returns a rebuilt copy with the body cleared only when a body is present; a null input
        // or a response without a body is returned as is.
        if ((be != null ? be.body : null) != null) {
            CachedResponseBuilder cb = be.toBuilder();
            cb.body = null;
            return cb.build();
        }
        return be;
    }

    public static boolean isHopByHopHeader(String name) {
        // True only when the name matches none of the eight listed names, ignoring case.
        // "keep-alive" gives false and "Content-Type" gives true; null gives true because
        // equalsIgnoreCase(null) is false.
        return !"Connection".equalsIgnoreCase(name) &&
               !"Keep-Alive".equalsIgnoreCase(name) &&
               !"Proxy-Authenticate".equalsIgnoreCase(name) &&
               !"Proxy-Authorization".equalsIgnoreCase(name) &&
               !"TE".equalsIgnoreCase(name) &&
               !"Trailers".equalsIgnoreCase(name) &&
               !"Transfer-Encoding".equalsIgnoreCase(name) &&
               !"Upgrade".equalsIgnoreCase(name);
    }

    @Override
    public Object awaitLoad(Context context, FontRequest qj1, Continuation sc) {
        // Only GoogleFontRequest is accepted; other requests are passed to FailureMessages.raise,
        // and null is returned if that call returns.
        if (!(qj1 instanceof GoogleFontRequest gfr)) {
            FailureMessages.raise(41, qj1, "Only GoogleFontImpl supported (actual ");
            return null;
        }
        int i = gfr.italic;
        FontWeight fw = gfr.weight;
        FontProvider fp = gfr.source;
        // For family "Sans", weight 700, italic 1 and bestEffort true, this builds
        // "name=Sans&weight=700&italic=1&besteffort=true"; italic values other than 1 become 0.
        String query = "name=" + gfr.family + "&weight=" + fw.weight + "&italic=" +
                       (i == 1 ? 1 : 0) + "&besteffort=" + (gfr.bestEffort ? "true" : "false");
        fp.getClass();
        ProviderRequest pr = new ProviderRequest(fp.authority, fp.providerPackage, query,
                                                 fp.certificates);
        int fv = i == 1 ? 1 : 0;
        int ft = fw.compareTo(FontWeight.BOLD_WEIGHT) >= 0 ? 1 : 0;
        // Matches the Typeface style values. Italic with a weight of at least BOLD_WEIGHT gives 3,
        // italic alone 2, bold alone 1 and neither 0; for example, weight 400 with italic gives 2.
        int fontVariation = (fv != 0 && ft != 0) ? 3 : fv != 0 ? 2 : ft != 0 ? 1 : 0;
        // The suspend result wraps the intercepted continuation and is started before the fetch.
        // The callback receives it with the original request, and the method returns whatever
        // getResult yields once the fetch has been issued.
        SuspendResult suspendResult = new SuspendResult(1, IntrinsicsKt.intercepted(sc));
        suspendResult.start();
        FontResultCallback callback = new FontResultCallback(suspendResult, qj1);
        // Results are posted on the calling thread's looper, or on the main looper when the caller
        // has none. From API 28 the handler comes from DeviceInfoUtils.createAsyncLooperHandler.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler handler = Build.VERSION.SDK_INT >= 28
            ? DeviceInfoUtils.createAsyncLooperHandler(looper)
            : new Handler(looper);
        HexUtils.fetchFonts(context, Collections.unmodifiableList(new ArrayList<>(Arrays.asList(pr))),
                            fontVariation, false, 0, handler, callback);
        Object result = suspendResult.getResult();
        return result;
    }

    @Override
    public byte[] readRange(int offset, int len, byte[] source) {
        // Follows Arrays.copyOfRange. A range past the end is padded with zeros: length 4, offset
        // 2 and len 4 give the last two bytes then two zeros. An offset beyond the length throws,
        // and a negative len throws IllegalArgumentException.
        return Arrays.copyOfRange(source, offset, offset + len);
    }

    @Override
    public boolean isReady() { return true; }

    @Override
    public void cancel() {}

    @Override
    public void maybeThrowError() {}

    @Override
    public void release() {}

    @Override
    public Object getKeyFactory(String algorithm, Provider provider) {
        try {
            // A null provider falls back to the default provider lookup; a lookup failure is
            // rethrown unchecked.
            return provider == null ? KeyFactory.getInstance(algorithm)
                                    : KeyFactory.getInstance(algorithm, provider);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Falls back to the display's rect size when the hidden window configuration can't be read.
    @Override
    public Rect getWindowBounds(Activity activity) {
        // Reflection reads Configuration's hidden windowConfiguration, taking getBounds in
        // multi-window mode and getAppBounds otherwise.
        try {
            Rect rect = new Rect();
            Configuration configuration = activity.getResources().getConfiguration();
            try {
                Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
                declaredField.setAccessible(true);
                Object windowConfiguration = declaredField.get(configuration);
                if (activity.isInMultiWindowMode()) {
                    Object bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds", null)
                            .invoke(windowConfiguration, null);
                    bounds.getClass();
                    rect.set((Rect) bounds);
                } else {
                    Object bounds = windowConfiguration.getClass().getDeclaredMethod("getAppBounds", null)
                            .invoke(windowConfiguration, null);
                    bounds.getClass();
                    rect.set((Rect) bounds);
                }
            } catch (Exception e) {
                // Only the four reflection exceptions trigger the fallback; any other exception
                // propagates, unchecked through sneakyThrow.
                if (!(e instanceof NoSuchFieldException) && !(e instanceof NoSuchMethodException)
                        && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException)) {
                    throw e;
                }
                AppLogger.Companion.getClass();
                activity.getWindowManager().getDefaultDisplay().getRectSize(rect);
            }
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Outside multi-window mode the rect may stop short of a navigation bar, so the bar
            // height is added to whichever edge then meets the real display size. With bottom
            // 2200, bar 144 and real height 2344, the bottom becomes 2344. Otherwise the right
            // edge is tried, and a left edge equal to the bar height moves to 0.
            if (!activity.isInMultiWindowMode()) {
                Resources resources = activity.getResources();
                // A missing navigation_bar_height resource gives identifier 0, which is treated as
                // a bar of height 0.
                int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                int dimensionPixelSize;
                if (identifier > 0) {
                    dimensionPixelSize = resources.getDimensionPixelSize(identifier);
                } else {
                    dimensionPixelSize = 0;
                }
                int extendedBottom = rect.bottom + dimensionPixelSize;
                if (extendedBottom == point.y) {
                    rect.bottom = extendedBottom;
                } else {
                    int extendedRight = rect.right + dimensionPixelSize;
                    if (extendedRight == point.x) {
                        rect.right = extendedRight;
                    } else if (rect.left == dimensionPixelSize) {
                        rect.left = 0;
                    }
                }
            }
            // If the rect is still smaller than the real display, each edge sitting exactly at the
            // cutout's safe inset is pushed out to the display edge. Left 80 with a left safe
            // inset of 80 becomes 0. Right 1000 on a 1080-wide display with a right safe inset of
            // 80 becomes 1080.
            if ((rect.width() < point.x || rect.height() < point.y) && !activity.isInMultiWindowMode()) {
                DisplayCutout cutout = DeviceInfoUtils.getDisplayCutout(defaultDisplay);
                if (cutout != null) {
                    if (rect.left == DeviceInfoUtils.getSafeInsetLeft(cutout)) {
                        rect.left = 0;
                    }
                    if (point.x - rect.right == DeviceInfoUtils.getSafeInsetRight(cutout)) {
                        int right = rect.right;
                        rect.right = DeviceInfoUtils.getSafeInsetRight(cutout) + right;
                    }
                    if (rect.top == DeviceInfoUtils.getSafeInsetTop(cutout)) {
                        rect.top = 0;
                    }
                    if (point.y - rect.bottom == DeviceInfoUtils.getSafeInsetBottom(cutout)) {
                        int bottom = rect.bottom;
                        rect.bottom = DeviceInfoUtils.getSafeInsetBottom(cutout) + bottom;
                    }
                }
            }
            return rect;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int readSample(DelegateHolder metadata, SampleBuffer buffer, int readFlags) {
        // Ignores metadata and readFlags; every call overwrites the buffer flags with 4 and
        // returns -4, never supplying sample data.
        buffer.flags = 4;
        return -4;
    }

    @Override
    public void prepare() {}

    @Override
    public TreeNode createChild(ChildSpec midiNode, int i) {
        return new CompatSpec(midiNode, i);
    }

    @Override
    public KeyedNode appendNode(TreeNode t, Object key, int kind, KeyedNode parent) {
        // A null parent yields a root key; otherwise the new key is linked under the parent, which
        // must be an IndexedKey or a ClassCastException follows.
        IndexedKey type = (IndexedKey) parent;
        return type == null ? new IndexedKey(key, kind) : new IndexedChildKey(key, kind, type);
    }

    @Override
    public void onNodePlaced(TreeNode t, KeyedNode parent, Object key) {
        NodeEvent nodeEvent = (NodeEvent) key;
    }

    @Override
    public KeyedNode insertNode(TreeNode t, KeyedNode node, KeyedNode loc) {
        // Builds a new key from the node's value and index under the new location rather than
        // changing the node; a null location makes it a root key.
        Object obj = ((IndexedKey) node).value;
        int kind = ((IndexedKey) node).index;
        IndexedKey node2 = (IndexedKey) loc;
        return node2 == null ? new IndexedKey(obj, kind) : new IndexedChildKey(obj, kind, node2);
    }

    @Override
    public int sizeOf(Object key) {
        // Every key counts as 8 whatever its value; a non-Long key fails the cast.
        Long l = (Long) key;
        return 8;
    }

    @Override
    public int skipData(long offset) { return 0; }

    @Override
    public boolean isTextMimeType(MediaFormat mf) {
        // Compares exactly and case-sensitively against eight MIME types, the same set that
        // supportsFormat and createDecoder accept; a null MIME type gives false.
        String mime = mf.mimeType;
        return Objects.equals(mime, "text/x-ssa") ||
               Objects.equals(mime, "text/vtt") ||
               Objects.equals(mime, "application/x-mp4-vtt") ||
               Objects.equals(mime, "application/x-subrip") ||
               Objects.equals(mime, "application/x-quicktime-tx3g") ||
               Objects.equals(mime, "application/pgs") ||
               Objects.equals(mime, "application/dvbsubs") ||
               Objects.equals(mime, "application/ttml+xml");
    }

    @Override
    public int supportsFormat(MediaFormat mf) {
        String mime = mf.mimeType;
        // A null MIME type is reported through Failures.raise like any unknown type, and 0 is
        // returned if raise returns.
        if (mime == null) {
            Failures.raise(StringConcat.concat("Unsupported MIME type: ", mime));
            return 0;
        }
        switch (mime) {
            case "application/dvbsubs":
            case "application/pgs":
            case "application/x-mp4-vtt":
            case "application/x-quicktime-tx3g":
                return 2;
            case "text/x-ssa":
            case "text/vtt":
            case "application/x-subrip":
            case "application/ttml+xml":
                return 1;
            default:
                Failures.raise(StringConcat.concat("Unsupported MIME type: ", mime));
                return 0;
        }
    }

    @Override
    public SubtitleDecoder createDecoder(MediaFormat mf) {
        String mime = mf.mimeType;
        List initData = mf.initializationData;
        if (mime == null) {
            Failures.raise(StringConcat.concat("Unsupported MIME type: ", mime));
            return null;
        }
        switch (mime) {
            case "application/dvbsubs": {
                DvbSubtitle dec = new DvbSubtitle();
                // The first initialization entry must hold at least four bytes, read as the two
                // unsigned shorts passed to ObjectPosition.
                ParsableByteArray pba = new ParsableByteArray((byte[]) initData.get(0));
                int pageId = pba.readUnsignedShort();
                int ancillaryPageId = pba.readUnsignedShort();
                Paint fillPaint = new Paint();
                dec.fillPaint = fillPaint;
                // The fill paint uses SRC, so it overwrites existing pixels; the clear paint uses
                // DST_OVER, so it draws only beneath what is already there.
                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                ((Paint) dec.fillPaint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                ((Paint) dec.fillPaint).setPathEffect(null);
                Paint clearPaint = new Paint();
                dec.clearPaint = clearPaint;
                clearPaint.setStyle(Paint.Style.FILL);
                ((Paint) dec.clearPaint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                ((Paint) dec.clearPaint).setPathEffect(null);
                dec.canvas = new Canvas();
                dec.displayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
                dec.pageComposition = new PageComposition(0, new int[]{0, -1, -16777216, -8421505},
                                                          DvbSubtitle.defaultColors(),
                                                          DvbSubtitle.defaultAlphas());
                dec.objectPosition = new ObjectPosition(pageId, ancillaryPageId);
                return dec;
            }
            case "application/pgs":
                return new ColorsObject(14);
            case "application/x-mp4-vtt":
                return new RangeBarChangeListener(27);
            case "text/vtt":
                return new CallbackPair((byte) 0, 28);
            case "application/x-quicktime-tx3g": {
                Tx3gTextStyle dec = new Tx3gTextStyle();
                dec.scratch = new ParsableByteArray();
                // Init data is parsed only when it is a single entry of exactly 48 or 53 bytes.
                // Anything else gets sans-serif, line spacing 0.85, and -1 for font size and
                // background.
                if (initData.size() != 1 ||
                    (((byte[]) initData.get(0)).length != 48 && ((byte[]) initData.get(0)).length != 53)) {
                    dec.justification = 0;
                    dec.backgroundColor = -1;
                    dec.fontFamily = "sans-serif";
                    dec.lineSpacingEnabled = false;
                    dec.lineSpacing = 0.85f;
                    dec.fontSize = -1;
                } else {
                    byte[] data = (byte[]) initData.get(0);
                    dec.justification = data[24];
                    // Bytes 26 to 29 form the background colour, most significant first: bytes FF
                    // 00 00 80 give 0xFF000080.
                    dec.backgroundColor = ((255 & data[26]) << 24) |
                                          ((255 & data[27]) << 16) |
                                          ((255 & data[28]) << 8) |
                                           (255 & data[29]);
                    String fontFamily = "sans-serif";
                    // The bytes from offset 43 to the end must equal "Serif" exactly to select the
                    // serif family.
                    if ("Serif".equals(new String(data, 43, data.length - 43, CharsetHolder.charset))) {
                        fontFamily = "serif";
                    }
                    dec.fontFamily = fontFamily;
                    // Byte 25 is signed, so values above 127 give a negative size; a value of 18
                    // gives 360.
                    dec.fontSize = data[25] * 20;
                    dec.lineSpacingEnabled = (data[0] & 32) != 0;
                    // Bit 0x20 of byte 0 enables spacing. The spacing is the unsigned value in
                    // bytes 10 and 11 divided by the font size, clamped to 0..0.95: 432 over 360
                    // is 1.2, clamped to 0.95.
                    if (dec.lineSpacingEnabled) {
                        int num = ((data[10] & 255) << 8) | (data[11] & 255);
                        dec.lineSpacing = StringUtils.clamp((float) num / dec.fontSize, 0.0f, 0.95f);
                    } else {
                        dec.lineSpacing = 0.85f;
                    }
                }
                return dec;
            }
            case "text/x-ssa":
                return new SsaDecoder(initData);
            case "application/x-subrip":
                return new SubripDecoder();
            case "application/ttml+xml":
                return new TtmlDecoder();
            default:
                Failures.raise(StringConcat.concat("Unsupported MIME type: ", mime));
                return null;
        }
    }

    @Override
    public void drawBitmap(DrawTarget target, Bitmap b) {}

    @Override
    public Typeface loadBlocking(Context context, FontRequest fo) {
        // Every blocking load throws; fonts of this kind are obtained only through awaitLoad.
        throw new IllegalStateException("GoogleFont only support async loading: " + fo);
    }

    @Override
    public int writeBytes(Packer out, int len, Object src, int offset) {
        // Returns the offset just past the written run: offset 10 and len 5 give 15.
        out.putBytes((byte[]) src, offset, len);
        return offset + len;
    }

    @Override
    public void reset() {}

    @Override
    public Object wrapBuffer(byte[] source) {
        // The buffer shares the array, so later writes to source are visible through it.
        return ByteBuffer.wrap(source);
    }

    @Override
    public Object getExecutor(ServiceContainer container) {
        // Resolves the Executor bound under the ExecutorMarker qualifier; a null result fails with
        // NullPointerException before wrapping.
        Object raw = container.resolve(new TypeKey(ExecutorMarker.class, Executor.class));
        raw.getClass();
        return ExecutorWrapper.wrap((Executor) raw);
    }

    @Override
    public Class getBufferClass() { return ByteBuffer.class; }

    public CipherSuite getCipherSuite(String name) {
        CipherSuite result;
        // Locks this instance while reading and updating the static registry; a null name throws
        // NullPointerException inside the lock.
        synchronized (this) {
            name.getClass();
            LinkedHashMap registry = CipherSuite.registry;
            CipherSuite suite = (CipherSuite) registry.get(name);
            if (suite == null) {
                // A miss is retried under the other prefix, swapping TLS_ and SSL_. If "SSL_X" is
                // missing but "TLS_X" is registered, the TLS_ suite is returned. When neither
                // exists a new suite is made, and either way the result is cached under the
                // requested name.
                String tlsPrefix = TextMatch.startsWith(name, "TLS_", false)
                    ? "SSL_" + name.substring(4) : name;
                if (TextMatch.startsWith(name, "SSL_", false)) {
                    tlsPrefix = "TLS_" + name.substring(4);
                }
                suite = (CipherSuite) registry.get(tlsPrefix);
                if (suite == null) {
                    suite = new CipherSuite(name);
                }
                registry.put(name, suite);
            }
            result = suite;
        }
        return result;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
