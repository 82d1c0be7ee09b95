/*
 * Single-method interface mapping one long to another, so a lambda can implement it.
 */
package unnamed;

public interface TimeConverter {
   long convert(long value);
}
