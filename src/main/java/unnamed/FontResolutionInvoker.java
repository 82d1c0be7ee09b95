/*
 * Zero-argument function that forces the resolver's load state by reading its value and returns
 * Unit. When no state is set, it calls the failure and not-set logging helpers and returns null.
 * Both kind branches run identical steps, so kind never changes the result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FontResolutionInvoker implements Function0 {
   public final int kind;
   public final FontResolver resolver;

   public FontResolutionInvoker(FontResolver fontResolver, int i) {
      this.kind = i;
      resolver = fontResolver;
   }

   @Override
   public final Object invoke() {
        Unit unit1 = null;
        final FontResolver fontResolver = resolver;
        switch (kind) {
            case 0:
                final FontLoadState fontLoadState = fontResolver.loadState;
                if (fontLoadState != null) {
                    // The value is read only for its effect and then dropped.
                    fontLoadState.getValue();
                    unit1 = Unit.INSTANCE;
                } else {
                    // If fail returns normally, the method goes on to log and then returns unit1,
                    // which is still null.
                    Preconditions3.fail("Font resolution state is not set.");
                    Logger5.logNotSet();
                }
                return unit1;
            default:
                final FontLoadState fontLoadState2 = fontResolver.loadState;
                if (fontLoadState2 != null) {
                    fontLoadState2.getValue();
                    unit1 = Unit.INSTANCE;
                } else {
                    Preconditions3.fail("Font resolution state is not set.");
                    Logger5.logNotSet();
                }
                return unit1;
        }
    }
}
