/*
 * Static helpers shared across the app: focus-search geometry over Rects, serializer lookup by
 * Kotlin class and type, little-endian and zip byte handling, Compose-style saveable state and
 * layout nodes, packed float pairs in longs, argument checks, channel construction, and ad and
 * emoji font setup. isCandidate, overlapsInDirection, getDirectionalGap and isBetterCandidate all
 * take View.FOCUS_* directions and call one another to rank focus targets. createSerializer and
 * resolveSerializers turn Kotlin classes and types into FieldType instances and fall back to
 * SerializerLookup. The static mediationConfig is built once by getAdConfig and reused by
 * initEmojiCompat. takeFromQueue reads and unlinks the queue that hangs off the shared
 * Encoder.head.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.aldelio.notecal.engine.utils.MathUtils;
import com.google.ads.mediation.line.LineMediationAdapter;
import com.google.android.gms.ads.AgeRestrictedTreatment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.text.CharsKt;

public abstract class AppUtilsOther
{
    public static ThreadPoolExecutor executor;
    public static StateStore stateStore;
    public static StateLoader stateLoader;
    public static TaskDispatcher dispatcher;
    public static final int FIRST_FLAG;
    public static final int SECOND_FLAG;
    public static final int THIRD_FLAG;
    /**
     * Set on the first getAdConfig call and returned by every later call, whatever appId those
     * later calls pass.
     */
    public static MediationConfig mediationConfig;
    public static final String[] OPENSSL_PROVIDER_NAMES;
    public static final StackTraceElement[] EMPTY_STACK_TRACE;
    public static final Preset defaultPreset;
    public static final EmptyHolder emptyHolder;

    static {
        FIRST_FLAG = 9;
        SECOND_FLAG = 10;
        THIRD_FLAG = 12;
        // The order of these names is the search priority in findOpenSslProvider: the first
        // installed one wins.
        OPENSSL_PROVIDER_NAMES = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        EMPTY_STACK_TRACE = new StackTraceElement[0];
        defaultPreset = new Preset(13);
        emptyHolder = new EmptyHolder();
    }

    /**
     * The rounding mode is fixed at UNNECESSARY, so only the UNNECESSARY branch runs: a power of
     * two returns its exact base-2 log, and any other positive value throws.
     */
    public static int log2(int x)
    {
        RoundingMode mode = RoundingMode.UNNECESSARY;
        if (x > 0)
        {
            switch (mode)
            {
                case UNNECESSARY:
                    // A power of two has a single set bit: 8 & 7 = 0 passes, while 12 & 11 = 8
                    // throws.
                    if (!(x > 0 & (x & (x - 1)) == 0))
                    {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    break;
                case DOWN:
                case FLOOR:
                    break;
                case UP:
                case CEILING:
                    return 32 - Integer.numberOfLeadingZeros(x - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                {
                    int leadingZeros = Integer.numberOfLeadingZeros(x);
                    // floor(2^(31-numberOfLeadingZeros(x))*sqrt(2)) >= x?
                    int logFloor = 31 - leadingZeros;
                    // increase by 1 if the shifted constant is less than x
                    return logFloor + (~~((-1257966797 >>> leadingZeros) - x) >>> 31);
                }
                default:
                    ErrorReporter.unreachable();
                    return 0;
            }
            // For x = 8, numberOfLeadingZeros is 28, so this returns 31 - 28 = 3.
            return 31 - Integer.numberOfLeadingZeros(x);
        }
        // Zero and negative x are rejected through ErrorReporter.
        ErrorReporter.illegalArgument(MessageFormatter.format(x, "x (", ") must be > 0"));
        return 0;
    }

    /**
     * 17, 66, 33 and 130 are View.FOCUS_LEFT, FOCUS_RIGHT, FOCUS_UP and FOCUS_DOWN. The gap runs
     * from the source edge facing the direction to the nearer edge of dest, clamped at 0 when they
     * overlap: going left with source.left 100 and dest.right 60 gives 40, and dest.right 120
     * gives 0.
     */
    public static int getDirectionalGap(int direction, Rect source, Rect dest)
    {
        switch (direction)
        {
            case 17:
                return Math.max(0, source.left - dest.right);
            case 66:
                return Math.max(0, dest.left - source.right);
            case 33:
                return Math.max(0, source.top - dest.bottom);
            case 130:
                return Math.max(0, dest.top - source.bottom);
            default:
                ErrorReporter.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }

    }

    /**
     * Measures how far apart the centers are across the direction of travel. For FOCUS_UP, a
     * source at left 0 and width 100 (center 50) and a dest at left 80 and width 40 (center 100)
     * are 50 apart.
     */
    public static int getDirectionalCenterDistance(int direction, Rect source, Rect dest)
    {
        switch (direction)
        {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs((source.left + source.width() / 2) -
                        (dest.left + dest.width() / 2));
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs((source.top + source.height() / 2) -
                        (dest.top + dest.height() / 2));
            default:
                ErrorReporter.illegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    public static final FieldType createSerializer(KClass kClass, ArrayList serializers, Function0 componentType) {
        KClass kClass2 = kClass;
        ArrayList arrayList = serializers;
        Object mapEntrySerializer;
        Object maybeSerializer;


        // 根据类型创建对应的 FieldType 实例
        if (kClass2.equals(Reflection.getOrCreateKotlinClass(Collection.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(ArrayList.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(List.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(List.class))) {
            // The third argument separates list kinds (0) from HashSet (1) and LinkedHashSet or
            // Set (2); each expects one element serializer at index 0.
            mapEntrySerializer = new CollectionFieldType((FieldType) arrayList.get(0),  0);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(HashSet.class))) {
            mapEntrySerializer = new CollectionFieldType((FieldType) arrayList.get(0), 1);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(LinkedHashSet.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(Set.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(Set.class))) {
            mapEntrySerializer = new CollectionFieldType((FieldType) arrayList.get(0), 2);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(HashMap.class))) {
            // Maps take key and value serializers at indexes 0 and 1, with 0 for HashMap and 1 for
            // LinkedHashMap or Map.
            mapEntrySerializer = new MapFieldType((FieldType) arrayList.get(0), (FieldType) arrayList.get(1), 0);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(LinkedHashMap.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(Map.class)) ||
                kClass2.equals(Reflection.getOrCreateKotlinClass(Map.class))) {
            mapEntrySerializer = new MapFieldType((FieldType) arrayList.get(0), (FieldType) arrayList.get(1), 1);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(Map.Entry.class))) {
            FieldType keyFieldType = (FieldType) arrayList.get(0);
            FieldType valueFieldType = (FieldType) arrayList.get(1);
            // Map.Entry and Pair share PairFieldType and differ only in the flag, 0 for an entry
            // and 1 for a Pair.
            mapEntrySerializer = new PairFieldType(keyFieldType, valueFieldType, 0);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(Pair.class))) {
            FieldType keyFieldType = (FieldType) arrayList.get(0);
            FieldType valueFieldType = (FieldType) arrayList.get(1);
            mapEntrySerializer = new PairFieldType(keyFieldType, valueFieldType, 1);
        } else if (kClass2.equals(Reflection.getOrCreateKotlinClass(Triple.class))) {
            FieldType keyFieldType = (FieldType) arrayList.get(0);
            FieldType valueFieldType = (FieldType) arrayList.get(1);
            FieldType thirdFieldType = (FieldType) arrayList.get(2);
            mapEntrySerializer = new TripleFieldType(keyFieldType, valueFieldType, thirdFieldType);
        } else if (JvmClassMappingKt.getJavaClass(kClass2).isArray()) {
            // The element class is asked of componentType only for array types.
            KClass elementClass = (KClass) componentType.invoke();
            FieldType arrayField = (FieldType) arrayList.get(0);
            mapEntrySerializer = new ArrayFieldType(elementClass, arrayField);
        } else {
            mapEntrySerializer = null;
        }

        // 当没有匹配的类型时，按类查找对应的 FieldType
        maybeSerializer = mapEntrySerializer;
        if (maybeSerializer == null) {
            // Classes with no built-in match go to SerializerLookup, which gets a copy of the
            // argument serializers as an array.
            FieldType[] arrayArguments = (FieldType[]) serializers.toArray(new FieldType[0]);
            mapEntrySerializer = SerializerLookup.find(kClass2, Arrays.copyOf(arrayArguments, arrayArguments.length));
        } else {
            mapEntrySerializer = maybeSerializer;
        }

        return (FieldType) mapEntrySerializer;
    }

    /**
     * Returns the first installed JCE provider from {@link #OPENSSL_PROVIDER_NAMES}, or
     * {@code null} if none of them is installed.
     */
    public static Provider findOpenSslProvider()
    {
        for (int i = 0; i < OPENSSL_PROVIDER_NAMES.length; i++)
        {
            Provider provider = Security.getProvider(OPENSSL_PROVIDER_NAMES[i]);
            if (provider != null)
            {
                return provider;
            }
        }
        return null;
    }

    /**
     * Loops because read may return fewer bytes than asked. For size 4 a read of 3 then a read of
     * 1 fills the buffer, while end of stream before that reports the shortfall through
     * Check.fail.
     */
    public static byte[] readFully(InputStream input, int size) throws IOException
    {
        byte[] result = new byte[size];
        int offset = 0;
        while (offset < size)
        {
            int read = input.read(result, offset, size - offset);
            if (read < 0)
            {
                Check.fail(MessageFormatter.append(size, "Not enough bytes to read: "));
                return null;
            }
            offset += read;
        }
        return result;
    }

    /**
     * Decompresses exactly compressedSize input bytes into a buffer of exactly uncompressedSize
     * bytes. The stream is read in 2048-byte chunks, and each chunk is fed to the Inflater before
     * the next read.
     */
    public static byte[] inflateStream(FileInputStream input, int compressedSize, int uncompressedSize) throws IOException
    {
        Inflater inflater = new Inflater();
        try
        {
            byte[] output = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int inputSize = 0;
            int outputSize = 0;

            // Stops when the Inflater reports the end of the data or needs a preset dictionary, or
            // once compressedSize bytes have been consumed.
            while (!inflater.finished() && !inflater.needsDictionary() && inputSize < compressedSize)
            {
                int read = input.read(buffer);
                if (read < 0)
                {
                    String s = "Invalid zip data. Stream ended after " + inputSize + " bytes. Expected " + compressedSize + " bytes";
                    throw new IllegalStateException(s);
                }

                inputSize += read;
                inflater.setInput(buffer, 0, read);

                try
                {
                    // Each call writes after the bytes already produced and is limited to the
                    // space left, so output never goes past uncompressedSize.
                    outputSize += inflater.inflate(
                            output,
                            outputSize,
                            uncompressedSize - outputSize
                    );
                }
                catch (DataFormatException e)
                {
                    throw new IllegalStateException(e.getMessage());
                }
            }

            // The input count must match exactly, so a final chunk that reads past compressedSize
            // also fails here.
            if (inputSize != compressedSize)
            {
                String s = "Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + inputSize;
                throw new IllegalStateException(s);
            }
            if (!inflater.finished())
            {
                throw new IllegalStateException("Inflater did not finish");
            }
            return output;
        }
        finally
        {
            // Runs on success and on every exception, so the Inflater's resources are released
            // whichever check throws.
            inflater.end();
        }
    }


    public static long readLittleEndianLong(InputStream input, int size) throws IOException
    {
        byte[] bytes = readFully(input, size);
        long value = 0;
        // Byte 0 is least significant: bytes {0x01, 0x02} with size 2 give 0x0201, which is 513.
        for (int i = 0; i < size; i++)
        {
            value += (long) (bytes[i] & 0xFF) << (i * 8);
        }
        return value;
    }

    /**
     * Remembers a value that is saved into and restored from the state registry under the given
     * key, or under the composer's compound key hash when no key is given.
     */
    public static final Object rememberSaveableImpl(Object[] inputs, Transformer stateSaver, String key, Function0 finalContent, ComposerHandle composer, int $changed, int $default)
    {
        // Bit 0b0010 of $default means no saver was passed, so the default transformer is used.
        Transformer mutableStateSaver = ($default & 0b0010) != 0 ? DefaultTransformer.instance : stateSaver;
        DefaultComposer composerImpl = (DefaultComposer) composer;
        long compoundKeyHash = composerImpl.compoundKeyHash;
        // Without a key, the compound key hash written in base 36 names the slot; a hash of 71
        // becomes "1z".
        if (key == null || key.length() == 0) {
            CharsKt.checkRadix(36);
            key = Long.toString(compoundKeyHash, 36);
        }
        String mutableKey = key;
        StateRegistry registry = (StateRegistry) composerImpl.consume(StateRegistryLocals.registry);
        Object provider = composerImpl.rememberedValue();
        Object restoredValue = null;
        EmptyMarker empty = ComposerConstants.empty;
        // On the first composition no value is remembered yet: a value restored from the registry
        // under the key is decoded by the saver, and if there is none the initializer supplies it.
        if (provider == empty) {
            Object consumed;
            Object restored;
            if (registry != null && (consumed = registry.consumeRestored(mutableKey)) != null) {
                restored = mutableStateSaver.restore(consumed);
            } else {
                restored = null;
            }
            Object initial = restored == null ? finalContent.invoke() : restored;
            SavedValueHolder holder = new SavedValueHolder(mutableStateSaver, registry, mutableKey, initial, inputs);
            composerImpl.updateRememberedValue(holder);
            provider = holder;
        }
        SavedValueHolder holder = (SavedValueHolder) provider;
        // the remembered value only stays valid while the inputs are unchanged
        if (Arrays.equals(inputs, holder.inputs)) {
            restoredValue = holder.value;
        }
        if (restoredValue == null) {
            restoredValue = finalContent.invoke();
        }
        // Uses non-short-circuit | so every changed call runs on each pass. The saver is compared
        // only in some cases: with bits 0x70 of $changed clear, 0 ^ 0x30 = 48 > 32 compares it;
        // with 0x20 set, the ($changed & 0x30) == 32 test marks it changed; with 0x10 set, it is
        // treated as unchanged.
        boolean invalid = composerImpl.changed(holder)
                | (($changed & 0x70 ^ 0x30) > 32 && composerImpl.changed(mutableStateSaver) || ($changed & 0x30) == 32)
                | composerImpl.changed(registry) | composerImpl.changedValue(mutableKey)
                | composerImpl.changed(restoredValue) | composerImpl.changed(inputs);
        Object update = composerImpl.rememberedValue();
        Object value;
        // With nothing changed and an update already remembered, the old update object is kept and
        // the current value is returned.
        if (!invalid && update != empty) {
            value = restoredValue;
        } else {
            HolderUpdate holderUpdate = new HolderUpdate(holder, mutableStateSaver, registry, mutableKey, value = restoredValue, inputs);
            composerImpl.updateRememberedValue(holderUpdate);
            update = holderUpdate;
        }
        // The update is registered as a side effect, so it runs after this composition is applied,
        // not during this call.
        Effects.sideEffect((Function0) update, composerImpl);
        return value;
    }

    public static final Object rememberSaveableWithKeys(Object[] keys, Transformer stateSaver, Function0 init, ComposerHandle composer, int $changed) {
        // Passes no key, so the key comes from the compound key hash. The caller's flags move
        // three bits left into the 0x1c00 range, and 0x180 is always set.
        return rememberSaveableImpl(Arrays.copyOf(keys, keys.length), stateSaver, null, init, composer, 0x180 | $changed << 3 & 0x1c00, 0);
    }

    public static final Object rememberSaveableDefault(
            Object[] inputs,
            Function0 init,
            ComposerHandle composer,
            int changed
    ) {
        // Uses the default transformer and moves the caller's flags six bits left into the 0x1c00
        // range.
        return rememberSaveableImpl(
                Arrays.copyOf(inputs, inputs.length),
                DefaultTransformer.instance,
                null,
                init,
                composer,
                changed << 6 & 0x1c00 | 0x180,
                0);
    }

    public static final FieldType resolveSerializer(SerializerModule protoBuf, KType type) {
        FieldType serializer;
        // The true argument asks for strict resolution; a null result is reported as an
        // unregistered class.
        serializer = SerializerResolver.resolve(protoBuf, type, true);
        if (serializer == null) {
            SerializerResolver.notRegistered(SerializerResolver.kClassOf(type));
            // Reached only if notRegistered returns, and then throw null raises a
            // NullPointerException.
            throw null;
        }
        return serializer;
    }

    public static final FieldType getSerializerOrNull(KClass kClass) {
        FieldType serializer;
        serializer = SerializerLookup.find(kClass);
        // Registered lookups win over the built-in table, which is only checked when
        // SerializerLookup finds nothing.
        return serializer == null ? (FieldType) BuiltinFieldTypes.byClass.get(kClass) : serializer;
    }

    public static final ArrayList resolveSerializers(SerializerModule protoBuf, List types, boolean isMigration) {
        ArrayList argList;
        ArrayList resolved;
        Object resolveSerializer;
        // With isMigration, each type goes through resolveSerializer, which throws on the first
        // unresolvable type. Otherwise resolution is non-strict and the whole result is null as
        // soon as one type fails, so a partial list is never returned.
        if (isMigration) {
            Iterable iterable = (Iterable) types;
            argList = new ArrayList(CollectionHelpers.sizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                argList.add(resolveSerializer(protoBuf, (KType) iterator.next()));
            }
            resolved = argList;
        } else {
            Iterable iterable2 =  (Iterable) types;
            argList = new ArrayList(CollectionHelpers.sizeOrDefault(iterable2, 10));
            for (KType type : (Iterable<KType>) iterable2) {
                resolveSerializer = SerializerResolver.resolve(protoBuf, type, false);
                if (resolveSerializer == null) {
                    return null;
                }
                argList.add(resolveSerializer);
            }
            resolved = argList;
        }
        return resolved;
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        // API 26 and above use the platform tooltip; the code below handles older levels.
        if (Build.VERSION.SDK_INT >= 26) {
            ViewApi26.setTooltipText(view, tooltipText);
            return;
        }
        TooltipHandler pending = TooltipHandler.pendingHandler;
        // A pending tooltip anchored to this view is cancelled before the text changes.
        if (pending != null && pending.anchor == view) {
            TooltipHandler.setPendingHandler(null);
        }
        // Null or empty text hides an active tooltip on this view and removes the long-press and
        // hover listeners, so the view no longer reacts.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipHandler active = TooltipHandler.activeHandler;
            if (active != null && active.anchor == view) {
                active.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The constructor call is the whole step; the new handler isn't stored here.
        new TooltipHandler(view, tooltipText);
    }

    /**
     * Subtracts a value from a float and ensures the result does not drop below zero.
     * The operation is performed in a packed long format.
     */
    public static final long subtractClamped(
            float amount,
            long packedValue
    ) {
        // Subtract the amount from both unpacked components and ensure neither is less than 0f
        float resultHigh = Math.max(0f, Float.intBitsToFloat((int) (packedValue >> 32)) - amount);
        // For a packed pair (10f, 3f) and amount 5, the halves become 5f and max(0, -2f) = 0f.
        float resultLow  = Math.max(0f, Float.intBitsToFloat((int) (packedValue & 0xffffffffL)) - amount);

        // Repack the results into a single long
        return (long) Float.floatToRawIntBits(resultHigh) << 32 |
                Float.floatToRawIntBits(resultLow) & 0x00000000FFFFFFFFL;
    }

    public static final ModifierChain withMinIntrinsicSize(ModifierChain modifier) {
        IntrinsicSizeMode mode = IntrinsicSizeMode.Min;
        // The local mode isn't passed on; the chain simply gains a MinIntrinsicSizeElement.
        return modifier.then(new MinIntrinsicSizeElement());
    }

    /**
     * Writes the lowest bytes of a value into a [ByteArrayOutputStream] in little-endian order.
     *
     * @param data The value to write.
     * @param numBytes The number of bytes to write.
     */
    public static void writeLittleEndian(ByteArrayOutputStream byteStream, long data, int numBytes) throws IOException {
        byte[] bytes = new byte[numBytes];
        for (int i = 0; i < numBytes; i++) {
            // Takes byte i from bits i*8 to i*8+7: data 0x1234 with numBytes 2 writes 0x34 and
            // then 0x12.
            bytes[i] = (byte) (data >> (i * 8) & 0xFFL);
        }
        byteStream.write(bytes);
    }

    /**
     * Writes the lowest two bytes of a value into a [ByteArrayOutputStream] in little-endian order.
     *
     * @param data The value to write.
     */
    public static void writeShort(ByteArrayOutputStream byteStream, int data) throws IOException {
        writeLittleEndian(byteStream, data, 2);
    }

    public static CoroutineState2 createChannel(
            int capacity,
            FlowMode onBufferOverflow,
            ReferenceInvokeAdapter onUndeliveredElement,
            int $changed
    ) {
        // Bits 1, 2 and 4 of $changed each reset one argument to its default: capacity 0, SUSPEND
        // and no undelivered-element callback.
        if (($changed & 1) != 0) {
            capacity = 0;
        }
        if (($changed & 2) != 0) {
            onBufferOverflow = FlowMode.SUSPEND;
        }
        if (($changed & 4) != 0) {
            onUndeliveredElement = null;
        }



        switch (capacity) {
            // For -2, suspending channels get ChannelDefaults.defaultCapacity, and any other
            // overflow mode gets a one-slot dropping channel.
            case -2:
                if (onBufferOverflow == FlowMode.SUSPEND) {
                    Object sentinel = CoroutineState2.sentinel;
                    int defaultCapacity = ChannelDefaults.defaultCapacity;
                    return new CoroutineState2(defaultCapacity, onUndeliveredElement);
                }
                return new DroppingChannel(1, onBufferOverflow, onUndeliveredElement);

            case -1:
                // For -1, only SUSPEND is accepted, and it becomes a one-slot channel that drops
                // the oldest element.
                if (onBufferOverflow == FlowMode.SUSPEND) {
                    return new DroppingChannel(1, FlowMode.DROP_OLDEST, onUndeliveredElement);
                }
                ErrorReporter.illegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                return null;

            case 0:
                // For 0, SUSPEND gives a zero-capacity channel, and other modes fall back to a
                // one-slot dropping channel.
                if (onBufferOverflow == FlowMode.SUSPEND) {
                    return new CoroutineState2(0,  onUndeliveredElement);
                }
                return new DroppingChannel(1, onBufferOverflow, onUndeliveredElement);

            case Integer.MAX_VALUE:
                // Integer.MAX_VALUE ignores the overflow mode and always gives a CoroutineState2
                // of that capacity.
                return new CoroutineState2(Integer.MAX_VALUE, onUndeliveredElement);

            default:
                // Any other capacity is a buffer of that size
                return (onBufferOverflow == FlowMode.SUSPEND)
                        ? new CoroutineState2(capacity, onUndeliveredElement)
                        : new DroppingChannel(capacity, onBufferOverflow, onUndeliveredElement);

        }
    }

    public static AssetTypeface createTypefaceLoader(String sourcePath, AssetManager assetManager, FontWeightSpec cachingStrategy, int cacheSize) {
        // The variation settings are worked out once from the weight spec and cacheSize and stored
        // with the loader.
        FontSettings settings = ByteUtils.variationSettings(cachingStrategy, cacheSize);
        return new AssetTypeface(assetManager, sourcePath, cachingStrategy, cacheSize, settings);
    }

    /**
     * Emits one layout node: it starts a reusable node, creates it when the composer is inserting
     * or reuses the current one otherwise, applies the properties and closes the node with
     * end(true). The start, create-or-use, set and end steps must stay in that order for the
     * composer to match the node to its slot.
     */
    public static final void applyModifierState(ComposerHandle composer, ModifierChain modifier) {
        EmptyLayoutPolicy measurePolicy = EmptyLayoutPolicy.instance;
        DefaultComposer composerImpl = (DefaultComposer) composer;
        int compositeKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
        ModifierChain combinedModifier = PlatformHelpers.materialize(composer, modifier);
        LocalValues locals = composerImpl.currentLocals();
        NodeFactory factory = UiNodeOps.nodeConstructor;
        DefaultComposer nodeComposer = (DefaultComposer) composer;
        nodeComposer.startReusableNode();
        if (nodeComposer.inserting) {
            nodeComposer.createNode(factory);
        } else {
            nodeComposer.useNode();
        }
        // The measure policy and locals are applied before the init callback, and the modifier and
        // key hash after it.
        NodeUpdater.set(composer, measurePolicy, UiNodeOps.setMeasurePolicy);
        NodeUpdater.set(composer, locals, UiNodeOps.setLocals);
        NodeUpdater.init(composer, UiNodeOps.initCallback);
        NodeUpdater.set(composer, combinedModifier, UiNodeOps.setModifier);
        NodeUpdater.set(composer, compositeKeyHash, UiNodeOps.setKeyHash);
        nodeComposer.end(true);
    }

    public static final long packFloats(float val1, float val2) {
        long val1AsInt = Float.floatToRawIntBits(val1);
        // val1 takes the upper 32 bits and val2 the lower 32; masking val2 keeps its sign bits out
        // of the upper half.
        return Float.floatToRawIntBits(val2) & 0x00000000FFFFFFFFL | val1AsInt << 32;
    }

    /**
     * Minimum scale factor that can be applied to [srcSize] to fit into [dstSize] while maintaining
     * the aspect ratio.
     */
    public static final float minScaleFactor(long srcSize, long dstSize) {
        // Takes the smaller of the width and height ratios: a 200x100 source fitting a 100x100
        // destination gives min(0.5, 1.0) = 0.5.
        return Math.min(
                Float.intBitsToFloat((int) (dstSize >> 32)) /
                        Float.intBitsToFloat((int) (srcSize >> 32)),
                Float.intBitsToFloat((int) (dstSize & 0xffffffffL)) /
                        Float.intBitsToFloat((int) (srcSize & 0xffffffffL))
        );
    }

    /**
     * Encoder.head is a fixed head node, and the queue starts at head.next. Returns the first
     * element once its timeoutAt has passed and unlinks it; returns null after waiting when
     * nothing is due yet; and returns head itself when the queue stayed empty for the whole idle
     * timeout.
     */
    public static Encoder takeFromQueue() throws InterruptedException {
        Encoder head = Encoder.head;
        Encoder firstResult = head.next;

        // Empty queue
        if (firstResult == null) {
            long start = System.nanoTime();
            Encoder.condition.await(Encoder.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            Encoder headAfterWait = Encoder.head;
            // The head is returned only if the queue is still empty and at least idleTimeoutNanos
            // have passed; an early wake-up or a new element gives null, so the caller calls
            // again.
            if (headAfterWait.next == null && System.nanoTime() - start >= Encoder.idleTimeoutNanos) {
                return Encoder.head;
            }
            return null;
        }

        long start = System.nanoTime();
        // timeoutAt is compared with System.nanoTime, so a first element due 2,000,000 ns from now
        // causes a wait of that long and a null return.
        long waitTime = firstResult.timeoutAt - start;

        if (waitTime > 0L) {
            Encoder.condition.await(waitTime, TimeUnit.NANOSECONDS);
            return null;
        }

        Encoder currentHead = Encoder.head;
        // Unlinks the first element and clears its next, so the returned node keeps no reference
        // into the queue.
        currentHead.next = firstResult.next;
        firstResult.next = null;
        return firstResult;
    }


    /**
     * Returns true only when rect1 overlaps the source across the direction of travel and rect2
     * doesn't. Left and right moves then decide on whether rect2 reaches past the source edge, and
     * up and down moves also compare distances. All other cases return false.
     */
    public static boolean isBetterCandidate(
            int direction, Rect source, Rect rect1, Rect rect2) {
        final boolean rect1InSrc = overlapsInDirection(direction, source, rect1);

        // Only rect1 overlapping the source on the perpendicular axis can win here
        if (!overlapsInDirection(direction, source, rect2) && rect1InSrc) {
            // rect2 is not fully beyond the source in this direction, so rect1 is better
            switch (direction) {
                case View.FOCUS_LEFT:
                    // rect2 counts as reaching the source edge when it isn't wholly beyond it: for
                    // FOCUS_LEFT, source.left 100 and rect2.right 120 make rect1 better at once.
                    if (source.left < rect2.right) {
                        return true;
                    }
                    break;
                case View.FOCUS_UP:
                    if (source.top < rect2.bottom) {
                        return true;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (source.right > rect2.left) {
                        return true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (source.bottom > rect2.top) {
                        return true;
                    }
                    break;
                default:
                    ErrorReporter.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }

            // For right/left, rect1 wins outright
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                int gap = getDirectionalGap(direction, source, rect1);
                int farEdgeDistance;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        farEdgeDistance = source.left - rect2.left;
                        break;
                    case View.FOCUS_UP:
                        farEdgeDistance = source.top - rect2.top;
                        break;
                    case View.FOCUS_RIGHT:
                        farEdgeDistance = rect2.right - source.right;
                        break;
                    case View.FOCUS_DOWN:
                        farEdgeDistance = rect2.bottom - source.bottom;
                        break;
                    default:
                        ErrorReporter.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                }
                // rect1 loses if its gap is at least rect2's far-edge distance, with 1 as the
                // lowest bound. For FOCUS_UP with source.top 100, rect1.bottom 80 (gap 20) and
                // rect2.top 90 (distance 10), rect1 isn't better.
                if (gap >= Math.max(1, farEdgeDistance)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Checks whether the dest shares any common range with src on the axis perpendicular to the direction
    public static boolean overlapsInDirection(int direction, Rect src, Rect dest) {
        // Edges are inclusive, so touching counts: for FOCUS_RIGHT a dest with bottom 50 overlaps
        // a source with top 50.
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                return dest.bottom >= src.top && dest.top <= src.bottom;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return dest.right >= src.left && dest.left <= src.right;
            default:
                ErrorReporter.illegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }
    }

    public static final ModifierChain withBorder(

            ModifierChain $this$border,
            float width,
            long color,
            OutlineShape shape
    ) {
        // The color is wrapped in a ColorFill and combined with width and shape into one
        // BorderSpec on the chain.
        ColorFill inspectorInfo = new ColorFill(color);
        return $this$border.then(new BorderSpec( width, inspectorInfo, shape ));
    }

    public static void checkArgument(String message, boolean condition) {
        if (condition) {
            return;
        }
        // A false condition is reported through ErrorReporter with the given message.
        ErrorReporter.illegalArgument(message);
    }

    public static void requireNonNegative(int value) {
        if (value >= 0) {
            return;
        }
        // Negative values go to NegativeValueReporter, which gets no message.
        NegativeValueReporter.report();
    }

    public static void checkNonNegative(long value, String name) {
        if (value < 0L) {
            // The message names the value, so name -1 gives "name (-1) must be >= 0".
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value != null) {
            return;
        }
        NullReporter.report(message);
    }

    public static byte[] deflate(byte[] data) throws IOException {
        // Level 1 is the fastest deflate level.
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream inside try-with-resources finishes the deflate output before
        // toByteArray is read.
        try (DeflaterOutputStream deflaterOut = new DeflaterOutputStream(out, deflater)) {
            deflaterOut.write(data);
        } finally {
            // DeflaterOutputStream doesn't end a Deflater it was given, so it is ended here
            // explicitly.
            deflater.end();
        }
        return out.toByteArray();
    }

    public static FontEmojiConfig createEmojiFontConfig(Context context) {
        // SignatureHelperApi28 is used from API 28 up, and SignatureHelper below that.
        SignatureHelper signatureHelper = Build.VERSION.SDK_INT >= 28 ? new SignatureHelperApi28(24) : new SignatureHelper(24);
        PackageManager packageManager = context.getPackageManager();
        checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        // use the first provider that belongs to a system app
        ProviderInfo info = null;
        while (iterator.hasNext()) {
            ProviderInfo candidate = iterator.next().providerInfo;
            if (candidate == null) {
                continue;
            }
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                info = candidate;
                break;
            }
        }
        FontQuery query;
        if (info != null) {
            try {
                String authority = info.authority;
                String packageName = info.packageName;
                Signature[] signatures = signatureHelper.getSignatures(packageManager, packageName);
                // All signatures go into a single inner list wrapped in a singleton list, so they
                // form one certificate set for the query.
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < signatures.length; i++) {
                    list.add(signatures[i].toByteArray());
                }
                List certificates = Collections.singletonList(list);
                query = new FontQuery(authority, packageName, "emojicompat-emoji-font", certificates, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                query = null;
            }
        } else {
            query = null;
        }
        return query != null ? new FontEmojiConfig(new FontQueryLoader(context, query)) : null;
    }

    /**
     * The mode is fixed at CEILING, so only the UNNECESSARY-free CEILING branch applies: an
     * inexact quotient rounds toward positive infinity. 7 / 2 gives 4, while -7 / 2 gives -3,
     * because Java division already truncates toward zero.
     */
    public static int divideCeiling(int dividend, int divisor) {
        RoundingMode mode = RoundingMode.CEILING;
        if (divisor == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int quotient = dividend / divisor;
        int remainder = dividend - divisor * quotient;
        if (remainder != 0) {
            // 1 if dividend and divisor have the same sign, otherwise -1
            int signum = (dividend ^ divisor) >> 31 | 1;
            switch (mode) {
                case UNNECESSARY:
                    if (remainder != 0) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    return quotient;
                case DOWN:
                    return quotient;
                case FLOOR:
                    if (signum < 0) {
                        break;
                    }
                    return quotient;
                case UP:
                    break;
                case CEILING:
                    // When the signs match (signum > 0), 1 is added; when they differ, the
                    // truncated quotient is already the ceiling.
                    if (signum > 0) {
                        break;
                    }
                    return quotient;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                {
                    int absRemainder = Math.abs(remainder);
                    int cmpRemToHalfDivisor = absRemainder - (Math.abs(divisor) - absRemainder);
                    if (cmpRemToHalfDivisor == 0) {
                        RoundingMode halfUp = RoundingMode.HALF_UP;
                        RoundingMode halfEven = RoundingMode.HALF_EVEN;
                        return quotient;
                    }
                    if (cmpRemToHalfDivisor > 0) {
                        break;
                    }
                    return quotient;
                }
                default:
                    ErrorReporter.unreachable();
                    return 0;
            }
            return quotient + signum;
        }
        return quotient;
    }

    public static final float mainAxisOffset(PagingState state) {
        if (state.layoutInfo().orientation == LayoutAxis.Horizontal) {
            // Horizontal layouts read the upper 32 bits of the packed offset, and vertical layouts
            // read the lower 32 bits.
            return Float.intBitsToFloat((int) (state.packedOffset() >> 32));
        }
        return Float.intBitsToFloat((int) (state.packedOffset() & 0xffffffffL));
    }

    public static RemoteInputSpec[] fromBundles(Bundle[] bundles) {
        // A null array gives null, but a null element would fail on its first get call.
        if (bundles == null) {
            return null;
        }
        RemoteInputSpec[] inputs = new RemoteInputSpec[bundles.length];
        for (int i = 0; i < bundles.length; i++) {
            Bundle bundle = bundles[i];
            // A missing allowedDataTypes list gives an empty set, never null.
            ArrayList<String> allowedDataTypes = bundle.getStringArrayList("allowedDataTypes");
            HashSet set = new HashSet<>();
            if (allowedDataTypes != null) {
                for (String dataType : allowedDataTypes) {
                    set.add(dataType);
                }
            }
            inputs[i] = new RemoteInputSpec(bundle.getString("resultKey"), bundle.getCharSequence("label"),
                    bundle.getCharSequenceArray("choices"), bundle.getBoolean("allowFreeFormInput"), 0,
                    bundle.getBundle("extras"), set);
        }
        return inputs;
    }

    public static final String saverErrorMessage(Object value) {
        return value + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable().";
    }

    public static MediationConfig getAdConfig(String appId) {
        // Only the first call builds the config, so appId and the privacy tags are read once and
        // never re-read.
        if (mediationConfig == null) {
            mediationConfig = new MediationConfig(appId);
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
            boolean isPostFacto = PlatformHelpers.supportsAgeRestriction() && requestConfiguration.getAgeRestrictedTreatment() == AgeRestrictedTreatment.CHILD;
            // A value of 1 for either tag, or the CHILD age treatment where it is supported, gives
            // level 3. This is checked first, so a request with child-directed 1 and under-age 0
            // still gets 3.
            if (requestConfiguration.getTagForChildDirectedTreatment() == 1 || requestConfiguration.getTagForUnderAgeOfConsent() == 1 || isPostFacto) {
                MediationConfig config = mediationConfig;
                if (config != null) {
                    config.privacyLevel = 3;
                }
            } else if (requestConfiguration.getTagForChildDirectedTreatment() == 0 || requestConfiguration.getTagForUnderAgeOfConsent() == 0) {
                MediationConfig config = mediationConfig;
                if (config != null) {
                    config.privacyLevel = 2;
                }
            } else {
                MediationConfig config = mediationConfig;
                if (config != null) {
                    config.privacyLevel = 1;
                }
            }
            MediationConfig config = mediationConfig;
            if (config != null) {
                // The adapter flag is copied once, when the config is created.
                config.mediationFlag = LineMediationAdapter.d;
            }
        }
        return mediationConfig;
    }

    public static final ModifierChain withContentAlignment(
            ModifierChain $this$contentAlignment,
            IntrinsicSizeMode alignment) {
        return $this$contentAlignment.then(new IntrinsicSizeElement(alignment));
    }

    public static void initEmojiCompat(Context context, String appId) {
        boolean initialized;
        // Reads the instance under ProcessingStage.lock; the initialize call itself happens after
        // the lock is released.
        synchronized (ProcessingStage.lock) {
            initialized = ProcessingStage.instance != null;
        }
        if (initialized) {
            return;
        }
        // Initialization gets the shared config from getAdConfig, so an earlier getAdConfig call
        // fixes which appId is used.
        ProcessingStage.initialize(context, getAdConfig(appId), true);
    }

    /**
     * dest must lie further along the direction: for FOCUS_LEFT a source spanning 100 to 200 and a
     * dest spanning 0 to 50 qualify, since 200 > 50 and 100 > 0. A dest with left 100 or more does
     * not.
     */
    public static boolean isCandidate(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case View.FOCUS_UP:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            case View.FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case View.FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
            default:
                ErrorReporter.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }
    }

    public static final boolean hasNoForwardOffset(PagingState state, float delta) {
        // With an explicit delta the value tested is -delta, otherwise the main-axis offset; the
        // result is true when that value is 0 or less, or NaN. A delta of 5 tests -5 and gives
        // true.
        return !((state.hasExplicitDelta() ? -delta : mainAxisOffset(state)) > 0.0F);
    }
}
