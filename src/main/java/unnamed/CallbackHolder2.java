/*
 * Holds a replaceable callback together with a handler and a helper, both of which are built with
 * a reference to this holder, the handler first.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallbackHolder2 {
   public final Helper helper;
   public Function0 callback;
   public final BackPressCallback handler;

   public CallbackHolder2(HelperSource source) {
      this.handler = new BackPressCallback(this, 0);
      this.helper = new Helper(this, source);
   }
}
