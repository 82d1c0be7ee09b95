/*
 * Runs the stored function on the insets for its effect and returns the same insets unchanged.
 * function must be set before transform is called.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper extends InsetsTransformer {
   public Function1 function;

   @Override
   public final InsetsProvider transform(InsetsProvider insets) {
      this.function.invoke(insets);
      return insets;
   }
}
