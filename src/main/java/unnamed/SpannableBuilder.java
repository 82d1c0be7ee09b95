/*
 * Builds an AnnotatedString piece by piece: text goes into a StringBuilder and each span is a
 * SpanRecord kept in spans. push also places its record on the openSpans stack with the current
 * length as its start, and pop sets the top record's end to the length at that moment. Appended
 * AnnotatedStrings keep their ranges, shifted by the text length before the append. build turns
 * every record into a range and pairs the ranges with the final text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpannableBuilder implements Appendable {
    public final StringBuilder text;
    /**
     * Stack of pushed records not yet popped. The same objects are also in spans, so the end that
     * pop sets is seen by build.
     */
    public final ArrayList openSpans;
    public final ArrayList spans;

    public SpannableBuilder() {
        this.text = new StringBuilder(16);
        this.openSpans = new ArrayList();
        this.spans = new ArrayList();
        new ArrayList();
    }

    public final void appendAnnotated(AnnotatedString annotatedString) {
        int length = this.text.length();
        this.text.append(annotatedString.text);
        final List list = annotatedString.annotations;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                final TextRange textRange = (TextRange) list.get(i);

                // Example: with ab already present, a range from 0 to 3 in the appended text
                // becomes 2 to 5.
                this.spans.add(new SpanRecord(textRange.start + length, textRange.tag, textRange.item, textRange.end + length));
            }
        }
    }

    public final void append(String text) {
        this.text.append(text);
    }

    public final void pop() {
        ArrayList arrayList = this.openSpans;
        if (arrayList.isEmpty()) {
            Preconditions2.throwIllegalState("Nothing to pop.");
        }

        SpanRecord spanRecord = (SpanRecord) arrayList.remove(arrayList.size() - 1);
        spanRecord.end = this.text.length();
    }

    /**
     * Pops until only index records stay open: with three open and index 1, two are popped. index
     * must be below the open count.
     */
    public final void popTo(int index) {
        ArrayList arrayList = this.openSpans;
        if (index >= arrayList.size()) {
            Preconditions2.throwIllegalState(index + " should be less than " + arrayList.size());
        }

        while (arrayList.size() - 1 >= index) {
            pop();
        }
    }

    public final void push(TextStyle style) {
        // The start is the current text length, so the span covers whatever is appended until the
        // matching pop.
        SpanRecord spanRecord = new SpanRecord(style, this.text.length(), 0, 12);
        this.openSpans.add(spanRecord);
        this.spans.add(spanRecord);
        this.openSpans.size();
    }

    public final AnnotatedString build() {
        StringBuilder sb = this.text;
        String string = sb.toString();
        ArrayList arrayList = this.spans;
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            SpanRecord spanRecord = (SpanRecord) arrayList.get(i);
            // Each record is converted with the final text length as argument.
            arrayList2.add(spanRecord.toRange(sb.length()));
        }

        return new AnnotatedString(string, arrayList2);
    }

    public SpannableBuilder(AnnotatedString annotatedString) {
        this();
        appendAnnotated(annotatedString);
    }

    @Override
    public final Appendable append(CharSequence csq) {
        // Non-annotated input, null included, goes straight to the StringBuilder, which writes the
        // word null for a null value.
        if (csq instanceof AnnotatedString) {
            appendAnnotated((AnnotatedString) csq);
            return this;
        }

        StringBuilder sb = this.text;
        sb.append(csq);
        return this;
    }

    @Override
    public final Appendable append(char c) {
        this.text.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) {
        StringBuilder sb = this.text;
        // Only the annotations inside the i to i2 range are taken through sliceAnnotations. They
        // are then shifted by the builder's length before the append.
        if (charSequence instanceof AnnotatedString) {
            AnnotatedString annotatedString = (AnnotatedString) charSequence;
            int length = this.text.length();
            sb.append(annotatedString.text, i, i2);

            List lastTextRange = AnnotatedTextUtils.sliceAnnotations(annotatedString, i, i2, null);

            if (lastTextRange != null) {
                int size = lastTextRange.size();
                for (int index = 0; index < size; index++) {
                    final TextRange textRange = (TextRange) lastTextRange.get(index);
                    int start = textRange.start;

                    this.spans.add(new SpanRecord(start + length, textRange.tag, textRange.item, textRange.end + length));
                }
            }
        } else {
            sb.append(charSequence, i, i2);
        }
        return this;
    }
}
