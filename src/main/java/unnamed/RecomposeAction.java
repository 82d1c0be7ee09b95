/*
 * A two-argument callback that renders one of two composables with a stored state, item and flags,
 * choosing the renderer by kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction implements Function2 {
	public final int kind;
	public final ScreenState state;
	public final ComposeItem modifier;
	public final int changed;

	public RecomposeAction(ScreenState viewModel, ComposeItem item, int i, int m) {
		this.kind = m;
		state = viewModel;
		modifier = item;
		changed = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int m = kind;

		int changed = this.changed;
		// The lowest bit is forced on before AbstractFrameStack.updateFlags derives the flags
		// passed on.
		int i = AbstractFrameStack.updateFlags(changed | 1);
		ScreenState viewModel = state;
		ComposeItem item = modifier;
		// Kind 0 renders screenContent, and any other kind renders launcherContent.
		switch (m) {
			case 0: {
				FragmentDialogs.screenContent(viewModel, item, (ComposerHandle) obj, i);
				return Unit.INSTANCE;
			}
			default: {
				AsyncLauncher.launcherContent(viewModel, item, (ComposerHandle) obj, i);
				return Unit.INSTANCE;
			}
		}
	}
}
