/*
 * Keeps a list of composable content entries and renders them in order inside a restart group. It
 * then registers itself with the returned scope so that render can run again with the same input.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RenderContent {
    public final ContentList content = new ContentList();

    public static void addContent$default(RenderContent renderContent, Function2 function2, ComposeItem composeItem, Function0 function0, int i) {
        // The mask bit with value 8 replaces the given composeItem with null.
        if ((i & 8) != 0) {
            composeItem = null;
        }
        renderContent.content.add(new ComposeItem(-1789283891, new ComposeAction(function2, renderContent, composeItem, function0), true));
    }

    public final void render(final RenderInput renderInput, ComposerHandle composerHandle, final int i) {
        ComposerImpl composerImpl = (ComposerImpl) composerHandle;
        composerImpl.startRestartGroup(-798501095);
        // 4 or 2 marks whether renderInput changed, and 32 or 16 does the same for this. With both
        // unchanged and i equal to 0, the mask is 18, so the second argument to O is false.
        int changedFlags = (composerImpl.changed(renderInput) ? 4 : 2) | i | (composerImpl.changed(this) ? 32 : 16);
        int i2 = 0;
        if (composerImpl.O(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            ContentList contentList = this.content;
            int size = contentList.size();
            for (; i2 < size; i2++) {
                ((Function3) contentList.get(i2)).invoke(renderInput, composerImpl, changedFlags & 0xe);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            // The update captures the caller's original i, not the computed mask.
            recomposeScopeEndRestartGroup.d = new RenderContentUpdate(this, renderInput, i, 3);
        }
    }
}
