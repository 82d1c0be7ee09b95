/*
 * Runs one of four callbacks, chosen by kind, against the ContentRenderer it was built for, mostly
 * feeding text to that renderer's dispatcher. Kinds 0 and 2 emit text through
 * ContentRenderer.emitMessage. Kind 1 fills a list from the dispatcher's template. Kind 3 inserts
 * annotated text, either through the dispatcher's sink or by editing the owner's current message
 * directly.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ActionHandler implements Function1 {
    public final int kind;
    public final ContentRenderer owner;

    /**
     * The MeasureEvent argument is never read; this constructor only fixes kind at 3, which goes
     * to the default branch of invoke.
     */
    public ActionHandler(ContentRenderer owner, MeasureEvent unused) {
        this.kind = 3;
        this.owner = owner;
    }

    public ActionHandler(ContentRenderer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object result) {
        // Each branch casts result to the type it expects, so a kind paired with the wrong
        // argument fails with ClassCastException.
        switch (kind) {
            case 0: {
                TextResult textResult = (TextResult) result;
                StateValue err = owner.dispatcher.selectionState;
                err.setValue(Boolean.TRUE);
                owner.dispatcher.inputState.setValue(Boolean.TRUE);
                ViewModelHolder dispatcherA = owner.dispatcher;
                CharSequence resultText = ((TextResultImpl) textResult).getText();
                // getClass throws NullPointerException on a null text before the cast to String.
                resultText.getClass();
                ContentRenderer.emitMessage(dispatcherA, (String) resultText, owner.showAdvanced);
                return Boolean.TRUE;
            }
            case 1: {
                List variables = (List) result;
                // Without a template the list is left untouched and false is returned.
                if (owner.dispatcher.getTemplate() != null) {
                    TemplateSpec template = owner.dispatcher.getTemplate();
                    template.getClass();
                    variables.add(template.scale);
                    return true;
                }
                return false;
            }
            case 2: {
                AnnotatedText message = (AnnotatedText) result;
                ContentRenderer.emitMessage(owner.dispatcher, message.text, owner.showAdvanced);
                return Boolean.TRUE;
            }
            default: {
                AnnotatedText message = (AnnotatedText) result;
                // With showAdvanced off nothing is inserted and false is returned.
                if (owner.showAdvanced) {
                    MessageSink sink = owner.dispatcher.sink;
                    if (sink != null) {
                        EditCommand[] extras = {new CommitTextCommand(), new InsertTextCommand(message, 1)};
                        List extraList = HexUtils.listOf(extras);
                        ModelFactory factory = owner.dispatcher.modelFactory;
                        ValueChangeCallback callback = owner.dispatcher.onValueChange;
                        // The model is built from the two commands, sent to the sink, then passed
                        // to onValueChange, in that order.
                        MessageModel rendered = factory.apply(extraList);
                        sink.send(null, rendered);
                        callback.invoke(rendered);
                    } else {
                        MessageModel original = owner.message;
                        String text = original.content.text;
                        long range = original.range;
                        int defaultIndex = TextRanges.defaultIndex;
                        // The range packs the start in its high 32 bits and the end in its low 32
                        // bits.
                        int start = (int) (range >> 32);
                        int end = (int) (range & 4294967295L);
                        String updatedText = TextConstants.replaceRange(text, start, end, message).toString();
                        int replacementStart = (int) (owner.message.range >> 32);
                        // With the old range starting at 3 and an inserted text of length 2, both
                        // ends of the new range become 5, just past the inserted text.
                        int replacementEnd = message.text.length() + replacementStart;
                        long newRange = ResultMapper.packRange(replacementEnd, replacementEnd);
                        owner.dispatcher.onValueChange.invoke(new MessageModel(updatedText, newRange, 4));
                    }
                    return true;
                }
                return false;
            }
        }
    }
}
