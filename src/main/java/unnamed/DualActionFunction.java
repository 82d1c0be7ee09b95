/*
 * Callback object that, when invoked with a Composable and an Integer, calls one of two UI
 * functions with arguments captured at construction. Each constructor fixes variant: the String
 * and ItemConfig one selects SettingItems.item, and the ComposeButton and ButtonConfig one selects
 * Preconditions5.button. invoke casts the shared firstValue, secondValue and content fields back
 * to the types that branch expects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DualActionFunction implements Function2 {

    public final boolean enabled;
    public final int variant;
    public final ComposeModifier modifier;
    public final Function0 onClick;
    /**
     * Holds a String for variant 0 and a ComposeButton otherwise; secondValue likewise holds an
     * ItemConfig or a ButtonConfig.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Function3 content;
    /**
     * Flag bits captured from the creating call; invoke sets bit 1 on them before passing them to
     * updateChangedFlags.
     */
    public final int changedFlags;

    public DualActionFunction(ComposeModifier composeModifier, Function0 function0, boolean z, ComposeButton composeButton, ButtonConfig buttonConfig, ComposeItem composeItem, int i) {
        this.variant = 1;
        this.modifier = composeModifier;
        this.onClick = function0;
        this.enabled = z;
        this.firstValue = composeButton;
        this.secondValue = buttonConfig;
        this.content = composeItem;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i;
        int i2 = this.variant;
        Object second = this.secondValue;
        Object first = this.firstValue;
        int i3 = this.changedFlags;
        switch (i2) {
            case 0:
                String str = (String) first;
                ItemConfig itemConfig = (ItemConfig) second;
                Composable tg = (Composable) obj;
                ((Integer) obj2).intValue();
                // Sets bit 1 of the captured flags (for example, 6 becomes 7) before handing them
                // to AbstractFrameStack.updateChangedFlags.
                i = i3 | 1;
                SettingItems.item(str, this.enabled, itemConfig, this.modifier, this.content, this.onClick, tg, AbstractFrameStack.updateChangedFlags(i));
                return Unit.INSTANCE;
            default:
                ComposeButton composeButton = (ComposeButton) first;
                ButtonConfig buttonConfig = (ButtonConfig) second;
                // content is typed as Function3, but for this variant it holds the ComposeItem the
                // other constructor received, so the cast holds.
                ComposeItem composeItem = (ComposeItem) this.content;
                Composable tg2 = (Composable) obj;
                ((Integer) obj2).intValue();
                i = i3 | 1;
                // Arguments go in the order the ComposeButton constructor took them, with the
                // Composable and the adjusted flags last.
                Preconditions5.button(this.modifier, this.onClick, this.enabled, composeButton, buttonConfig, composeItem, tg2, AbstractFrameStack.updateChangedFlags(i));
                return Unit.INSTANCE;
        }
    }

    public DualActionFunction(String str, boolean z, ItemConfig itemConfig, ComposeModifier composeModifier, Function3 function3, Function0 function0, int i) {
        this.variant = 0;
        this.firstValue = str;
        this.enabled = z;
        this.secondValue = itemConfig;
        this.modifier = composeModifier;
        this.content = function3;
        this.onClick = function0;
        this.changedFlags = i;
    }
}
