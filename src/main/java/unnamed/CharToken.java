/*
 * A Token subclass that holds one mutable character and adds no behaviour.
 */
package unnamed;

public final class CharToken extends Token {
   public char character;
}
