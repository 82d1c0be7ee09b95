/*
 * Captures every argument of a Preconditions6.render call so the same render can be replayed
 * later. When invoked with a composer, it passes all the captured values to render along with that
 * composer, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RenderRestartLambda implements Function2 {
   public final Function2 onTap;
   public final Function3 content;
   public final Function2 onDismiss;
   public final Function2 onBack;
   public final Function2 onConfirm;
   public final Function2 onCancel;
   public final Function2 onShow;
   public final boolean dismissible;
   public final TextFieldShape shape;
   public final FieldColorScheme colors;
   public final Function1 onValue;
   public final ComposeItem state;
   public final Function2 onState;
   public final PaddingSpec typography;
   /**
    * Passed to render as its first flags argument, with bit 0 set and then normalized.
    */
   public final int flags;
   /**
    * Passed to render as its second flags argument after normalizing; no bits are added.
    */
   public final int mask;

   public RenderRestartLambda(Function2 onTap, Function3 content, Function2 onDismiss, Function2 onBack, Function2 onConfirm, Function2 onCancel, Function2 onShow, boolean dismissible, TextFieldShape shape, FieldColorScheme colors, Function1 onValue, ComposeItem state, Function2 onState, PaddingSpec typography, int flags, int mask) {
      super();
      this.onTap = onTap;
      this.content = content;
      this.onDismiss = onDismiss;
      this.onBack = onBack;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.onShow = onShow;
      this.dismissible = dismissible;
      this.shape = shape;
      this.colors = colors;
      this.onValue = onValue;
      this.state = state;
      this.onState = onState;
      this.typography = typography;
      this.flags = flags;
      this.mask = mask;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerHandle composer = (ComposerHandle)composerArg;
      ((Integer)changedArg).getClass();
      // Bit 0 is ORed in before normalizeFlags, so a replay differs from the first call only in
      // that bit; for example flags 4 becomes 5 before normalizing.
      int flags = AbstractFrameStack.normalizeFlags(this.flags | 1);
      int mask = AbstractFrameStack.normalizeFlags(this.mask);
      Preconditions6.render(this.onTap, this.content, this.onDismiss, this.onBack, this.onConfirm, this.onCancel, this.onShow, this.dismissible, this.shape, this.colors, this.onValue, this.state, this.onState, this.typography, composer, flags, mask);
      // Kotlin Function2 callers expect Unit as the result.
      return Unit.INSTANCE;
   }
}
