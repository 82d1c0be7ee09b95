/*
 * Publishes the semantic properties and actions of an editable text field into a PropertyStore,
 * and sends edits back through ViewModelHolder callbacks. onEvent copies the current message text,
 * presenter text and selection, and maps the settings input type to a content hint. It also
 * registers handler objects for layout, text, selection, IME, click and clipboard actions. The
 * showAdvanced flag decides whether the field counts as editable and which editing actions are
 * offered. emitMessage is the path by which a text change reaches the holder.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class ContentRenderer extends NodeBase implements SemanticNode {

    public MessageModel message;
    public Presenter presenter;
    public ViewModelHolder dispatcher;
    public SettingsModel settings;
    public boolean showAdvanced;
    public IntTransform navigator;
    public ComponentAttachManager tooltipBinder;
    public ScreenState listener;

    /**
     * Does nothing when enabled is false. With a sink present, the text is applied as a
     * finish-composing step followed by a commit of the text. The processed result goes to the
     * sink and then to the callback. Without a sink, the callback gets a fresh message holding
     * only the text, with both range ends packed at its length.
     */
    public static void emitMessage(ViewModelHolder holder, String text, boolean enabled) {
        if (!enabled) {
            return;
        }

        MessageSink sink = holder.sink;
        UpdateCallback callback = holder.callback;

        if (sink != null) {
            List items = HexUtils.listOf(
                new EditOperation[]{
                    new FinishComposingOperation(),
                    new CommitTextOperation(text, 1)
                }
            );
            MessageModel message = holder.processor.apply(items);
            sink.update(null, message);
            callback.invoke(message);
        } else {
            int length = text.length();
            // For the text "abc", start and end are both 3.
            callback.invoke(new MessageModel(text, ResultMapper.packRange(length, length), 4));
        }
    }

    @Override
    public final void onEvent(PropertyStore ht) {
        AnnotatedText text = this.message.text;
        ht.set(PropertyKeyRegistry.EDITABLE_TEXT, text);

        AnnotatedText presenterText = this.presenter.text;
        ht.set(PropertyKeyRegistry.INPUT_TEXT, presenterText);

        long backgroundSeq = this.message.selection;
        ht.set(PropertyKeyRegistry.SELECTION, new TextConstants(backgroundSeq));

        TextKind textKind = ConfigSource.defaultTextKind;
        ht.set(PropertyKeyRegistry.TEXT_KIND, textKind);

        TextAnnotation longValue = TextFoundation.findAnnotation(this.message.text);
        if (longValue != null) {
            ht.set(PropertyKeyRegistry.TEXT_ANNOTATION, longValue);
        }

        ActionHandler layoutHandler = new ActionHandler(this, 0);
        ht.set(ActionKeys.GET_LAYOUT, new LabeledAction(null, layoutHandler));

        // Only input types 4, 6, 7 and 8 set a content hint. Types 7 and 8 share the password
        // hint, and every other value leaves the hint unset.
        int inputType = this.settings.inputType;
        if (inputType == 6) {
            ContentHint.companion.getClass();
            HintValue emailHint = ContentHints.EMAIL;
            ht.set(PropertyKeyRegistry.CONTENT_HINT, emailHint);
        } else if (inputType == 7 || inputType == 8) {
            ContentHint.companion.getClass();
            HintValue passwordHint = ContentHints.PASSWORD;
            ht.set(PropertyKeyRegistry.CONTENT_HINT, passwordHint);
        } else if (inputType == 4) {
            ContentHint.companion.getClass();
            HintValue phoneHint = ContentHints.PHONE;
            ht.set(PropertyKeyRegistry.CONTENT_HINT, phoneHint);
        }

        // A field without showAdvanced is marked disabled as well as non-editable.
        if (!this.showAdvanced) {
            ht.set(PropertyKeyRegistry.DISABLED, Unit.INSTANCE);
        }

        boolean isSelectable = this.showAdvanced;
        ht.set(PropertyKeyRegistry.EDITABLE, isSelectable);

        ActionHandler actionHandler = new ActionHandler(this, 1);
        PropertyKeys.addAction(ht, actionHandler);

        // Setting and inserting text are offered only for an editable field, and the insert
        // handler is given the store itself.
        if (isSelectable) {
            ActionHandler actionHandler2 = new ActionHandler(this, 2);
            ht.set(ActionKeys.SET_TEXT, new LabeledAction(null, actionHandler2));
            ActionHandler actionHandler3 = new ActionHandler(this, ht);
            ht.set(ActionKeys.INSERT_TEXT, new LabeledAction(null, actionHandler3));
        }

        Function3Dispatcher dispatcher = new Function3Dispatcher(this, 2);
        ht.set(ActionKeys.SET_SELECTION, new LabeledAction(null, dispatcher));

        int flags = this.settings.seqFlags;
        PreferenceAction preferenceAction = new PreferenceAction(this, 6);
        ht.set(PropertyKeyRegistry.IME_ACTION, new ActionCode(flags));
        ht.set(ActionKeys.PERFORM_IME_ACTION, new LabeledAction(null, preferenceAction));

        PreferenceAction handleGlueClick = new PreferenceAction(this, 7);
        ht.set(ActionKeys.CLICK, new LabeledAction(null, handleGlueClick));

        PreferenceAction handleFusionComplete = new PreferenceAction(this, 1);
        ht.set(ActionKeys.LONG_CLICK, new LabeledAction(null, handleFusionComplete));

        // Copy needs a non-collapsed selection, and cut also needs the field to be editable. Paste
        // below depends only on editability.
        if (!TextConstants.isCollapsed(this.message.selection)) {
            PreferenceAction handleWidgetToggle = new PreferenceAction(this, 2);
            ht.set(ActionKeys.COPY, new LabeledAction(null, handleWidgetToggle));
            if (this.showAdvanced) {
                PreferenceAction action = new PreferenceAction(this, 3);
                ht.set(ActionKeys.CUT, new LabeledAction(null, action));
            }
        }

        if (this.showAdvanced) {
            PreferenceAction pasteAction = new PreferenceAction(this, 5);
            ht.set(ActionKeys.PASTE, new LabeledAction(null, pasteAction));
        }
    }

    /**
     * Always reports true, whatever state this renderer holds.
     */
    @Override
    public final boolean isCollapsed() {
        return true;
    }
}
