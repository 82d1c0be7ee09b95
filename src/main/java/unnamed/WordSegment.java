package unnamed;

/**
 * One candidate piece of a word being split: kind 1 function, 2 operator, 3 name, 4 binary,
 * 5 octal, 6 decimal, 7 hex; remainder is the rest of the word after it.
 */
public final class WordSegment {
    public final int kind;
    public final String text;
    public final String remainder;

    public WordSegment(int kind, String text, String remainder) {
        this.kind = kind;
        this.text = text;
        this.remainder = remainder;
    }
}
