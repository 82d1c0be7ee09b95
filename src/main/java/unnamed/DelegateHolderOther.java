/*
 * Holds one of several unrelated roles in two untyped fields, first and second, chosen by the kind
 * that each constructor fixes; every method casts those fields to the types its role stored. Only
 * onSubscribe, onError, onSuccess and toString read kind; every other method simply assumes the
 * fields hold its role's types, so calling a method meant for another role fails with a
 * ClassCastException or NullPointerException. For example, kind 22 stores a Logger and the FINE
 * level for the frame-logging methods, kind 25 pairs a timestamp adjuster with a ByteReader for
 * findPosition and reset, and kind 5 pairs a scratch float matrix with an int[2] for
 * accumulateTransform.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Result;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

/**
 * The SDK roles of DelegateHolder (stream, frame logging, action mode, media renderers, serializer
 * lookup, purchases query, text watcher and more), moved out unchanged; kept out of the build.
 */
public final class DelegateHolderOther implements ViewTransformSource, Task2, SerializerLookup, TimestampSearcher, ResultObserver, vw, StreamTarget, ObservableBase, MatrixMapper {
   /**
    * Role selector, fixed at construction; the constructors shown set 0, 5, 6, 9, 10, 12, 21, 22,
    * 25, 27, 28 or any value passed to the int constructor.
    */
   public final int kind;
   /**
    * Role-dependent payload, for example a Logger, a StreamTarget delegate, a scratch float matrix
    * or a serializer factory, depending on kind.
    */
   public Object first;
   /**
    * Second role-dependent payload, for example a Level, a ByteReader, an int[2] location buffer
    * or the serializer cache.
    */
   public Object second;

   /**
    * A non-null first wins: its tn2 field a becomes a FixedSize. Otherwise second is read as a
    * size name, and a null name falls back to "wrap".
    */
   public SizeSpec createInterpolator() {
      if (this.first != null) {
         float value = ((tn2)this.first).a;
         return new FixedSize(value);
      } else {
         String name = (String)this.second;
         if (name != null) {
            return SizeSpecs.fromName((String)this.second);
         } else {
            return SizeSpecs.fromName("wrap");
         }
      }
   }

   private final void onVoid(pk2 disposable) {
   }

   /**
    * Kind 20 hands the disposable to DisposableRefs.replace on the slot in second; every other
    * kind uses DisposableRefs.assign on the slot in first.
    */
   @Override
   public void onSubscribe(pk2 disposable) {
      switch (this.kind) {
         case 20:
            DisposableRefs.replace((DisposableSlot)this.second, disposable);
            break;
         default:
            DisposableRefs.assign((DisposableSlot)this.first, disposable);
      }
   }

   /**
    * Hex preview capped at 64 bytes. A 100-byte buffer gives the hex of 64 bytes (128 characters)
    * plus "...", while a 50-byte buffer gives all 50 bytes and no suffix.
    */
   public static String bodyPreview(FrameBuffer buffer) {
      long size = buffer.size;
      // only the first 64 bytes are shown
      if (size > 64L) {
         // Because size is above 64 here, the min always evaluates to 64.
         return buffer.readBytes((int)Math.min(size, 64L)).hex() + "...";
      } else {
         return buffer.readAllBytes().hex();
      }
   }

   /**
    * Kind 0 stores the source itself in first and the wrapped form of its target in second.
    */
   public static DelegateHolderOther create(SourceNode source) {
      return new DelegateHolderOther(0, source, Wrappers.wrap(source.target()));
   }

   // Steps through count cells in rows of the given width and returns how many rows are started.
   public static int countWrappedLines(int count, int width) {
      int column = 0;
      int rows = 0;

      for(int i = 0; i < count; ++i) {
         ++column;
         if (column == width) {
            ++rows;
            column = 0;
         } else if (column > width) {
            ++rows;
            column = 1;
         }
      }

      // For width 1 or more the column is reset on reaching width, so it never exceeds width and
      // column + 1 never exceeds width; the result is then count / width rounded down, e.g. count
      // 5, width 2 gives 2. The column > width branch and the extra row only fire when width is 0
      // or less; width 0 gives count + 1, including 1 for count 0.
      return column + 1 > width ? rows + 1 : rows;
   }

