/*
 * Draws a RemoteAction's icon as a three-argument callback. The arguments are a ColorOps, the
 * composer, and an int of flags. The icon is drawn only when shouldRender agrees; otherwise the
 * group is skipped, and Unit is returned.
 */
package unnamed;

import android.app.RemoteAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RemoteActionIconRenderer implements Function3 {

    public final RemoteAction action;

    public RemoteActionIconRenderer(final RemoteAction remoteAction) {
        this.action = remoteAction;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p0, Object p1, Object p2) {
        long colorValue = ((ColorOps) p0).value;
        ComposerHandle composerHandle = (ComposerHandle) p1;
        int intValue = ((Number) p2).intValue();
        // Flags 16 pass (0, false) to shouldRender, flags 17 pass (1, true), and flags 0 pass (0,
        // true).
        if (((ComposerState) composerHandle).shouldRender(intValue & 1, (intValue & 17) != 16)) {
            IconPainter.DEFAULT.draw(this.action.getIcon(), (ComposerState) composerHandle, 48);
        } else {
            ((ComposerState) composerHandle).skipGroup();
        }
        return Unit.INSTANCE;
    }
}
