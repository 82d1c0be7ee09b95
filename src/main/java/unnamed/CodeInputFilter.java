package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class CodeInputFilter implements InputFilter {

    /**
     * Ordinary edits are capped at six characters.
     */
    public final LengthFilter lengthFilter = new LengthFilter(6);

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An 8-character value replacing the whole text keeps only its last six characters.
        if (end - start != 8 || dend - dstart != dest.length()) {

            return this.lengthFilter.filter(source, start, end, dest, dstart, dend);
        }

        // Indices are absolute, so the first two characters are dropped: "AB123456" with start 0
        // yields "123456".
        CharSequence subSequence = source.subSequence(2, 8);

        return subSequence;
    }
}
