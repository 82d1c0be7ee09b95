/*
 * Callable that runs one of two jobs, chosen by which constructor built it. The five-argument
 * constructor sets kind 0, which collects signals from a shared engine into a map, adds the given
 * context, view and activity, and returns the encoded signals as a string that is never null. The
 * four-argument constructor sets kind 1, which hands a request and two byte arrays to the
 * handler's delegate and returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ViewSignalsTask implements Callable {
   // 0 collects view signals, 1 forwards two byte arrays to the handler
   public final int kind;
   public final Object target;
   public final Object arg;
   public final Object payload;
   public final Object extra;

   public ViewSignalsTask(ads_mobile_sdk.al3 source, Context context, String text, View view, Activity activity) {
      kind = 0;
      this.target = source;
      this.arg = context;
      this.payload = view;
      this.extra = activity;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            {
               ads_mobile_sdk.al3 source = (ads_mobile_sdk.al3) this.target;
               Context context = (Context) this.arg;
               View view = (View) this.payload;
               Activity activity = (Activity) this.extra;
               // A null engine is recorded as an event and yields an empty string instead of
               // failing.
               ads_mobile_sdk.sv1 engine = source.a.a();
               String signals;
               if (engine == null) {
                  source.d.b(ads_mobile_sdk.ir0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                  signals = "";
               } else {
                  // Locking the engine keeps the collection, encoding and optional clearing of one
                  // call from interleaving with other users of the same engine.
                  synchronized (engine) {
                     ads_mobile_sdk.qo0 state = engine.b;
                     ads_mobile_sdk.oy3 timing = state.c;
                     ads_mobile_sdk.ir0 eventId = ads_mobile_sdk.ir0.EVENT_ID_DG_ENGINE_COMPOSE_STATE;
                     ads_mobile_sdk.lx3 tracer = new ads_mobile_sdk.lx3(eventId, timing.b, timing.a);
                     HashMap map;
                     // The finally makes the second tracer call run even when a collector throws.
                     try {
                        tracer.b();
                        ads_mobile_sdk.cr3 collectors = state.b;
                        Context stateContext = state.a;
                        map = new HashMap<>();
                        // Every collector adds entries to the same map, using the state's own
                        // context rather than the task's.
                        for (SignalCollector collector : (Set<SignalCollector>) collectors.a) {
                           collector.collect(map, stateContext, null);
                        }
                        state.a(map);
                     } finally {
                        tracer.a();
                     }
                     // The fixed keys go in after collection, so they overwrite any collector
                     // entries with the same names; aid is stored explicitly as null.
                     map.put("f", "v");
                     map.put("ctx", context);
                     map.put("aid", null);
                     map.put("view", view);
                     map.put("act", activity);
                     byte[] raw = engine.a(map);
                     // When engine.d is set, the map is emptied after encoding, so the context,
                     // view and activity are not kept in it.
                     if (engine.d) {
                        map.clear();
                     }
                     signals = ads_mobile_sdk.sv1.a(raw);
                  }
                  if (signals == null) {
                     source.d.b(ads_mobile_sdk.ir0.EVENT_ID_DG_ENGINE_NULL_VIEW_SIGNALS);
                     signals = "";
                  }
               }
               return signals;
            }
         // Any kind other than 0 lands here; only the four-argument constructor sets kind, to 1.
         default:
            {
               ads_mobile_sdk.wr3 handler = (ads_mobile_sdk.wr3) this.target;
               ads_mobile_sdk.zx2 request = (ads_mobile_sdk.zx2) this.arg;
               byte[] first = (byte[]) this.payload;
               byte[] second = (byte[]) this.extra;
               handler.a.a(request, first, second);
               return null;
            }
      }
   }

   public ViewSignalsTask(ads_mobile_sdk.wr3 handler, ads_mobile_sdk.zx2 request, byte[] first, byte[] second) {
      kind = 1;
      this.target = handler;
      this.arg = request;
      this.payload = first;
      this.extra = second;
   }
}
