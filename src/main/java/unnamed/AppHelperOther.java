/*
 * Shared static helpers and an instance class that implements many small interfaces, with `type`
 * selecting the few behaviors that differ. The static helpers fill map builders, skipping null or
 * empty values. Other helpers skip or store protobuf unknown fields by wire type and prepare HTTP
 * GET connections. The interface methods create weak-key map entries, load asset fonts, read
 * window bounds and build key pair generators. Checked exceptions from reflection, lookups and key
 * generation are rethrown without being declared through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.R;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Executor;

import kotlin.collections.builders.MapBuilder;
import kotlin.coroutines.Continuation;

/**
 * The SDK roles of AppHelper (protobuf unknown fields, HTTP connection, map entries, logger,
 * lifecycle, preference summary, key pair generator, window bounds, fonts, codecs, purchase names
 * ...), moved out unchanged; kept out of the build.
 */
public final class AppHelperOther implements FontLoader, AppLogger, ByteCopier, ComponentFactory,  EntryHelper,  ConnectionConfig,  LoaderFactory, LifecycleListener, MessageSink, KeyPairFactory, ItemComparator, WordBoundary, StreamEncoder {
	/**
	 * Only toString (11) and createCodec (12) read it; every other method behaves the same for
	 * every instance.
	 */
	public final int type;
	public static AppHelperOther sharedInstance;

	/**
	 * Twelve shared instances cover types 1 to 12.
	 */
	public static final AppHelperOther variant1 = new AppHelperOther(1);
	public static final AppHelperOther variant2 = new AppHelperOther(2);
	public static final AppHelperOther variant3 = new AppHelperOther(3);
	public static final AppHelperOther variant4 = new AppHelperOther(4);
	public static final AppHelperOther variant5 = new AppHelperOther(5);
	public static final AppHelperOther variant6 = new AppHelperOther(6);
	public static final AppHelperOther variant7 = new AppHelperOther(7);
	public static final AppHelperOther variant8 = new AppHelperOther(8);
	public static final AppHelperOther variant9 = new AppHelperOther(9);
	public static final AppHelperOther variant10 = new AppHelperOther(10);
	public static final AppHelperOther variant11 = new AppHelperOther(11);
	public static final AppHelperOther variant12 = new AppHelperOther(12);

	public AppHelperOther(int type) {
		this.type = type;
	}

	public static final String joinNonEmpty(String str1, String str2) {
		String str;
		// A null or empty second string returns the first unchanged, for example ("a", "") gives
		// "a"; otherwise both are joined with ':'.
		if (str2 != null) {
			if (str2.length() <= 0) str2 = null;

			if (str2 != null) str = DrawableFactory.join(':', str1, str2);
			else str = str1;
		} else str = str1;

		return str;
	}

	public static final void putBoolean(MapBuilder mapBuilder, String string, boolean bl) {
		mapBuilder.put(string, new BooleanValue(bl));
	}

	public static final void putDate(MapBuilder mapBuilder, String string, Date date) {
		// A null date adds no entry, and putStringIfNotEmpty likewise skips null or empty strings;
		// putBoolean always writes.
		if (date != null) mapBuilder.put(string, new DateValue(date));
	}

	public static void putStringIfNotEmpty(MapBuilder mapBuilder, String string, String string2) {
		if (string2 != null && string2.length() != 0)
			mapBuilder.put(string, new StringValue(string2));
	}

