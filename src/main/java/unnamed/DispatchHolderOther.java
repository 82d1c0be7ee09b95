/*
 * One holder class that serves many callback roles. An int kind, fixed at construction, together
 * with the runtime type of the public target field, selects which role applies. Each interface
 * method casts target to the type that role needs, so calling a method on a holder of a different
 * kind fails with ClassCastException. Only three methods branch on kind: onChanged,
 * onActivityResult and toString. The constructors fill target for kinds 19, 23, 20 and 5, and for
 * every other int kind. The other roles, such as stream reading, video, observers and the
 * fingerprint dialog, cast whatever target holds at call time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldelio.notecal.R;
import com.five_corp.ad.AdLoader$CollectSignalCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The SDK roles of DispatchHolder (byte readers, video surface, focus targets, image overlays, the
 * dialog fragment's view and the fingerprint dialog's icon, permission results, ad signals, node
 * sets, caption tracks, observer kinds other than 12 ...), moved out unchanged; kept out of the
 * build.
 */
public final class DispatchHolderOther implements DataReader, DisposableSink, SurfaceCallback,
      FocusProvider, PageChangeListener, MessageListener, BitmapListener, BooleanCallback, ConfigProvider, AdLoader$CollectSignalCallback,
      ReactiveListener, ObservableBase, ResultObserver {

   /**
    * Fixed at construction. It decides which branch onChanged, onActivityResult and toString take.
    */
   public final int kind;
   /**
    * Public and mutable. Its runtime type must match the role of whichever method is called next.
    */
   public Object target;

   public DispatchHolderOther(int kind) {
      this.kind = kind;
      switch(kind) {
      case 19:
         this.target = new ByteReader(10);
         return;
      case 23:
         ManagedValuesStore var4 = new ManagedValuesStore();
         this.target = var4;
         // The store is entered only when it is not already composing. If it was entered before,
         // an error is logged, but enter is still called again.
         if (!var4.composing) {
            if (var4.entered) {
               ErrorLogger.log("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
            }

            var4.enter();
            var4.entered = true;
         }
         return;
      default:
         // Every int kind other than 19 and 23 gets a NodeTreeSet ordered by the default
         // comparator.
         this.target = new NodeTreeSet(AsyncLauncher.DEFAULT_COMPARATOR);
         return;
      }
   }

   /**
    * Throws as soon as the list has any element, so it returns normally only for an empty list.
    */
   public static void requireSingle(List var0) {
      Iterator var1 = var0.iterator();
      if (var1.hasNext()) {
         throw ErrorMessageBuilder2.create(var1);
      }
   }

   private void ignore(SubscriptionHandle var1) {
   }

   /**
    * An unattached node is only reported; removal is still attempted, and the method returns the
    * set's own result.
    */
   public boolean removeNode(ActiveNode var1) {
      if (!var1.isAttached()) {
         Logger2.reportError("DepthSortedSet.remove called on an unattached node");
      }
      return ((NodeTreeSet)this.target).remove(var1);
   }

   @Override
   public void onSubscribe(SubscriptionHandle var1) {
      // Every kind takes the default branch, which sets the subscription on the wrapped observer
      // once.
      switch (this.kind) {
      default:
         DisposableHelper2.setOnce((ObservableWrapper)this.target, var1);
         break;
      }
   }

   @Override
   public void onFirstFrame() {
      // The surface must already be set. The first-frame task is posted only when the config has a
      // handler, but ready is set either way.
      VideoHolder var1 = (VideoHolder)this.target;
      Preconditions5.checkNotNull(var1.surface);
      InfoIconConfig config = var1.config;
      Surface surface = var1.surface;
      Handler var2 = (Handler)config.handler;
      if (var2 != null) {
         // The timestamp is taken before posting, so the task receives the time of the frame, not
         // the time it runs.
         long var3 = SystemClock.elapsedRealtime();
         var2.post(new PostFrameTask(config, surface, var3, 2));
      }
      var1.ready = true;
   }

   @Override
   public Object createTargets() {
      LayoutRange var1 = (LayoutRange)this.target;
      return new FocusResult((ProductHolder)var1.product, (FocusTargets)var1.payload);
   }

   @Override
   public void onPageChanged(int var1) {
   }

   @Override
   public int readUnsignedShort() throws ImageParseException {
      // Big-endian: the first byte becomes the high byte, so 0x12 followed by 0x34 gives 0x1234.
      int var1 = this.readByte() << 8;
      return this.readByte() | var1;
   }

   /**
    * Reads until var1 bytes are in var2 or the stream ends, and returns the count, which can be
    * short: a request for 10 bytes from a 4-byte stream returns 4. A request of 0 returns 0
    * without reading.
    */
   @Override
   public int readFully(int var1, byte[] var2) throws ImageParseException {
      try {
         int var5 = 0;
         int var3 = 0;
         for (; var5 < var1; var5 += var3) {
            var3 = ((InputStream)this.target).read(var2, var5, var1 - var5);
            if (var3 == -1) {
               break;
            }
         }

         // Only an end of stream reached before any byte was read counts as an error.
         if (var5 == 0 && var3 == -1) {
            throw new ImageParseException();
         }
         return var5;
      } catch (Throwable var4) {
         // Stream IOExceptions propagate unchanged and undeclared.
         throw rethrow(var4);
      }
   }

   @Override
   public ImageOverlay createOverlay(ImageKey var1) {
      return null;
   }

   @Override
   public void onMessage(int var1, Bundle var2) {
      // Only message code 2 is forwarded, as the bundle's "events" string.
      if (var1 == 2) {
         ((AbstractSubscriber)this.target).onNext(var2.getString("events"));
      }

   }

   @Override
   public void onBitmapReady(ImageKey var1, Bitmap var2, Map var3) {
      ((LineNumberTracker)this.target).track(var1, var2, var3, BitmapConverter.convert(var2));
   }

   /**
    * Returns a byte as 0 to 255. End of stream throws ImageParseException instead of returning -1.
    */
   @Override
   public short readByte() throws ImageParseException {
      try {
         int var2 = ((InputStream)this.target).read();
         if (var2 == -1) {
            throw new ImageParseException();
         }
         return (short)var2;
      } catch (Throwable var3) {
         throw rethrow(var3);
      }
   }

   @Override
   public void onRetry() {
      ((VideoHolder)this.target).setPlaybackState(0, 1);
   }

   @Override
   public void onChanged(Object var1) {
      // Kind 3 attaches a dialog fragment's view; every other kind treats var1 as a new
      // fingerprint dialog state.
      switch (this.kind) {
      case 3: {
         ViewOwner var2 = (ViewOwner)var1;
         androidx.fragment.app.i var3 = (androidx.fragment.app.i)this.target;
         // The view becomes the dialog's content only when it has no parent yet. A view that
         // already has a parent is reported through Logger3.illegalState.
         if (var2 != null && androidx.fragment.app.i.L(var3)) {
            View var4 = var3.requireView();
            if (var4.getParent() == null) {
               if (androidx.fragment.app.i.J(var3) != null) {
                  if (androidx.fragment.app.r.L(3)) {
                     Objects.toString(androidx.fragment.app.i.J(var3));
                  }
                  androidx.fragment.app.i.J(var3).setContentView(var4);
               }
            } else {
               Logger3.illegalState("DialogFragment can not be attached to a container view");
            }
         }
         return;
      }
      default: {
         Integer integer = (Integer)var1;
         FingerprintDialog dialog = (FingerprintDialog)this.target;
         Handler handler = dialog.handler;
         IconResetTask resetTask = dialog.resetTask;
         // The pending icon reset is cancelled first, so it cannot overwrite the icon for the new
         // state.
         handler.removeCallbacks(resetTask);
         int state = integer;
         if (dialog.iconView != null) {
            int previous = dialog.viewModel.fingerprintDialogState;
            Context context = dialog.getContext();
            Drawable drawable = null;
            if (context != null) {
               int iconRes = R.drawable.fingerprint_dialog_fp_icon;
               // Icon transitions: 0 to 1 and 2 to 1 and 1 to 3 show the fingerprint icon, and 1
               // to 2 shows the error icon. Any other transition produces no drawable. For
               // example, 1 to 2 sets the error icon, animates it and stores 2.
               if (previous != 0 || state != 1) {
                  if (previous == 1 && state == 2) {
                     iconRes = R.drawable.fingerprint_dialog_error;
                     drawable = ContextHelper.getDrawable(context, iconRes);
                  } else if (previous == 2 && state == 1 || previous == 1 && state == 3) {
                     drawable = ContextHelper.getDrawable(context, iconRes);
                  }
               } else {
                  drawable = ContextHelper.getDrawable(context, iconRes);
               }
            }
            if (drawable != null) {
               dialog.iconView.setImageDrawable(drawable);
               // Only the 1 to 2 and 2 to 1 transitions animate.
               if ((previous != 0 || state != 1) && (previous == 1 && state == 2 || previous == 2 && state == 1)) {
                  DrawableAnimator.start(drawable);
               }
               // The state is stored only when a drawable was set, so an unhandled transition
               // leaves the previous state recorded.
               dialog.viewModel.fingerprintDialogState = state;
            }
         }
         int colorState = integer;
         TextView helpText = dialog.helpTextView;
         if (helpText != null) {
            // State 2 uses the error color; every other state uses the normal color.
            helpText.setTextColor(colorState == 2 ? dialog.errorTextColor : dialog.normalTextColor);
         }
         // resets the icon after two seconds
         handler.postDelayed(resetTask, 2000L);
         return;
      }
      }
   }

   @Override
   public Object resolve(String var1) {
      return ((KeyResolver)this.target).lookup(var1, null);
   }

   @Override
   public void onActivityResult(Object var1) {
      // Only kind 16 handles a result; other kinds ignore it.
      switch (this.kind) {
      case 16: {
         Map map = (Map)var1;
         androidx.fragment.app.r var2 = (androidx.fragment.app.r)this.target;
         String[] var4 = (String[])map.keySet().toArray(new String[0]);
         ArrayList var5 = new ArrayList(map.values());
         // Grants map to results in values() order, true to 0 and false to -1. They pair with the
         // keySet array by iteration order, so {a:true, b:false} gives results {0, -1}.
         int[] var6 = new int[var5.size()];

         for(int var7 = 0; var7 < var5.size(); ++var7) {
            byte var8;
            if ((Boolean)var5.get(var7)) {
               var8 = 0;
            } else {
               var8 = -1;
            }

            var6[var7] = var8;
         }

         // Takes the oldest pending request. If there is none, or no fragment matches its label,
         // the result is dropped.
         ParcelableItem var10 = (ParcelableItem)var2.G.pollFirst();
         if (var10 != null) {
            String var9 = var10.label;
            int var11 = var10.count;
            Fragment var12 = var2.c.c(var9);
            if (var12 != null) {
               var12.onRequestPermissionsResult(var11, var4, var6);
            }
         }
         return;
      }
      }
   }

   @Override
   public void onCollect(String var1) {
      // getClass acts as a null check, so a null signal throws before the callback runs.
      var1.getClass();
      ((SignalCallbacks)this.target).onSuccess(var1);
   }

   public void attach(SessionEventDispatcher var1) {
   }

   /**
    * An unattached node is only reported; it is still added.
    */
   public void addNode(ActiveNode var1) {
      if (!var1.isAttached()) {
         Logger2.reportError("DepthSortedSet.add called on an unattached node");
      }
      ((NodeTreeSet)this.target).add(var1);
   }

   /**
    * An identity transform is returned as it is. Any other transform is wrapped with the negated
    * scale value, so a value of 3 becomes -3.
    */
   public Transform wrapInverse(Transform var1) {
      if (var1 instanceof IdentityTransform) {
         return var1;
      }
      return new InverseTransform(-((ScaleHolder)this.target).getValue(), var1);
   }

   @Override
   public void onComplete() {
      ((ObservableBase)((ObservableWrapper)this.target).downstream).onComplete();
   }

   @Override
   public void onError(Throwable var1) {
      switch (this.kind) {
      default:
         ((ObservableBase)((ObservableWrapper)this.target).downstream).onError(var1);
         return;
      }
   }

   @Override
   public void onError(NoAdReason var1) {
      // A null reason throws here. Otherwise the reason's code and enum name become the AdError's
      // code and message.
      var1.getClass();
      AdError var2 = new AdError(var1.code, var1.name(), "com.five_corp.ad");
      ((SignalCallbacks)this.target).onFailure(var2);
   }

   @Override
   public void onFinish() {
      ImageLoadTarget var1 = (ImageLoadTarget)this.target;
      TimerState var2 = var1.timerState;
      // The listener is notified only when a timer is pending. Both fields are cleared afterwards,
      // so a repeated onFinish does not notify again.
      if (var2.pending != null && var2.listener != null) {
         TimerReason reason = TimerReason.AUTO;
         ((TimerCallback)var2.listener).onTimerFinished(reason);
      }
      var2.bind(var1.activity);
      var2.pending = null;
      var2.listener = null;
   }

   @Override
   public void onSuccess(Object var1) {
      switch (this.kind) {
      default:
         ((ObservableBase)((ObservableWrapper)this.target).downstream).onSuccess(var1);
         return;
      }
   }

   public DrmSessionInfo getDrmInfo() {
      return null;
   }

   public HolderBase getHolder() {
      return (HolderBase)this.target;
   }

   public UUID getUuid() {
      return UuidHolder.UUID_VALUE;
   }

   public int getVersion() {
      return 1;
   }

   public void detach(SessionEventDispatcher var1) {
   }

   public DispatchHolderOther(Context ctx) {
      this.kind = 20;
      AppContext2 context = new AppContext2(ctx, 7, false);
      this.target = context;
   }

   public DispatchHolderOther(EditText text) {
      this.kind = 5;
      this.target = new DelegateHolderOther(text);
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable var0) throws T {
      throw (T)var0;
   }

   /**
    * A negative count skips nothing. When skip makes no progress, one byte is read to tell a stall
    * from end of stream, and that byte counts as skipped. Skipping 10 bytes on a 6-byte stream
    * returns 6.
    */
   @Override
   public long skip(long var1) {
      try {
         InputStream in = (InputStream)this.target;
         if (var1 < 0L) {
            return 0L;
         }
         long var3;
         long var5;
         for (var3 = var1; var3 > 0L; var3 -= var5) {
            var5 = in.skip(var3);
            if (var5 <= 0L) {
               if (in.read() == -1) {
                  break;
               }
               var5 = 1L;
            }
         }
         return var1 - var3;
      } catch (Throwable var8) {
         throw rethrow(var8);
      }
   }

   /**
    * Walks tag and length descriptors. Only tag 134 is parsed; each one replaces the result with a
    * new list, so the last such descriptor wins. Without one, the list in target is returned.
    */
   public List parseCaptionTracks(LayoutRange var1) {
      List var2 = (List)this.target;
      ByteReader var3 = new ByteReader((byte[])var1.payload);

      while(var3.bytesLeft() > 0) {
         int var5 = var3.readUnsignedByte();
         int var6 = var3.readUnsignedByte();
         int var7 = var3.position + var6;
         if (var5 == 134) {
            ArrayList var8 = new ArrayList();
            var2 = var8;
            // The low five bits give the number of entries.
            int count = var3.readUnsignedByte() & 31;

            for(int var9 = 0; var9 < count; ++var9) {
               // Each entry starts with a three-byte string that is stored as the track language.
               String var10 = var3.readString(3, CharsetHolder.CAPTION_CHARSET);
               int var11 = var3.readUnsignedByte();
               boolean var12;
               // The high bit selects the 708 format, with its channel in the low six bits.
               // Otherwise the 608 format is used, with channel fixed at 1.
               if ((var11 & 128) != 0) {
                  var12 = true;
               } else {
                  var12 = false;
               }

               int channel;
               String var15;
               if (var12) {
                  channel = var11 & 63;
                  var15 = "application/cea-708";
               } else {
                  var15 = "application/cea-608";
                  channel = 1;
               }

               // A flags byte follows, then one byte is skipped. For 708, bit 0x40 of the flags
               // becomes a single initialization byte of 1 or 0.
               byte var13 = (byte)var3.readUnsignedByte();
               var3.skipBytes(1);
               List var16;
               if (var12) {
                  byte var14;
                  if ((var13 & 64) != 0) {
                     var14 = 1;
                  } else {
                     var14 = 0;
                  }

                  var16 = Collections.singletonList(new byte[]{var14});
               } else {
                  var16 = null;
               }

               FormatBuilder var17 = new FormatBuilder();
               var17.sampleMimeType = MimeTypeUtil.normalize(var15);
               var17.language = var10;
               var17.accessibilityChannel = channel;
               var17.initializationData = var16;
               var8.add(new TrackFormat(var17));
            }
         }

         // Jumps to the end the descriptor's length declares, whatever the loop consumed.
         var3.setPosition(var7);
      }

      return var2;
   }

   @Override
   public String toString() {
      // Kind 2 prints the node set; other kinds use Object's default toString.
      switch (this.kind) {
      case 2:
         return ((NodeTreeSet)this.target).toString();
      default:
         return super.toString();
      }
   }
}
