/*
 * Renders an editable text field whose text follows the url argument, in the composer style where
 * each call records which arguments changed, remembers values across calls and may skip its body.
 * AsyncImage keeps a remembered field value and a remembered state of the url, brings the field's
 * text in line with url through a side effect, and hands everything to ObservableStream.textField
 * with remapped change flags. After the group closes, a restart block holding the arguments is
 * registered so the same call can be run again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class AsyncImageKt {
    static {
        SizeUtils.size(40.0F, 40.0F);
    }

    public static final void AsyncImage(String url, Function1 onValueChange, ModifierChain modifier,
            boolean enabled, Density style, KeyboardSpec keyboardSpec, KeyboardActionsSpec keyboardActions, boolean singleLine,
            int maxLines, int minLines, ErrorReporter3 transformation, Function1 onTextLayout, InteractionHandle interaction,
            BrushHandle brush, DecorationSlot decoration, ComposerHandle composerHandle, int $changed) {
        ComposerState composer = (ComposerState) composerHandle;

        // Both branches below fall through to endRestartGroup, which closes this group.
        composer.startGroup(2026950908);

        // Packs one 3-bit slot per argument, starting at bit 1, OR'd over the caller's $changed:
        // the lower bit of a slot (2, 16, 128, ...) means unchanged and the upper bit (4, 32, 256,
        // ...) means changed, so a new url sets 4 and (paramRemaining & 0xe) == 4 later reads it
        // as changed.
        int paramRemaining = $changed | (composer.changed(url) ? 4 : 2)
                | (composer.changedInstance(onValueChange) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128)
                | (composer.changedBoolean(enabled) ? 2048 : 1024)
                | (composer.changedBoolean(false) ? 16384 : 8192)
                | (composer.changed(style) ? 131072 : 65536)
                | (composer.changed(keyboardSpec) ? 1048576 : 524288)
                | (composer.changed(keyboardActions) ? 8388608 : 4194304)
                | (composer.changedBoolean(singleLine) ? 67108864 : 33554432)
                | (composer.changedInt(maxLines) ? 536870912 : 268435456);

        // Same slot layout for the later arguments; 0x180 and 0x30000 fill two slots that are not
        // compared here.
        int extraRemaining = 0x30000 | (composer.changedInt(minLines) ? 4 : 2)
                | (composer.changed(transformation) ? 32 : 16)
                | 0x180
                | (composer.changed(interaction) ? 2048 : 1024)
                | (composer.changed(brush) ? 16384 : 8192);

        Function1 resolvedOnTextLayout;
        // The second argument is false only when bit 0 is clear and every masked slot holds just
        // its unchanged bit: 306783378 and 74898 are the two masks with bit 0 cleared, e.g. the
        // url slot must read 2; shouldExecute decides from both whether the body runs.
        if (composer.shouldExecute(paramRemaining & 1,
                (0x12492493 & paramRemaining) != 306783378 || (extraRemaining & 0x12493) != 74898)) {
            composer.startDefaults();
            EmptyMarker empty = ComposerConstants.EMPTY;

            // When the caller set bit 0 and the stored defaults are still valid, the given
            // onTextLayout is kept; otherwise a remembered TaggedCallback(3), created once and
            // reused, takes its place and the passed value is not used.
            if (($changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedOnTextLayout = onTextLayout;
            } else {
                Object cmp = composer.rememberedValue();
                if (cmp == empty) {
                    cmp = new TaggedCallback(3);
                    composer.updateRememberedValue(cmp);
                }
                resolvedOnTextLayout = (Function1) cmp;
            }

            composer.endDefaults();

            Object cmp = composer.rememberedValue();
            if (cmp == empty) {
                // Created once with the url and a zero selection; later calls reuse it, so a new
                // url reaches it only through the side effect below.
                cmp = Preconditions6.newState(new FieldValue(url, 0L, 6));
                composer.updateRememberedValue(cmp);
            }
            StateValue valueState = (MutableStateHolder) cmp;

            FieldValue $this$component1 = (FieldValue) valueState.getValue();
            long size = $this$component1.selection;
            TextConstants tconst = $this$component1.composition;
            AnnotatedText text = new AnnotatedText(url);
            // Built fresh on every call from the current url text, keeping the selection and
            // composition stored in valueState.
            FieldValue state = new FieldValue(text, size, tconst);

            boolean url2Changed = composer.changed(state);
            Object effect = composer.rememberedValue();
            // The effect is rebuilt whenever that value differs from the last call, then handed
            // with valueState to sideEffect.
            if (url2Changed || effect == empty) {
                effect = new TaggedEffect(4, state, valueState);
                composer.updateRememberedValue(effect);
            }
            EffectRunner.sideEffect((Function0) effect, composer);

            // The url slot reading 4 means the composer saw a new url, which replaces imageState
            // with a new state holding it.
            int urlChanged = (paramRemaining & 0xe) == 4 ? 1 : 0;
            Object remembered = composer.rememberedValue();
            if (urlChanged != 0 || remembered == empty) {
                remembered = Preconditions6.newState(url);
                composer.updateRememberedValue(remembered);
            }
            MutableStateHolder imageState = (MutableStateHolder) remembered;

            Object placeholderRes = SettingsModel.DEFAULT;
            int left = keyboardSpec.capitalization;
            CapitalizationMode contentScale = new CapitalizationMode(left);
            // Capitalization 0 and imeAction -1 both map to 1 and any other value passes through,
            // so capitalization 3 yields targetWidth 3.
            if (left == 0) {
                contentScale = null;
            }
            int targetWidth = contentScale != null ? contentScale.value : 1;
            int right = keyboardSpec.imeAction;
            ImeActionMode filterQuality = new ImeActionMode(right);
            if (right == -1) {
                filterQuality = null;
            }
            int targetHeight = filterQuality != null ? filterQuality.value : 1;
            LocaleSet locales = LocaleSet.EMPTY;
            SettingsModel pxFill = new SettingsModel(singleLine, 0, true, targetWidth, targetHeight, locales);

            boolean cachePolicyChanged0 = !singleLine;
            // A single-line field forces both line limits to 1 and passes false as the !singleLine
            // argument.
            int minLinesResolved = singleLine ? 1 : minLines;
            int maxLinesResolved = singleLine ? 1 : maxLines;

            // The change callback is rebuilt when imageState changed or the onValueChange slot
            // reads 32, its changed bit.
            boolean cachePolicyChanged1 = composer.changed(imageState) | (paramRemaining & 0x70) == 32;
            Object action = composer.rememberedValue();
            if (cachePolicyChanged1 || action == empty) {
                action = new TaggedValueCallback(2, onValueChange, valueState, imageState);
                composer.updateRememberedValue(action);
            }
            Function1 placeholderAction = (Function1) action;

            // Shifting by 9 moves these slots to the callee's positions: transformation's changed
            // bit 32 becomes 16384, inside 0xe000, and interaction's 2048 becomes 0x100000, inside
            // 0x380000.
            int composerMask = extraRemaining << 9;
            ObservableStream.textField(state, placeholderAction, modifier, style, transformation, resolvedOnTextLayout,
                    interaction, brush, cachePolicyChanged0, maxLinesResolved, minLinesResolved, pxFill, keyboardActions,
                    enabled, decoration, composer,
                    paramRemaining & 0x380 | paramRemaining >> 6 & 0x1c00 | composerMask & 0xe000 | 0x30000
                            | 0x380000 & composerMask | composerMask & 0x1c00000,
                    paramRemaining >> 15 & 0x380 | paramRemaining & 0x1c00 | paramRemaining & 0xe000 | 0x30000);
        } else {
            composer.skipToGroupEnd();
            resolvedOnTextLayout = onTextLayout;
        }

        // A non-null scope gets a block holding every argument, with resolvedOnTextLayout in place
        // of onTextLayout, so the call can be repeated.
        RestartScope k = composer.endRestartGroup();
        if (k != null) {
            k.updateBlock = new AsyncImageRestart(url, onValueChange, modifier, enabled, style, keyboardSpec,
                    keyboardActions, singleLine, maxLines, minLines, transformation, resolvedOnTextLayout, interaction,
                    brush, decoration, $changed);
        }
    }
}
