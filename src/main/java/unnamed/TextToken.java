/*
 * A NamedToken built from a text string, adding nothing to its superclass.
 */
package unnamed;

public final class TextToken extends NamedToken {

   public TextToken(String text) {
      super(text);
   }
}
