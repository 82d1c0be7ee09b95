/*
 * Packs several unrelated roles into one object whose five untyped fields are reread differently
 * by each role, so an instance only works with the methods matching how it was filled. One role
 * keeps a tab strip, a pager, its adapter and a per-tab listener in step, and a static factory
 * checks and stores ad impression settings. A call role encodes one request payload, then sends it
 * on close. Other roles render license notices as HTML, cache a JSON config file on disk under a
 * lock, dispatch merged pointer changes, and produce an encryption key. Each method casts the
 * fields to its own types, so roles must not be mixed on one instance.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.Charsets;

public final class TabMediatorConfigStore implements ClientCall, StreamSink {
   /**
    * Means something different per role: attached (tabs), sent or closed (calls, closeQuietly),
    * loaded (config cache), in-dispatch guard (pointer events), full-text mode (notices), and
    * which list to search (fetchKey).
    */
   public boolean flag;
   public Object extra;
   public Object target;
   public Object source;
   public Object state;

   /**
    * Fills the tab role; extra stays null until attach stores the pager's adapter, and flag stays
    * false so attach can still run.
    */
   public TabMediatorConfigStore(TabLayout tabLayout, ViewPager2 viewPager, EventListener listener) {
      this.target = tabLayout;
      this.source = viewPager;
      this.state = listener;
   }

   /**
    * Reports the first failed rule and returns null instead of throwing. Checks run in order:
    * creative type, impression type and owner non-null, owner not NONE, then a JavaScript-defined
    * type needs a non-NATIVE owner. Example: owner NATIVE with creative type DEFINED_BY_JAVASCRIPT
    * passes the first four checks and fails the fifth.
    */
   public static TabMediatorConfigStore create(ads_mobile_sdk.h50 creativeType, ads_mobile_sdk.yb1 impressionType, ads_mobile_sdk.mk2 impressionOwner, ads_mobile_sdk.mk2 secondaryOwner, boolean enabled) {
      if (creativeType == null) {
         ErrorReporter3.report("CreativeType is null");
         return null;
      }
      if (impressionType == null) {
         ErrorReporter3.report("ImpressionType is null");
         return null;
      }
      if (impressionOwner == null) {
         ErrorReporter3.report("Impression owner is null");
         return null;
      }
      // NONE is used twice: owner NONE is rejected, and a null secondary owner is stored as NONE.
      ads_mobile_sdk.mk2 none = ads_mobile_sdk.mk2.NONE;
      if (impressionOwner == none) {
         ErrorReporter3.report("Impression owner is none");
         return null;
      }
      ads_mobile_sdk.mk2 nativeOwner = ads_mobile_sdk.mk2.NATIVE;
      if (creativeType == ads_mobile_sdk.h50.DEFINED_BY_JAVASCRIPT && impressionOwner == nativeOwner) {
         ErrorReporter3.report("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
         return null;
      }
      if (impressionType == ads_mobile_sdk.yb1.DEFINED_BY_JAVASCRIPT && impressionOwner == nativeOwner) {
         ErrorReporter3.report("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
         return null;
      }
      // Field layout for this role: state holds the creative type, extra the impression type,
      // target the owner, source the secondary owner, and flag the enabled argument.
      TabMediatorConfigStore var5 = new TabMediatorConfigStore();
      var5.state = creativeType;
      var5.extra = impressionType;
      var5.target = impressionOwner;
      if (secondaryOwner == null) {
         var5.source = none;
      } else {
         var5.source = secondaryOwner;
      }
      var5.flag = enabled;
      return var5;
   }

   /**
    * Only the first caller gets past the check, because flag is read and set under the lock held
    * in extra; later or concurrent calls return early, so both resources are closed at most once.
    * The lock is released before the closing work starts.
    */
   public void closeQuietly() {
      synchronized ((Lock) this.extra) {
         if (this.flag) {
            return;
         }

         this.flag = true;
      }

      CloseHelper.close((CloseableResource) this.source);

      // An IOException from this second close is dropped, and source has already been closed by
      // then.
      try {
         ((ActivityOptionsBuilder) this.target).close();
      } catch (IOException e) {
      }
   }

   /**
    * Options are ignored; the same instance is returned so call chains keep working on it.
    */
   @Override
   public ClientCall withOptions(CallOptions ignored) {
      return this;
   }

   /**
    * Sends the one buffered payload with the metadata in target through the handler of the call
    * held in extra. Fails the precondition if writePayload never stored bytes. Afterwards payload
    * and metadata are cleared, so a second close fails the same precondition.
    */
   @Override
   public void close() {
      // Set before the send, so isClosed reports true even if sending throws.
      this.flag = true;
      Preconditions2.checkState("Lack of request message. GET request is only supported for unary requests", (byte[]) this.state != null);
      ((StreamCall) this.extra).handler.sendRequest((Metadata2) this.target, (byte[]) this.state);
      this.state = null;
      this.target = null;
   }

   @Override
   public ads_mobile_sdk.z21 getKeyType() {
      return ads_mobile_sdk.z21.AD_RESPONSE_ENCRYPTION_KEY;
   }

   /**
    * Encodes the message once into state; a second call before close fails the precondition
    * because state is no longer null. If encoding fails, the error is reported, state stays null
    * and no counter is touched.
    */
   @Override
   public void writePayload(PayloadWriter getter) {
      CounterHolder holder = (CounterHolder) this.source;
      Preconditions2.checkState("writePayload should not be called multiple times", (byte[]) this.state == null);

      try {
         this.state = PayloadEncoder.encode(getter);
      } catch (IOException e) {
         ErrorReporter2.reportError(e);
         return;
      }

      // Counters get four passes over the same array: reset with index 0, update with wire and
      // uncompressed sizes both taken from the payload length, then setLength and setSize.
      // Example: a 120-byte payload gives each counter update(0, 120, 120), setLength(120) and
      // setSize(120).
      ByteCounter[] counters = holder.counters;
      ByteCounter[] sameCounters = holder.counters;
      for (ByteCounter counter : counters) {
         counter.reset(0);
      }

      byte[] payload = (byte[]) this.state;
      long wireSize = payload.length;
      long uncompressedSize = payload.length;
      ByteCounter[] updateCounters = holder.counters;
      for (ByteCounter counter : updateCounters) {
         counter.update(0, wireSize, uncompressedSize);
      }

      long length = ((byte[]) this.state).length;
      for (ByteCounter counter : sameCounters) {
         counter.setLength(length);
      }

      long size = ((byte[]) this.state).length;
      for (ByteCounter counter : sameCounters) {
         counter.setSize(size);
      }
   }

   /**
    * Runs at most once, and only after the pager has an adapter; otherwise it logs a warning and
    * changes nothing, so it can be called again later. Order matters: listeners are wired in both
    * directions, an observer built around this instance is registered on the adapter, the tabs are
    * built, then the layout receives the pager's current item.
    */
   public void attach() {
      TabLayout tabLayout = (TabLayout) this.target;
      ViewPager2 viewPager = (ViewPager2) this.source;
      if (!this.flag) {
         // The adapter is stored in extra even when attach goes on to fail; populateTabs reads it
         // from there.
         if ((this.extra = viewPager.getAdapter()) != null) {
            this.flag = true;
            viewPager.a(new PagerChangeListener(tabLayout));
            tabLayout.a(new TabSelectionListener(viewPager, 1));
            AdapterObserverWrapper observer = new AdapterObserverWrapper(this, 2);
            ((RecyclerView.Adapter) this.extra).registerAdapterDataObserver(observer);
            this.populateTabs();
            tabLayout.m(viewPager.getCurrentItem(), 0.0F, true, true, true);
            return;
         }
         Logger3.warn("TabLayoutMediator attached before ViewPager2 has an adapter");
         return;
      }
      Logger3.warn("TabLayoutMediator is already attached");
   }

   @Override
   public void flush() {
   }

   /**
    * Returns null with a warning when state holds no notice list. Otherwise it puts the CSS from
    * extra in a style block and writes one list item plus one pre block per notice. License text
    * is loaded at most once per license: the map in source caches by license, and the license also
    * keeps its own full and summary text.
    */
   public String buildNoticesHtml() {
      StringBuilder builder = new StringBuilder(500);
      builder.append("<!DOCTYPE html><html><head><style type=\"text/css\">");
      builder.append((String) this.extra);
      builder.append("</style></head><body>");
      NoticeList noticeList = (NoticeList) this.state;
      if (noticeList != null) {
         for (Notice notice : (ArrayList<Notice>) noticeList.notices) {
            builder.append("<ul><li>");
            builder.append(notice.name);
            String url = notice.url;
            // Notices with a null or empty URL get no link.
            if (url != null && !url.isEmpty()) {
               ClientCallImpl.mergeContexts(builder, " (<a href=\"", url, "\" target=\"_blank\">", url);
               builder.append("</a>)");
            }

            builder.append("</li></ul><pre>");
            String copyright = notice.copyright;
            if (copyright != null) {
               builder.append(copyright);
               builder.append("<br/><br/>");
            }

            License license = notice.license;
            HashMap cache = (HashMap) this.source;
            String text;
            if (license != null) {
               if (!cache.containsKey(license)) {
                  // Flag picks the full text or the summary. Types 0, 1 and 2 each map to their
                  // own resource pair, and any other type falls back to the last pair.
                  boolean full = this.flag;
                  Context context = (Context) this.target;
                  String licenseText;
                  if (full) {
                     if (license.fullText == null) {
                        String loaded;
                        switch (license.type) {
                           case 0:
                              loaded = License.readRaw(context, R.raw.asl_20_full);
                              break;
                           case 1:
                              loaded = License.readRaw(context, R.raw.mit_full);
                              break;
                           case 2:
                              loaded = License.readRaw(context, R.raw.mpl_20_full);
                              break;
                           default:
                              loaded = License.readRaw(context, R.raw.sil_ofl_11_full);
                              break;
                        }
                        license.fullText = loaded;
                     }
                     licenseText = license.fullText;
                  } else {
                     if (license.summary == null) {
                        String loaded;
                        switch (license.type) {
                           case 0:
                              loaded = License.readRaw(context, R.raw.asl_20_summary);
                              break;
                           case 1:
                              loaded = License.readRaw(context, R.raw.mit_summary);
                              break;
                           case 2:
                              loaded = License.readRaw(context, R.raw.mpl_20_summary);
                              break;
                           default:
                              loaded = License.readRaw(context, R.raw.sil_ofl_11_summary);
                              break;
                        }
                        license.summary = loaded;
                     }
                     licenseText = license.summary;
                  }
                  // The map keeps whichever variant was chosen on this first load; later notices
                  // with the same license reuse it, even if flag has changed since.
                  cache.put(license, licenseText);
               }
               text = (String) cache.get(license);
            } else {
               // A notice without a license still gets an empty pre block.
               text = "";
            }

            builder.append(text);
            builder.append("</pre>");
         }

         return builder.append("</body></html>").toString();
      }
      Logger3.warn("no notice(s) set");
      return null;
   }

   /**
    * Under the state lock, clears the cached config and marks it loaded, so readRemoteConfig then
    * returns null without reading disk. It then deletes the file and its .new and .bak siblings. A
    * SecurityException skips any deletions not yet done, with no error raised.
    */
   public void deleteRemoteConfig() {
      synchronized (this.state) {
         this.extra = null;
         this.flag = true;

         try {
            File file = this.getRemoteConfigFile();
            File newFile = new File(file.getPath() + ".new");
            File backupFile = new File(file.getPath() + ".bak");
            file.delete();
            newFile.delete();
            backupFile.delete();
         } catch (SecurityException e) {
         }

         Unit unit = Unit.INSTANCE;
      }
   }

   /**
    * For each adapter position, the listener in state receives the tab object from the layout and
    * its index before that tab is handed back to the layout. A null adapter (before attach) stops
    * after the first layout call.
    */
   public void populateTabs() {
      TabLayout tabLayout = (TabLayout) this.target;
      tabLayout.j();
      RecyclerView.Adapter adapter = (RecyclerView.Adapter) this.extra;
      if (adapter != null) {
         int itemCount = adapter.getItemCount();

         for (int i = 0; i < itemCount; i++) {
            TabItem tab = tabLayout.h();
            ((EventListener) this.state).onEvent(tab, i);
            tabLayout.b(tab, false);
         }

         // The pager position is clamped to the last tab: with 3 tabs and pager item 5, current
         // becomes 2. The layout's selection changes only when it differs from that value.
         if (itemCount > 0) {
            int lastIndex = tabLayout.getTabCount() - 1;
            int current = Math.min(((ViewPager2) this.source).getCurrentItem(), lastIndex);
            if (current != tabLayout.getSelectedTabPosition()) {
               tabLayout.k(tabLayout.g(current), true);
            }
         }
      }
   }

   @Override
   public boolean isClosed() {
      return this.flag;
   }

   /**
    * Returns a bit mask: bit 0 when the collector says to flush, bit 1 when a consumed change has
    * a non-zero offset (checked only while merged is not done), and bit 2 when any change is
    * consumed. Example: flush true, no consumed offset, one consumed change gives 1 | 0 | 4 = 5. A
    * nested call while flag is set returns 0.
    */
   public int dispatchPointerEvent(TaggedHolder2 event, ReadOptions options, boolean force) {
      SegmentCollector collector = (SegmentCollector) this.source;
      PendingBuffer buffer = (PendingBuffer) this.extra;
      if (this.flag) {
         return 0;
      }
      int dispatched;
      int consumedMove;
      int anyConsumed;
      try {
         this.flag = true;
         PlayServicesVersion merged = ((AdapterDelegateOther) this.state).mergeItems(event, options);
         PointerList changes = (PointerList) merged.items;
         int count = changes.size();
         // 1 when no pointer is or was pressed
         int allReleased = 1;
         for (int i = 0; i < count; i++) {
            PointerInputChange change = (PointerInputChange) changes.get(i);
            if (change.pressed || change.previousPressed) {
               allReleased = 0;
               break;
            }
         }

         int size = changes.size();
         for (int i = 0; i < size; i++) {
            PointerInputChange change = (PointerInputChange) changes.get(i);
            // If no pointer is or was pressed, every change is dispatched; otherwise only the
            // changes ResultMapper.isDown accepts.
            if (allReleased != 0 || ResultMapper.isDown(change)) {
               ((ActiveNode) this.target).dispatch(change.position, (PendingBuffer) this.extra, change.type, true);
               // Buffer and the dispatch target are the same object from extra, so each dispatch's
               // output is appended to the collector and then cleared; nothing is appended while
               // the sink is full.
               if (!buffer.sink.isFull()) {
                  long pointerId = change.pointerId;
                  collector.append(buffer, ResultMapper.isDown(change), pointerId);
                  buffer.clear();
               }
            }
         }

         dispatched = collector.shouldFlush(merged, force) ? 1 : 0;

         consumedMove = 0;
         if (!merged.done) {
            int moveCount = changes.size();
            for (int i = 0; i < moveCount; i++) {
               PointerInputChange change = (PointerInputChange) changes.get(i);
               if (!Offset.m2789equalsimpl0(ResultMapper.pointerOffset(change, true), 0L) && change.isConsumed()) {
                  consumedMove = 1;
                  break;
               }
            }
         }

         anyConsumed = 0;
         int consumedCount = changes.size();
         for (int i = 0; i < consumedCount; i++) {
            if (((PointerInputChange) changes.get(i)).isConsumed()) {
               anyConsumed = 1;
               break;
            }
         }
      } catch (Throwable t) {
         // Clears the re-entry guard before rethrowing, so a failed dispatch does not block later
         // ones.
         this.flag = false;
         throw t;
      }
      int result = dispatched | consumedMove << 1 | anyConsumed << 2;
      this.flag = false;
      return result;
   }

   /**
    * Reads disk at most once per instance, under the state lock. After the first call flag is true
    * and the cached value is returned, even when it is null. A missing file, a read error or a
    * decode failure all cache null.
    */
   public RemoteConfig readRemoteConfig() {
      RemoteConfig config;
      synchronized (this.state) {
         if (!this.flag) {
            File file = this.getRemoteConfigFile();
            boolean exists = file.exists();
            RemoteConfig loaded = null;
            if (exists) {
               ServiceOwner atomicFile = new ServiceOwner(file);
               try {
                  JsonCodec codec = (JsonCodec) this.source;
                  Serializer serializer = (Serializer) RemoteConfig.Companion.serializer();
                  byte[] bytes = atomicFile.readBytes();
                  Charset charset = Charsets.UTF_8;
                  loaded = (RemoteConfig) codec.decode(serializer, new String(bytes, charset));
               } catch (IOException | SerializationFailure e) {
               }
            }
            this.extra = loaded;
            this.flag = true;
         }
         config = (RemoteConfig) this.extra;
      }
      return config;
   }

   /**
    * Lives under the platform's no-backup directory, inside two fixed subfolders.
    */
   public File getRemoteConfigFile() {
      return new File(new File(new File(((Context) this.target).getNoBackupFilesDir(), "RevenueCat"), "remote_config"), "remote_config.json");
   }

   /**
    * Writes JSON to a temporary file, then replaces the destination, and returns true only when
    * the replace succeeds. Missing parent directories are created first. Encoding errors, failures
    * opening the stream, write errors and replace errors all end in false.
    */
   public boolean writeRemoteConfig(RemoteConfig config) {
      Exception error;
      try {
         File tempFile;
         FileOutputStream stream;
         IOException writeError;
         write: {
            ServiceOwner atomicFile;
            try {
               File file = this.getRemoteConfigFile();
               File parentFile = file.getParentFile();
               if (parentFile != null && !parentFile.exists()) {
                  parentFile.mkdirs();
               }

               String json = ((JsonCodec) this.source).encode((Serializer) RemoteConfig.Companion.serializer(), config);
               atomicFile = new ServiceOwner(file);
               tempFile = (File) atomicFile.temporary;
               stream = atomicFile.openStream();
               try {
                  byte[] bytes = json.getBytes(Charsets.UTF_8);
                  stream.write(bytes);
               } catch (IOException e) {
                  writeError = e;
                  break write;
               }
            } catch (IOException e) {
               error = e;
               return false;
            }

            try {
               // Synced before closing so the bytes reach storage before the replace; errors from
               // sync and close are ignored.
               stream.getFD().sync();
            } catch (IOException e) {
            }

            try {
               stream.close();
            } catch (IOException e) {
            }

            try {
               // keeps the IOException handler valid for the compiler
               if (false) {
                  throw (IOException) null;
               }
               ServiceOwner.replaceFile(tempFile, (File) atomicFile.destination);
               return true;
            } catch (IOException e) {
               writeError = e;
            }
         }

         // Failure path: the stream is synced and closed with errors ignored, and the temporary
         // file is deleted. Then the write error is rethrown so the outer handler records it and
         // the method returns false.
         try {
            try {
               stream.getFD().sync();
            } catch (IOException e) {
            }

            try {
               stream.close();
            } catch (IOException e) {
            }

            if (!tempFile.delete()) {
               Objects.toString(tempFile);
            }
            throw writeError;
         } catch (IOException e) {
            error = e;
         }
      } catch (SerializationFailure e) {
         error = e;
      }

      return false;
   }

   /**
    * Returns a success holding an empty key when the request format's number, as a string, is not
    * in the list flag selects (extra when true, state when false). Otherwise a key is generated
    * and returned wrapped; generation errors are logged and returned as the error result.
    */
   @Override
   public Object fetchKey(Continuation continuation) {
      if (!(this.flag ? (List) this.extra : (List) this.state).contains(String.valueOf(EnumNumbers._getNumber$9(((RequestContext) this.source).format)))) {
         ads_mobile_sdk.wl3 empty = new ads_mobile_sdk.wl3(null);
         return new ads_mobile_sdk.q11(empty);
      }
      ads_mobile_sdk.l80 owner = (ads_mobile_sdk.l80) this.target;
      ads_mobile_sdk.vx3 logger = owner.e;
      Object outcome;
      try {
         // keeps the IOException handler valid for the compiler
         if (false) {
            throw (IOException) null;
         }
         ads_mobile_sdk.ks flags = owner.f;
         // AEAD registration runs unless that setting is true; a registration failure is only
         // logged, and key generation is still tried.
         if (!(Boolean) flags.a("gads:block_init_on_crypto:enabled", Boolean.FALSE, ads_mobile_sdk.as.a$19)) {
            try {
               AeadSetup.register();
            } catch (GeneralSecurityException e) {
               logger.a("CryptoUtil: AeadConfig.register()", e);
            }
         }
         // Android Base64 flags 11 are URL_SAFE, NO_WRAP and NO_PADDING, so the key is a single
         // line with no padding characters.
         byte[] encoded = Base64.encode(Preconditions2.toBytes(KeysetFactory.generate(KeyTemplates.defaultTemplate)), 11);
         Charset charset = Charsets.UTF_8;
         String key = new String(encoded, charset);
         outcome = new ads_mobile_sdk.q11(key);
      } catch (GeneralSecurityException e) {
         logger.a("CryptoUtils.generateKey", e);
         outcome = new ads_mobile_sdk.j11(e, null, null, 6);
      } catch (IOException e) {
         logger.a("CryptoUtils.generateKey", e);
         outcome = new ads_mobile_sdk.j11(e, null, null, 6);
      }
      // An i11 outcome is returned as it is; otherwise the outcome is read as a q11, and its key
      // string is wrapped again.
      if (outcome instanceof ads_mobile_sdk.i11) {
         return (ads_mobile_sdk.i11) outcome;
      }
      String key = (String) ((ads_mobile_sdk.q11) outcome).b;
      ads_mobile_sdk.wl3 wrapped = new ads_mobile_sdk.wl3(key);
      return new ads_mobile_sdk.q11(wrapped);
   }

   @Override
   public void setMaxMessageSize(int size) {
   }

   /**
    * Leaves every field null and flag false; create fills the fields afterwards.
    */
   public TabMediatorConfigStore() {
   }
}
