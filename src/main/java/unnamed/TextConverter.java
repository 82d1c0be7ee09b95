package unnamed;

/**
 * Pairs a value-to-text conversion with its inverse.
 */
public interface TextConverter {
  String toText(Object value); // Converts a value to text
  Object fromText(String value); // Converts text back to a value
}