	/**
	 * `i` is the current group nesting depth. The tag splits into field number (tag >>> 3) and
	 * wire type (tag & 7), so tag 26 is field 3 with wire type 2. Each kept value is stored under
	 * a tag rebuilt from those two parts. The method returns false only to end an enclosing group.
	 */
	public static boolean skipUnknownField(int i, FrameCursor frameReader, Object object) throws IOException {
		ByteInput codedInputStream = (ByteInput) frameReader.source;
		int tag = frameReader.tag;

		// A group needs a fresh store to collect its members before it is saved as a single value.
		int fieldNumber = tag >>> 3;
		int wireType = tag & 7;
		switch (wireType) {
			case 0:
				frameReader.requireWireType(0);
				long int64 = codedInputStream.readInt64();
				UnknownFieldStore unknownFieldSetLite = (UnknownFieldStore) object;

				int tag2 = (fieldNumber << 3) | 0;

				unknownFieldSetLite.store(tag2, int64);
				return true;
			case 1:
				frameReader.requireWireType(1);
				long fixed64 = codedInputStream.readFixed64();
				UnknownFieldStore unknownFieldSetLite2 = (UnknownFieldStore) object;

				int tag3 = (fieldNumber << 3) | 1;

				unknownFieldSetLite2.store(tag3, fixed64);
				return true;
			case 2:
				ByteChunk bytes = frameReader.readBytes();

				UnknownFieldStore unknownFieldSetLite3 = (UnknownFieldStore) object;

				int tag4 = (fieldNumber << 3) | 2;

				unknownFieldSetLite3.store(tag4, bytes);
				return true;
			case 3:
				UnknownFieldStore unknownFieldSetLite4 = new UnknownFieldStore(0, new int[8], new Object[8], true);

				int tag5 = (fieldNumber << 3);

				// Depth is capped: a group opened at depth 99 fails with a parse error.
				if (i + 1 >= 100) {
					ApiHelper.throwParseError("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
					return false;
				} else {
					// Collect the group's fields until its end tag is reached.
					while (frameReader.readNextTag() != Integer.MAX_VALUE && skipUnknownField(i + 1, frameReader, unknownFieldSetLite4)) {
					}

					int tag6 = tag5 | 4;
					// The closing tag must be the same field with wire type 4; for field 5 the
					// group opens at 43 and must close at 44.
					if (tag6 != frameReader.tag) {
						ApiHelper.throwParseError("Protocol message end-group tag did not match expected tag.");
						return false;
					}
				}

				// The collected group is frozen before being stored in the parent.
				if (unknownFieldSetLite4.mutable) {
					unknownFieldSetLite4.mutable = false;
				}

				UnknownFieldStore unknownFieldSetLite5 = (UnknownFieldStore) object;
				unknownFieldSetLite5.store(fieldNumber << 3 | 3, unknownFieldSetLite4);
				return true;
			case 4:
				// An end-group tag inside a group just ends it; at depth 0 there is no group to
				// end, so it is an error.
				if (i != 0) {
					return false;
				}
				ApiHelper.throwParseError("Protocol message end-group tag did not match expected tag.");
				return false;
			case 5:
				frameReader.requireWireType(5);
				int fixed32 = codedInputStream.readFixed32();

				UnknownFieldStore unknownFieldSetLite6 = (UnknownFieldStore) object;
				unknownFieldSetLite6.store((fieldNumber << 3) | 5, fixed32);
				return true;
			default:

				// Wire types 6 and 7 are not defined by protobuf and fail here.
				ApiHelperOther.throwFailure();
				return false;
		}
	}

	public static UnknownFieldStore getUnknownFields(Object object) {

		LiteMessage message = (LiteMessage) object;
		UnknownFieldStore unknownFieldSetLite = message.unknownFields;
		// The shared EMPTY sentinel is replaced lazily with a per-message mutable store, so writes
		// never land in the shared instance.
		if (unknownFieldSetLite == UnknownFieldStore.EMPTY) {
			unknownFieldSetLite =
					new UnknownFieldStore(0, new int[8], new Object[8], true);

			message.unknownFields = unknownFieldSetLite;
		}
		return unknownFieldSetLite;
	}

	public CallbackHolder openGetConnection(int i1, int i2, String str) throws IOException {
		// A null URL string throws immediately. A URL whose connection is not HTTP fails the cast.
		// Both timeouts are in milliseconds. No network traffic happens until the connection is
		// used.
		str.getClass();
		URL url = new URL(str);
		URLConnection uc = url.openConnection();
		uc.getClass();
		HttpURLConnection httpURLConnection = (HttpURLConnection) uc;
		httpURLConnection.setConnectTimeout(i1);
		httpURLConnection.setReadTimeout(i2);
		httpURLConnection.setRequestMethod("GET");
		httpURLConnection.setDoInput(true);
		return new CallbackHolder(httpURLConnection);
	}

	public static ads_mobile_sdk.k2 fromNumber(int i) {
		try {
			ads_mobile_sdk.k2 forNumber = (ads_mobile_sdk.k2) ads_mobile_sdk.k2.c.get(i);
			// A number without a match becomes an Exception naming it, rethrown unchecked.
			if (forNumber == null) {
				throw new Exception("Invalid for value enum " + AppHelperOther.class.getName() + ": " + i);
			}
			return forNumber;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	@Override
	public void applyEntry(Segment listNode, Entry entry, Object obj2) {
	}

	@Override
	public void clearAll(ClearableStore clipboardState) {
		clipboardState.clear();
	}

	@Override
	public Entry replaceEntry(Segment listNode, Entry entry, Entry entry2) {
		WeakKeySegment segment = (WeakKeySegment) listNode;
		WeakKeyEntry original = (WeakKeyEntry) entry;
		WeakKeyEntry next = (WeakKeyEntry) entry2;

		// If the referent is already gone, null tells the caller to drop the entry; otherwise a
		// new entry keeps the value and hash and is linked to `next` when there is one.
		Object value = original.get();
		if (value == null) return null;

		int i = original.hash;
		Entry copy;
		if (next == null) copy = new WeakKeyEntry(segment.queue, value, i);
		else
			copy = new LinkedWeakKeyEntry(segment.queue, value, i, next);

		return copy;
	}

	@Override
	public Entry createNode(Segment listNode, Object obj2, int i, Entry entry) {
		WeakKeySegment segment = (WeakKeySegment) listNode;
		WeakKeyEntry next = (WeakKeyEntry) entry;

		Entry created;
		// A plain entry ends a chain and a linked entry sits in front of `next`; both register
		// with the segment's queue.
		if (next == null) created = new WeakKeyEntry(segment.queue, obj2, i);
		else
			created = new LinkedWeakKeyEntry(segment.queue, obj2, i, next);

		return created;
	}

	@Override
	public Segment createEntry(InternalMap listNode, int i) {
		return new WeakKeySegment(listNode, i);
	}

	@Override
	public void open() {
	}

	@Override
	public void close() {
	}

	@Override
	public final String toString() {
		switch (type) {
			case 11:
				return "Start";
			default: {
				return super.toString();
			}
		}
	}

	@Override
	public boolean isSame(Object obj1, Object obj2) {
		// Never reports two items as the same.
		return false;
	}

	@Override
	public void logMessage(String message) {
	}

	@Override
	public void start(StartListener listener) {
		// Starting completes at once, and stopping does nothing.
		listener.onStart();
	}

	@Override
	public Object createExecutor(ComponentLookup initializer) {
		// The executor is the one registered under the BackgroundMarker qualifier, wrapped before
		// being returned.
		return ExecutorUtil.wrap((Executor) initializer.getQualified(new QualifiedType(BackgroundMarker.class, Executor.class)));
	}

	@Override
	public void stop(StartListener listener) {
	}

	@Override
	public CharSequence getSummaryText(Preference p0) {
		EditTextPreference editTextPreference = (EditTextPreference) p0;
		// Null or empty text shows the not_set string instead.
		return TextUtils.isEmpty(editTextPreference.T) ? editTextPreference.a.getString(R.string.not_set) : editTextPreference.T;
	}

	@Override
	public long computeSize(FrameCursor frameWriter, int i) {
		String str = ((LayoutSink) frameWriter.source).holder.layout.text;
		// Both word boundaries around offset i are packed into one long.
		return ResultMapper.packRange(FragmentDialogs.wordStart(i, str),
				FragmentDialogs.wordEnd(i, str));
	}

	@Override
	public Object createKeyPairGenerator(String initializer, Provider initializer2) {
		try {
			// A null provider uses the default provider lookup; an unknown algorithm is rethrown
			// unchecked.
			return initializer2 == null ? KeyPairGenerator.getInstance(initializer) : KeyPairGenerator.getInstance(initializer, initializer2);
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public Rect getWindowBounds(Activity activity) {
		try {
			Configuration configuration = activity.getResources().getConfiguration();

			try {
				// The bounds are read by reflection from a hidden Configuration field. A missing
				// field or method, denied access or a failing call falls back to SharedHelper; any
				// other exception propagates.
				Field field = Configuration.class.getDeclaredField("windowConfiguration");
				field.setAccessible(true);
				Object windowConfiguration = field.get(configuration);
				java.lang.reflect.Method method = windowConfiguration.getClass().getDeclaredMethod("getBounds");
				Object bounds = method.invoke(windowConfiguration);
				bounds.getClass();
				Rect rect = (Rect) bounds;
				// Returns a copy, so callers cannot change the configuration's own Rect.
				return new Rect(rect);
			} catch (Exception e) {
				if (!(e instanceof NoSuchFieldException || e instanceof NoSuchMethodException || e instanceof IllegalAccessException || e instanceof InvocationTargetException)) {
					throw e;
				}
			}

			AppLogger.Companion.getClass();

			return SharedHelper.INSTANCE.getWindowBounds(activity);
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	@Override
	public Object awaitLoad(Context context, LoadableFont fontResourcesParserCompat, Continuation continuation) {
		throw new UnsupportedOperationException("All preloaded fonts are blocking.");
	}

	@Override
	public byte[] copyBytesRange(int start, int end, byte[] src) {
		return Arrays.copyOfRange(src, start, start + end);
	}

	@Override
	public Typeface loadBlocking(Context context, LoadableFont font) {
		// Only asset fonts load; any other font type yields null.
		AssetFontSource assetFont = font instanceof AssetFontSource ? (AssetFontSource) font : null;
		if (assetFont != null) {
			// The typeface is created at most once: `loaded` is set even if creation gave null, so
			// later calls return the cached result without retrying.
			if (!assetFont.loaded && assetFont.typeface == null) {
				String str = assetFont.path;
				assetFont.typeface = Build.VERSION.SDK_INT >= 26 ? BitmapConverter.createTypeface(assetFont.assetManager, str, context, assetFont.getVariationSettings()) : Typeface.createFromAsset(assetFont.assetManager, str);
			}
			assetFont.loaded = true;
			Typeface typeface = assetFont.typeface;
			return typeface;
		} else {
			return null;
		}
	}

	@Override
	public int writeTo(StreamWriter writer, int i, Object obj, int j) throws IOException {
		// The write result is discarded and 0 is always returned.
		writer.write((OutputStream) obj, i);
		return 0;
	}

	@Override
	public ModelLoader createCodec(ColorsObject multiFactory) {
		// Type 12 returns the shared empty loader; every other type gets a new wrapped loader.
		switch (type) {
			case 12:
				return EmptyModelLoader.INSTANCE;
			default:
				return new WrappedModelLoader(new SharedHelper(), 0);
		}
	}

	public static final String getPurchaseSourceName(OwnershipType ownership) {
		// Switches on ordinal, so reordering the enum changes the names; ordinal 3 has no name.
		switch (ownership.ordinal()) {
			case 0:
				return "PURCHASED";
			case 1:
				return "FAMILY_SHARED";
			case 2:
				return "ASSIGNED";
			case 3:
				return null;
			default:
				Assertions2.unreachable();
				return null;
		}
	}

	public static final String getOfferTypeName(OfferPhase phase) {
		// Ordinals 0 to 3 map to fixed lowercase names; any other ordinal is treated as
		// unreachable.
		switch (phase.ordinal()) {
			case 0:
				return "normal";
			case 1:
				return "intro";
			case 2:
				return "trial";
			case 3:
				return "prepaid";
			default:
				Assertions2.unreachable();
				return null;
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
