/*
 * An abstract checked exception with no members of its own, used as a base type.
 */
package unnamed;

public abstract class UnrecoverableException extends Exception {
}
