/*
 * Keeps, for each key, a map of Attribute objects, stored as one JSON string in a preferences
 * store under a storage key taken from the key holder. Each read parses the whole stored map
 * through readAll, and each change rewrites all of it. The preference methods are synchronized on
 * the instance, so their read-modify-write sequences don't interleave. Attributes flagged
 * temporary are dropped by the filtered read and, for keys other than the named one, by writeTo.
 * Other constructors reuse the two untyped fields for a work processor with its task queue, an
 * insets callback with its initial insets, or an item list with its callback, and each method
 * casts the fields to the types its own role needs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;

import org.json.JSONObject;

public final class PreferenceStore2 implements InsetsListener {
   /**
    * Holds the PrefsStorage, WorkProcessor, InsetsCallback or item list, depending on the
    * constructor; methods cast it without checking, so a method used on an instance built for
    * another role fails with ClassCastException.
    */
   public final Object storage;
   /**
    * Holds the StateHolder3 that yields the storage key, the TaskQueue, the initial InsetsHolder
    * or the item callback, as set by the constructor.
    */
   public final Object keyHolder;

   public PreferenceStore2(PrefsStorage storage) {
      this.storage = storage;
      // The key factory receives this instance, and the storage key is read through the holder on
      // every access rather than being fixed here.
      KeyFactory keyFactory = new KeyFactory(this, 6);
      this.keyHolder = new StateHolder3(keyFactory);
   }

   public PreferenceStore2() {
      super();
      this.storage = new NoOpConsumerB(22);
      this.keyHolder = new ValueHolder(16);
   }

   /**
    * Returns a new insertion-ordered map with only the non-temporary attributes, and leaves the
    * input untouched; e.g. {a: temporary, b: kept} gives {b: kept}. The key is passed only to the
    * log action, and every branch of the logging switch returns the same map.
    */
   public static LinkedHashMap filterEnabled(String key, Map entries) {
      LinkedHashMap filtered = new LinkedHashMap();

      // temporary attributes are left out
      for(Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
         // Every value must be an Attribute, or the cast throws ClassCastException.
         if (!((Attribute)entry.getValue()).temporary) {
            filtered.put(entry.getKey(), entry.getValue());
         }
      }

      EventType eventType = EventType.DEBUG;
      LogAction logAction = new LogAction(22, eventType, filtered, key);
      LogLevel level;
      // log only when the configured minimum level allows it
      switch (EventTypeMapping.ordinalMap[eventType.ordinal()]) {
         // Cases differ only in their threshold: some log unconditionally, others only when
         // LogConfig.minLevel is at or below DEBUG, INFO or WARN; the discarded name() calls have
         // no effect on the result.
         case 1:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 2:
            logAction.invoke();
            return filtered;
         case 3:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 4:
            level = LogLevel.INFO;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 5:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 6:
            logAction.invoke();
            return filtered;
         case 7:
            level = LogLevel.INFO;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 8:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 9:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 10:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 11:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 12:
            logAction.invoke();
            return filtered;
         case 13:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logAction.invoke();
               return filtered;
            }
            break;
         case 14:
            logAction.invoke();
            break;
         // An ordinal with no mapped case skips logging entirely.
         default:
            return filtered;
      }

      return filtered;
   }

   public final synchronized void remove(String key) {
      // A null key throws NullPointerException here, before anything is logged or written.
      key.getClass();
      EventType eventType = EventType.DEBUG;
      LogCall logCall = new LogCall(eventType, key, 9);
      LogLevel level;
      // This is the same level-gated logging as in filterEnabled; it only decides whether logCall
      // runs and does not touch the stored data.
      switch (EventTypeMapping.ordinalMap[eventType.ordinal()]) {
         case 1:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 2:
            logCall.invoke();
            break;
         case 3:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 4:
            level = LogLevel.INFO;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 5:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 6:
            logCall.invoke();
            break;
         case 7:
            level = LogLevel.INFO;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 8:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 9:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 10:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 11:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 12:
            logCall.invoke();
            break;
         case 13:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 14:
            logCall.invoke();
      }

      // readAll may return the shared empty result, so its contents are copied into a mutable map
      // before removal. A key that is absent leaves the map unchanged, but the map is still
      // written back.
      Map remaining = new LinkedHashMap(this.readAll());
      remaining.remove(key);
      remaining = MapsKt.k0(remaining);
      ((PrefsStorage)this.storage).putString((String)((StateHolder3)this.keyHolder).getValue(), JsonMaps.toJson(remaining).toString());
   }

   public final synchronized void removeIfEmpty(String key) {
      key.getClass();
      // A key whose attributes are all temporary, or that has none at all, counts as empty and is
      // removed. The call to the synchronized remove re-enters the monitor this thread already
      // holds, which Java locks allow.
      if (this.getFiltered(key).isEmpty()) {
         this.remove(key);
      }
   }

   /**
    * Writes the trimmed map into the caller's editor rather than into the storage, so nothing is
    * saved until the caller commits or applies the editor.
    */
   public final synchronized void writeTo(SharedPreferences.Editor editor, String key) {
      EventType eventType = EventType.DEBUG;
      LogCall logCall = new LogCall(eventType, key, 10);
      LogLevel level;
      // The logging here is gated the same way and has no effect on what is written.
      switch (EventTypeMapping.ordinalMap[eventType.ordinal()]) {
         case 1:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 2:
            logCall.invoke();
            break;
         case 3:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 4:
            level = LogLevel.INFO;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 5:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 6:
            logCall.invoke();
            break;
         case 7:
            level = LogLevel.INFO;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 8:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 9:
            level = LogLevel.DEBUG;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 10:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 11:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 12:
            logCall.invoke();
            break;
         case 13:
            level = LogLevel.WARN;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
               level.name();
               logCall.invoke();
            }
            break;
         case 14:
            logCall.invoke();
      }

      // Example: with stored {a: {x temporary, y}, b: {z temporary}} and key a, a keeps x and y,
      // while b is reduced to {} and is then dropped.
      Map all = this.readAll();
      // There is one pair for each stored key, so the list is sized to the map up front.
      ArrayList pairs = new ArrayList(all.size());

      for(Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
         String entryKey = (String)entry.getKey();
         Map entryValues = (Map)entry.getValue();
         Pair pair;
         if (!key.equals(entryKey)) {
            // other keys keep only their non-temporary attributes
            Map kept = new LinkedHashMap();
            for(Map.Entry attribute : (Set<Map.Entry>) entryValues.entrySet()) {
               if (!((Attribute)attribute.getValue()).temporary) {
                  kept.put(attribute.getKey(), attribute.getValue());
               }
            }
            pair = new Pair(entryKey, kept);
         } else {
            pair = new Pair(entryKey, entryValues);
         }

         pairs.add(pair);
      }

      all = MapsKt.j0(pairs);
      Map nonEmpty = new LinkedHashMap();

      // Keys whose attribute map ended up empty are left out, so they disappear from the written
      // JSON.
      for(Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
         Map values = (Map)entry.getValue();
         if (!values.isEmpty()) {
            nonEmpty.put(entry.getKey(), entry.getValue());
         }
      }

      editor.putString((String)((StateHolder3)this.keyHolder).getValue(), JsonMaps.toJson(nonEmpty).toString());
   }

   /**
    * Parses the stored JSON into a map from key to attribute map. The keys of the "attributes"
    * object are turned into a sequence, and each is mapped with JsonEntryMapper before the results
    * are collected into a map.
    */
   public final synchronized Map readAll() {
      try {
         JSONObject stored = ((PrefsStorage)this.storage).getJson((String)((StateHolder3)this.keyHolder).getValue());
         Map map;
         if (stored != null) {
            // getJSONObject throws JSONException when the stored object has no "attributes" entry,
            // and that exception reaches the caller through the rethrow below.
            JSONObject attributes = stored.getJSONObject("attributes");
            Iterator<String> keys = attributes.keys();
            keys.getClass();
            map = MapsKt.l0(SequencesKt.T(IteratorSequences.asSequence(keys), new JsonEntryMapper(attributes, 1)));
         } else {
            // No stored JSON yields the empty result instead of null.
            map = (Map)EmptyResult.INSTANCE;
         }
         return map;
      } catch (Throwable thrown) {
         // Any failure, checked or not, propagates unchanged and is not wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public final synchronized Map getEntries(String key) {
      key.getClass();
      // A key that is not stored yields the empty result, so callers never receive null. Each call
      // reparses the storage.
      Map entries = (Map)this.readAll().get(key);
      if (entries == null) {
         entries = (Map)EmptyResult.INSTANCE;
      }

      return entries;
   }

   public final synchronized LinkedHashMap getFiltered(String key) {
      key.getClass();
      return filterEnabled(key, this.getEntries(key));
   }

   /**
    * Combines the key's stored attributes, or an empty map when there are none, with the given
    * values. It then combines the full map with a one-entry map for the key and writes the whole
    * result back under the storage key.
    */
   public final synchronized void merge(String key, LinkedHashMap values) {
      key.getClass();
      Map all = this.readAll();
      Map existing = (Map)all.get(key);
      Map merged = existing;
      if (existing == null) {
         merged = (Map)EmptyResult.INSTANCE;
      }

      merged = MapsKt.f0(merged, values);
      Pair pair = new Pair(key, merged);
      all = MapsKt.f0(all, PairMaps.of(pair));
      ((PrefsStorage)this.storage).putString((String)((StateHolder3)this.keyHolder).getValue(), JsonMaps.toJson(all).toString());
   }

   public void observe(NonNullHolder holder, ImageStyle style) {
      holder.getClass();
      // This is valid only for an instance built with a TaskQueue; otherwise the cast throws
      // ClassCastException.
      TaskQueue queue = (TaskQueue)this.keyHolder;
      DeferredTask task = new DeferredTask(23, this, holder, style);
      queue.execute(task);
   }

   public void observeFlags(NonNullHolder holder, int flags) {
      holder.getClass();
      TaskQueue queue = (TaskQueue)this.keyHolder;
      // The task receives the stored processor, the holder, the flags and a fixed false.
      ProcessorTask task = new ProcessorTask((WorkProcessor)this.storage, holder, false, flags);
      queue.execute(task);
   }

   @Override
   public aq9 onApplyInsets(View view, aq9 insets) {
      // The stored insets are copied into a fresh holder on every call, so anything the callback
      // changes on that copy does not reach the initial values.
      InsetsCallback callback = (InsetsCallback)this.storage;
      InsetsHolder initial = (InsetsHolder)this.keyHolder;
      InsetsHolder copy = new InsetsHolder(6);
      copy.left = initial.left;
      copy.top = initial.top;
      copy.right = initial.right;
      copy.bottom = initial.bottom;
      return callback.onApply(view, insets, copy);
   }

   public PreferenceStore2(Object storage, Object keyHolder) {
      this.storage = storage;
      this.keyHolder = keyHolder;
   }

   public PreferenceStore2(WorkProcessor processor, TaskQueue queue) {
      // Both arguments must be non-null; a null throws NullPointerException before either field is
      // set.
      processor.getClass();
      queue.getClass();
      this.storage = processor;
      this.keyHolder = queue;
   }

   public PreferenceStore2(ItemCallback callback, ArrayList items) {
      // The order is reversed relative to the parameters: the item list goes into storage and the
      // callback into keyHolder.
      this.storage = items;
      this.keyHolder = callback;
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T erases to Throwable, so the original exception is thrown as is; the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