   /**
    * Used by every log method as a gate, so no message string is built when the level is disabled;
    * needs the kind-22 layout with a Logger in first and a Level in second.
    */
   public boolean isLoggable2() {
      return ((Logger)this.first).isLoggable((Level)this.second);
   }

   /**
    * Produces one line such as "<direction> DATA: streamId=3 endStream=true length=10
    * bytes=<hex>"; length is the caller's value, not the buffer's size.
    */
   public void logData(int direction, int streamId, FrameBuffer data, int length, boolean endStream) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.first;
         Level level = (Level)this.second;
         StringBuilder builder = new StringBuilder();
         builder.append(FrameDirections.describe(direction));
         builder.append(" DATA: streamId=");
         builder.append(streamId);
         builder.append(" endStream=");
         builder.append(endStream);
         builder.append(" length=");
         builder.append(length);
         builder.append(" bytes=");
         builder.append(bodyPreview(data));
         logger.log(level, builder.toString());
      }
   }

   /**
    * debugData is copied into a fresh FrameBuffer only so that bodyPreview can hex it, with the
    * same 64-byte cap.
    */
   public void logGoAway(int direction, int lastStreamId, StreamErrorCode errorCode, ByteSequence debugData) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.first;
         Level level = (Level)this.second;
         StringBuilder builder = new StringBuilder();
         builder.append(FrameDirections.describe(direction));
         builder.append(" GO_AWAY: lastStreamId=");
         builder.append(lastStreamId);
         builder.append(" errorCode=");
         builder.append(errorCode);
         builder.append(" length=");
         builder.append(debugData.length());
         builder.append(" bytes=");
         FrameBuffer buffer = new FrameBuffer();
         buffer.writeBytes(debugData);
         builder.append(bodyPreview(buffer));
         logger.log(level, builder.toString());
      }
   }

   /**
    * The text always reads ack=false, whatever frame this is, and the 8-byte payload is printed as
    * a decimal long.
    */
   public void logPing(int direction, long data) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.first;
         Level level = (Level)this.second;
         StringBuilder builder = new StringBuilder();
         builder.append(FrameDirections.describe(direction));
         builder.append(" PING: ack=false bytes=");
         builder.append(data);
         logger.log(level, builder.toString());
      }
   }

   /**
    * Refreshes the scheduler's refresher and records usage before attaching. The listener then
    * reaches the delegate in first wrapped in a ButtonActionResult built with 16 and this.
    */
   @Override
   public void attach(StreamEventListener listener) {
      AdSelector selector = ((InterceptorWrapper)this.second).scheduler;
      ((Refresher)selector.refresher).refresh();
      ((UsageTracker)selector.tracker).record();
      ButtonActionResult wrapped = new ButtonActionResult(16, this, listener, false);
      ((StreamTarget)this.first).attach(wrapped);
   }

   /**
    * Logs the stream id and the error code's toString.
    */
   public void logRstStream(int direction, int streamId, StreamErrorCode errorCode) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.first;
         Level level = (Level)this.second;
         StringBuilder builder = new StringBuilder();
         builder.append(FrameDirections.describe(direction));
         builder.append(" RST_STREAM: streamId=");
         builder.append(streamId);
         builder.append(" errorCode=");
         builder.append(errorCode);
         logger.log(level, builder.toString());
      }
   }

   /**
    * Only keys that settings.isSet reports are included, each valued from settings.values at the
    * key's id. Because the map is an EnumMap, toString lists them in SettingKey declaration order.
    */
   public void logSettings(int direction, ConnectionSettings settings) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.first;
         Level level = (Level)this.second;
         StringBuilder builder = new StringBuilder();
         builder.append(FrameDirections.describe(direction));
         builder.append(" SETTINGS: ack=false settings=");
         EnumMap values = new EnumMap(SettingKey.class);
         SettingKey[] keys = SettingKey.values();
         int count = keys.length;
         int i = 0;

         while(i < count) {
            SettingKey key = keys[i];
            if (settings.isSet(key.id)) {
               int id = key.id;
               values.put(key, Integer.valueOf(settings.values[id]));
            }

            ++i;
         }

         builder.append(values.toString());
         logger.log(level, builder.toString());
      }
   }

   /**
    * The increment is logged as passed, as a long.
    */
   public void logWindowUpdate(int direction, int streamId, long increment) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.first;
         Level level = (Level)this.second;
         StringBuilder builder = new StringBuilder();
         builder.append(FrameDirections.describe(direction));
         builder.append(" WINDOW_UPDATE: streamId=");
         builder.append(streamId);
         builder.append(" windowSizeIncrement=");
         builder.append(increment);
         logger.log(level, builder.toString());
      }
   }

   /**
    * The client's onDestroyActionMode runs first with the wrapped mode, then the popup cleanup
    * follows: any pending show runnable is removed from the decor view.
    */
   public void finishActionMode(ActionModeSession mode) {
      ColorsObject holder = (ColorsObject)this.first;
      ((ActionMode.Callback)holder.callback).onDestroyActionMode(holder.wrap(mode));
      PopupWindowHolder popup = (PopupWindowHolder)this.second;
      if (popup.actionModePopup != null) {
         popup.window.getDecorView().removeCallbacks(popup.showPopupRunnable);
      }

      hk9 animator;
      // Any earlier animator in fadeAnimation gets b() before a new animator for actionModeView,
      // given a(0.0F) and an ActionModeAnimListener with 2, replaces it.
      if (popup.actionModeView != null) {
         animator = popup.fadeAnimation;
         if (animator != null) {
            animator.b();
         }

         animator = ViewAnimatorFactory.animate(popup.actionModeView);
         animator.a(0.0F);
         popup.fadeAnimation = animator;
         animator.d(new ActionModeAnimListener(this, 2));
      }

      // Clearing actionMode before requesting insets and refreshing the status guard lets both see
      // that no action mode is active.
      popup.actionMode = null;
      popup.subDecor.requestApplyInsets();
      popup.refreshStatusGuard();
   }

   /**
    * Requests insets on the sub-decor, then asks the client callback with wrapped mode and menu.
    */
   public boolean prepareActionMode(ActionModeSession mode, Menu menu) {
      View subDecor = ((PopupWindowHolder)this.second).subDecor;
      subDecor.requestApplyInsets();
      ColorsObject holder = (ColorsObject)this.first;
      ActionMode.Callback callback = (ActionMode.Callback)holder.callback;
      ActionModeWrapper wrappedMode = holder.wrap(mode);
      SmallMap menus = (SmallMap)holder.menus;
      // Menus are cached in holder.menus so that repeated prepare calls for the same menu pass the
      // same WrappedMenu; the first call creates and stores it.
      Menu wrappedMenu = (Menu)menus.get(menu);
      if (wrappedMenu == null) {
         wrappedMenu = new WrappedMenu((Context)holder.context, (MenuModel)menu);
         menus.put(menu, wrappedMenu);
      }

      return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
   }

   /**
    * Kind 20 forwards to the ObservableBase in first; every other kind forwards to the
    * ResultObserver in second. onSuccess below splits the same way.
    */
   @Override
   public void onError(Throwable error) {
      switch (this.kind) {
         case 20:
            ((ObservableBase)this.first).onError(error);
            break;
         default:
            ((ResultObserver)this.second).onError(error);
      }

   }

   /**
    * Unlike onError and onSuccess, this ignores kind and always forwards to first.
    */
   @Override
   public void onComplete() {
      ((ObservableBase)this.first).onComplete();
   }

   public void forEachRequest(List requests, boolean flag, String tag, RequestOptions options, boolean retry, Function2 onSuccess, Function2 onFailure) {
      // getClass() makes a null options throw a NullPointerException before any query starts.
      options.getClass();
      Iterator iterator = requests.iterator();

      while(iterator.hasNext()) {
         // One query per PurchaseParams, with its type and ids as a list. Both callbacks get the
         // same values, but params and this are swapped in their first two positions. An empty
         // list issues no queries.
         PurchaseParams params = (PurchaseParams)iterator.next();
         ((SynchronizedHolder)this.first).query(params.type, ListConversions.toList((Iterable)params.ids), new RequestCallback(params, this, flag, tag, options, retry, onSuccess, onFailure), new RequestCallback(this, params, flag, tag, options, retry, onSuccess, onFailure));
      }
   }

   @Override
   public void onSuccess(Object value) {
      switch (this.kind) {
         case 20:
            ((ObservableBase)this.first).onSuccess(value);
            break;
         default:
            ((ResultObserver)this.second).onSuccess(value);
      }

   }

   // Concatenates the transforms of the view and all its ancestors into the given matrix.
   public void accumulateTransform(View view, float[] matrix) {
      // The shared scratch matrix is overwritten at each step; recursion is fine because it is
      // reused only after the recursive call returns.
      float[] scratch = (float[])this.first;
      float dx;
      float dy;
      // Recursing to the parent first means ancestor transforms are multiplied in before this
      // view's own. A child adds its scroll offset and its left and top, while the topmost view
      // uses its window location instead of left and top.
      if (view.getParent() instanceof View) {
         this.accumulateTransform((View)view.getParent(), matrix);
         dx = -(float)view.getScrollX();
         dy = -(float)view.getScrollY();
         FloatArrayHolder.setIdentity(scratch);
         FloatArrayHolder.translate(scratch, dx, dy);
         ByteUtils.multiply(matrix, scratch);
         dx = (float)view.getLeft();
         dy = (float)view.getTop();
         FloatArrayHolder.setIdentity(scratch);
         FloatArrayHolder.translate(scratch, dx, dy);
         ByteUtils.multiply(matrix, scratch);
      } else {
         int[] location = (int[])this.second;
         view.getLocationInWindow(location);
         dx = -(float)view.getScrollX();
         dy = -(float)view.getScrollY();
         FloatArrayHolder.setIdentity(scratch);
         FloatArrayHolder.translate(scratch, dx, dy);
         ByteUtils.multiply(matrix, scratch);
         dx = (float)location[0];
         dy = (float)location[1];
         FloatArrayHolder.setIdentity(scratch);
         FloatArrayHolder.translate(scratch, dx, dy);
         ByteUtils.multiply(matrix, scratch);
      }

      // The view's own matrix, such as rotation or scale, is multiplied in last, and only when it
      // is not identity. With identity matrices and no scroll, a topmost view at window (0, 50)
      // holding a child at left 10 and top 20 yields a translation of (10, 70).
      Matrix viewMatrix = view.getMatrix();
      if (!viewMatrix.isIdentity()) {
         MatrixHelper.copyValues(viewMatrix, scratch);
         ByteUtils.multiply(matrix, scratch);
      }

   }

   @Override
   public void accumulateMatrix(View view, float[] matrix) {
      // Resetting to identity keeps earlier contents of matrix out of the result.
      FloatArrayHolder.setIdentity(matrix);
      this.accumulateTransform(view, matrix);
   }

   /**
    * This and the following StreamTarget methods forward unchanged to the delegate in first; only
    * attach adds work.
    */
   @Override
   public boolean isReady() {
      return ((StreamTarget)this.first).isReady();
   }

   @Override
   public void flush() {
      ((StreamTarget)this.first).flush();
   }

   @Override
   public void onSourceChanged(StreamSource source) {
      ((StreamTarget)this.first).onSourceChanged(source);
   }

   @Override
   public void onTracks(TrackInfo tracks) {
      ((StreamTarget)this.first).onTracks(tracks);
   }

   @Override
   public void release() {
      ((StreamTarget)this.first).release();
   }

   @Override
   public void onCues(CueList cues) {
      ((StreamTarget)this.first).onCues(cues);
   }

   @Override
   public void onRequest(int count) {
      ((StreamTarget)this.first).onRequest(count);
   }

   @Override
   public void setOutput(StreamOutput output) {
      ((StreamTarget)this.first).setOutput(output);
   }

   @Override
   public void stop() {
      ((StreamTarget)this.first).stop();
   }

   @Override
   public void setMode(int mode) {
      ((StreamTarget)this.first).setMode(mode);
   }

   @Override
   public void setListener(ChangeListener listener) {
      ((StreamTarget)this.first).setListener(listener);
   }

   @Override
   public void setCallback(StreamCallback callback) {
      ((StreamTarget)this.first).setCallback(callback);
   }

   @Override
   public void cancel() {
      ((StreamTarget)this.first).cancel();
   }

   /**
    * Adds a header pair to the request's flat list of alternating names and values after
    * validating both. Any failure calls ErrorReporter3.fail and returns without changing the list.
    */
   public void addHeader(String name, String value) {
      ArrayList namesAndValues = ((ActivityRequest)this.second).namesAndValues;
      if (name.isEmpty()) {
         ErrorReporter3.fail("name is empty");
         return;
      }

      int nameLength = name.length();
      for(int i = 0; i < nameLength; ++i) {
         char ch = name.charAt(i);
         // Only characters 0x20 to 0x7e pass. A tab in the name is reported as "0x09" by the %#04x
         // format.
         if (ch <= '\u001f' || ch >= '\u007f') {
            ErrorReporter3.fail(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(ch), Integer.valueOf(i), name));
            return;
         }
      }

      if (value == null) {
         ErrorReporter3.fail("value == null");
         return;
      }

      int valueLength = value.length();
      for(int i = 0; i < valueLength; ++i) {
         char ch = value.charAt(i);
         // Checked before trimming, so a leading or trailing tab is rejected rather than trimmed
         // away.
         if (ch <= '\u001f' || ch >= '\u007f') {
            ErrorReporter3.fail(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf(ch), Integer.valueOf(i), value));
            return;
         }
      }

      // drop any existing entries with the same name before adding the new one
      for(int i = 0; i < namesAndValues.size(); i += 2) {
         if (name.equalsIgnoreCase((String)namesAndValues.get(i))) {
            // The first remove takes the name, and the list shifts so the second remove takes its
            // value. Stepping i back by 2 makes the loop re-examine the same index, which now
            // holds the next name, so several duplicates are all dropped.
            namesAndValues.remove(i);
            namesAndValues.remove(i);
            i -= 2;
         }
      }

      namesAndValues.add(name);
      // Only the value is trimmed; the name is stored exactly as given.
      namesAndValues.add(value.trim());
   }

   @Override
   public Object resolve(KClass type, ArrayList typeArguments) {
      ConcurrentHashMap cache = (ConcurrentHashMap)this.second;
      Class javaClass = JvmClassMappingKt.a(type);
      Object found = cache.get(javaClass);
      Object entry = found;
      if (found == null) {
         entry = new TypeArgumentCache();
         // putIfAbsent makes concurrent callers settle on one TypeArgumentCache; a caller that
         // loses adopts the one already stored.
         found = cache.putIfAbsent(javaClass, entry);
         if (found != null) {
            entry = found;
         }
      }

      TypeArgumentCache argumentCache = (TypeArgumentCache)entry;
      Iterator iterator = typeArguments.iterator();

      ArrayList keys;
      // Builds the key list in argument order, presized with
      // CollectionSorter.sizeOrDefault(typeArguments, 10).
      for(keys = new ArrayList(CollectionSorter.sizeOrDefault(typeArguments, 10)); iterator.hasNext(); keys.add(new TypeKey((KType)iterator.next()))) {
      }

      ConcurrentHashMap entries = argumentCache.entries;
      found = entries.get(keys);
      Object cached = found;
      if (found == null) {
         Object value;
         try {
            value = (Serializer)((Function2)this.first).invoke(type, typeArguments);
         } catch (Throwable e) {
            // Throwables from the factory are stored as a Result.Failure, so a failing lookup is
            // cached like a success and not retried.
            value = new Result.Failure(e);
         }

         Result result = new Result(value);
         // Two racing callers may both invoke the factory, but only the first Result stored is
         // kept and returned by both; the method returns its field a.
         found = entries.putIfAbsent(keys, result);
         cached = found;
         if (found == null) {
            cached = result;
         }
      }

      return ((Result)cached).a;
   }

   /**
    * Clears only the SparseIntArray in first; the one in second keeps its entries.
    */
   public void clearCounts() {
      ((SparseIntArray)this.first).clear();
   }

   @Override
   public ListenableFuture call() throws ExecutionException {
      AtomicReference state = (TaskRunState)this.first;
      // The compare-and-set from NOT_RUN to STARTED lets the delegate in second run at most once.
      // A later or concurrent call gets CancelledFuture.INSTANCE, or a new CancelledFuture when
      // that field is null.
      if (!state.compareAndSet(RunPhase.NOT_RUN, RunPhase.STARTED)) {
         CancelledFuture cancelled = CancelledFuture.INSTANCE;
         if (cancelled != null) {
            return cancelled;
         }

         return new CancelledFuture();
      }

      return ((vw)this.second).call();
   }

   @Override
   public String toString() {
      // Kind 13 shows the delegate's own text, kind 16 names the StreamTarget delegate through a
      // toString helper, and other kinds use Object.toString.
      switch (this.kind) {
         case 13:
            return ((vw)this.second).toString();
         case 16:
            ActivityOptionsBuilder helper = ResultMapper.toStringHelper(this);
            helper.add((StreamTarget)this.first, "delegate");
            return helper.toString();
         default:
            return super.toString();
      }
   }

   // Scans the peeked bytes for start code 442 and compares each timestamp found with the target.
   @Override
   public SearchResult findPosition(PeekableInput input, long targetTimestamp) {
      long position = input.getPosition();
      // Scans at most 20000 bytes ahead of the current position, peeked into the reader so the
      // input position is not advanced. -9223372036854775807 is the "no timestamp" sentinel
      // throughout.
      int length = (int)Math.min(20000L, input.getLength() - position);
      ByteReader reader = (ByteReader)this.second;
      reader.resetTo(length);
      input.peekFully(reader.data, 0, length);
      int lastEnd = -1;
      int lastStart = -1;
      long lastTimestamp = -9223372036854775807L;

      while(reader.bytesLeft() >= 4) {
         byte[] data = reader.data;
         if (ByteParsing.peekInt(reader.position, data) != 442) {
            reader.skip(1);
            continue;
         }

         reader.skip(4);
         long rawTimestamp = PackHeaderReader.readTimestamp(reader);
         if (rawTimestamp != -9223372036854775807L) {
            long timestamp = ((NoteSettingsHolder)this.first).adjust(rawTimestamp);
            // The first timestamp past the target gives kind -1 with that timestamp when nothing
            // earlier was seen. Otherwise it gives kind 0 at the offset recorded after the
            // previous timestamp.
            if (timestamp > targetTimestamp) {
               if (lastTimestamp == -9223372036854775807L) {
                  return new SearchResult(-1, timestamp, position);
               }

               return new SearchResult(0, -9223372036854775807L, position + (long)lastStart);
            }

            lastTimestamp = timestamp;
            // lastStart is where the reader stands just after the timestamp was read.
            lastStart = reader.position;
            // A timestamp less than 100000 below the target is close enough. With target 500000,
            // packs at 300000 and then 450000 give kind 0 at the second pack, since 450000 +
            // 100000 exceeds 500000.
            if (100000L + lastTimestamp > targetTimestamp) {
               return new SearchResult(0, -9223372036854775807L, position + (long)lastStart);
            }
         }

         int limit = reader.limit;
         skipPack: {
            // Skips the rest of the pack: 9 bytes, then stuffing whose length is the low three
            // bits of the next byte (0 to 7), then an optional block with code 443 and a 16-bit
            // length. Any shortfall jumps to the limit, which ends the outer scan.
            if (reader.bytesLeft() < 10) {
               reader.setPosition(limit);
            } else {
               reader.skip(9);
               int stuffingLength = reader.readUnsignedByte() & 7;
               if (reader.bytesLeft() < stuffingLength) {
                  reader.setPosition(limit);
               } else {
                  reader.skip(stuffingLength);
                  if (reader.bytesLeft() >= 4) {
                     byte[] headerData = reader.data;
                     if (ByteParsing.peekInt(reader.position, headerData) == 443) {
                        reader.skip(4);
                        int headerLength = reader.readUnsignedShort();
                        if (reader.bytesLeft() < headerLength) {
                           reader.setPosition(limit);
                           break skipPack;
                        }

                        reader.skip(headerLength);
                     }

                     while(reader.bytesLeft() >= 4) {
                        byte[] packetData = reader.data;
                        int startCode = ByteParsing.peekInt(reader.position, packetData);
                        // Packets continue while the 4-byte code begins with the bytes 00 00 01
                        // and is neither 442 nor 441. Each is skipped by its 16-bit length,
                        // clamped to the limit.
                        if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                           break;
                        }

                        reader.skip(4);
                        if (reader.bytesLeft() < 2) {
                           reader.setPosition(limit);
                           break;
                        }

                        int packetLength = reader.readUnsignedShort();
                        reader.setPosition(Math.min(reader.limit, reader.position + packetLength));
                     }
                  } else {
                     reader.setPosition(limit);
                  }
               }
            }
         }

         lastEnd = reader.position;
      }

      // When the window ends with every timestamp below the target, kind -2 reports the last
      // timestamp and the end of the last pack parsed. NOT_FOUND means no timestamp at all.
      if (lastTimestamp != -9223372036854775807L) {
         return new SearchResult(-2, lastTimestamp, position + (long)lastEnd);
      } else {
         return SearchResult.NOT_FOUND;
      }
   }

   /**
    * Kind 28; getClass() throws on a null list before any field is set.
    */
   public DelegateHolderOther(List list, ArrayList items) {
      this.kind = 28;
      list.getClass();
      this.first = items;
      this.second = list;
   }

   public DelegateHolderOther(int kind) {
      this.kind = kind;
      // Kind 22 gets a FINE-level Logger named after FrameTransport, each checked for null. Kind
      // 27 gets two LinkedHashMaps, and every other kind gets two SparseIntArrays.
      switch (kind) {
         case 22:
            Level level = Level.FINE;
            Logger logger = Logger.getLogger(FrameTransport.class.getName());
            Checks.checkNotNull(level, "level");
            this.second = level;
            Checks.checkNotNull(logger, "logger");
            this.first = logger;
            return;
         case 27:
            this.first = new LinkedHashMap();
            this.second = new LinkedHashMap();
            return;
         default:
            this.first = new SparseIntArray();
            this.second = new SparseIntArray();
      }
   }

   public Boolean onBackKey(KeyEvent event) {
      // Acts only on a back key (keycode 4) release (action 1). It returns TRUE after clicking the
      // listener with the view group in first, FALSE when no listener is set, and null for any
      // other event or a null event.
      if (event != null && event.getKeyCode() == 4 && event.getAction() == 1) {
         View.OnClickListener listener = (View.OnClickListener)this.second;
         if (listener != null) {
            listener.onClick((ViewGroup)this.first);
            return Boolean.TRUE;
         } else {
            return Boolean.FALSE;
         }
      } else {
         return null;
      }
   }

   /**
    * Returns renderers in a fixed order: video, audio, subtitle, metadata, motion, then frame.
    */
   public TrackRenderer[] createRenderers(Handler handler, RendererListener videoListener, RendererListener audioListener, RendererListener textListener, RendererListener metadataListener) {
      ArrayList renderers = new ArrayList();
      Context context = (Context)this.first;
      CodecSelector selector = (CodecSelector)this.second;
      renderers.add(new VideoTrackRenderer(context, selector, handler, videoListener));
      AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(context);
      // checkState runs before built is set, so the builder is used exactly once. Defaults below
      // fill the processor chain and the capabilities (TaggedHolder2 with tag 9) only when unset.
      Preconditions5.checkState(!sinkBuilder.built);
      sinkBuilder.built = true;
      if ((FocusTargets)sinkBuilder.processorChain == null) {
         sinkBuilder.processorChain = new FocusTargets(new SampleProcessor[0]);
      }

      if ((TaggedHolder2)sinkBuilder.capabilities == null) {
         sinkBuilder.capabilities = new TaggedHolder2((Object)context, 9);
      }

      AudioSinkImpl sink = new AudioSinkImpl(sinkBuilder);
      Context audioContext = (Context)this.first;
      renderers.add(new AudioTrackRenderer(audioContext, selector, handler, audioListener, sink));
      renderers.add(new SubtitleTrackRenderer(textListener, handler.getLooper()));
      renderers.add(new MetadataTrackRenderer(metadataListener, handler.getLooper()));
      renderers.add(new MotionTrackRenderer());
      renderers.add(new FrameTrackRenderer(ImageDecoders.DEFAULT));
      return (TrackRenderer[])renderers.toArray(new TrackRenderer[0]);
   }

   @Override
   public void reset() {
      // Points the reader at the shared empty array with limit 0, dropping the previously scanned
      // bytes.
      ByteReader reader = (ByteReader)this.second;
      byte[] empty = StringUtils.EMPTY_BYTES;
      reader.getClass();
      reader.wrap(empty, empty.length);
   }

   /**
    * After this, any method that casts first or second works on null and throws when it
    * dereferences it.
    */
   public void clearState() {
      this.first = null;
      this.second = null;
   }

   /**
    * Kind 25: the adjuster turns raw pack timestamps into comparable ones, and the ByteReader is
    * reused by every findPosition call.
    */
   public DelegateHolderOther(NoteSettingsHolder timestampSource) {
      this.kind = 25;
      this.first = timestampSource;
      this.second = new ByteReader();
   }

   /**
    * Kind 9 for createRenderers; the CodecSelector is built once here and shared by the video and
    * audio renderers.
    */
   public DelegateHolderOther(Context context) {
      this.kind = 9;
      this.first = context;
      this.second = new CodecSelector(context, 0);
   }

   /**
    * Kind 12: the watcher is registered on the EditText before the editable factory is swapped.
    */
   public DelegateHolderOther(EditText editText) {
      this.kind = 12;
      this.first = editText;
      TextChangeWatcher watcher = new TextChangeWatcher(editText);
      this.second = watcher;
      editText.addTextChangedListener(watcher);
      // Double-checked locking creates the shared factory once. Class.forName is called with
      // initialize set to false, and if it fails, watcherClass stays unset while the factory is
      // still installed.
      if (WatcherEditableFactory.instance == null) {
         Object lock = WatcherEditableFactory.LOCK;
         synchronized(lock) {
            if (WatcherEditableFactory.instance == null) {
               WatcherEditableFactory factory = new WatcherEditableFactory();
               try {
                  WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
               } catch (Throwable e) {
                  // the class may be missing on this platform
               }

               WatcherEditableFactory.instance = factory;
            }
         }
      }

      editText.setEditableFactory(WatcherEditableFactory.instance);
   }

   /**
    * Kind 10 for createInterpolator; the third parameter is not stored.
    */
   public DelegateHolderOther(tn2 size, String name, String unused) {
      this.kind = 10;
      this.first = size;
      this.second = name;
   }

   /**
    * Kind 5: the float array becomes the scratch matrix, and the int[2] receives
    * getLocationInWindow results.
    */
   public DelegateHolderOther(float[] scratch) {
      this.kind = 5;
      this.first = scratch;
      this.second = new int[2];
   }

   /**
    * Kind 6: the factory is called on serializer cache misses in resolve, and the concurrent map
    * starts empty.
    */
   public DelegateHolderOther(Function2 factory) {
      this.kind = 6;
      this.first = factory;
      this.second = new ConcurrentHashMap();
   }

   /**
    * Kind 21: a ColorsObject built from targets goes in first and an AdapterDelegateOther built
    * with 2 goes in second.
    */
   public DelegateHolderOther(FocusTargets targets) {
      this.kind = 21;
      ColorsObject holder = new ColorsObject(targets);
      this.second = new AdapterDelegateOther(2);
      this.first = holder;
   }
}
