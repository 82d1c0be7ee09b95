/*
 * Presents a char array as a CharSequence: reads go straight to the array, and toString builds its
 * String once and caches it.
 */
package unnamed;

public final class CharArraySequence implements CharSequence
{
    public char[] chars;
    public String cachedString;

    public CharArraySequence()
    {

    }

    @Override
    public char charAt(int index)
    {
        return chars[index];
    }

    @Override
    public int length()
    {
        return chars.length;
    }

    @Override
    public CharSequence subSequence(int start, int end)
    {
        return new String(chars, start, end - start);
    }

    @Override
    public String toString()
    {
        // Nothing here clears the cache, so if chars is replaced or edited afterwards, toString
        // still returns the old text.
        if (cachedString == null) {
            cachedString = new String(chars);
        }
        return cachedString;
    }
}
