/*
 * Keeps a synchronized map of string attributes capped at 64 keys, where keys and values are
 * trimmed and cut to maxAttributeStringSize before use. Once the map is full, only existing keys
 * can change.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CustomAttributes {

  public final int                     maxAttributes;
  public final int                     maxAttributeStringSize;
  public final HashMap<String, String> attributes;

  public CustomAttributes(int maxAttributeStringSize) {
    this.maxAttributes      = 64;
    this.attributes         = new HashMap<String, String>();
    this.maxAttributeStringSize = maxAttributeStringSize;
  }

  public final synchronized boolean setAttribute(String key, String value) {
    if (key == null) {
      throw new IllegalArgumentException("Custom attribute key must not be null.");
    }

    key = truncate(maxAttributeStringSize, key);

    if(attributes.size() >= maxAttributes && !attributes.containsKey(key))
      return false;

    value = truncate(maxAttributeStringSize, value);
    String prevValue = attributes.get(key);
    // Compares after truncation, so a value that only differs past the size limit is reported as
    // unchanged; a null value for an absent key also returns false here, so only existing keys get
    // the empty string.
    if(prevValue == value || prevValue != null && prevValue.equals(value)) {
      return false;
    }

    // Null values are not stored; an empty string is stored instead.
    if (value == null) {
      value = "";
    }

    attributes.put(key, value);
    return true;
  }

  public final synchronized void setAttributes(Map<String, String> newAttributes) {
    for (Map.Entry<String, String> entry : newAttributes.entrySet()) {
      String key   = entry.getKey();
      if (key == null) {
        throw new IllegalArgumentException("Custom attribute key must not be null.");
      }

      key = truncate(maxAttributeStringSize, key);
      // Unlike setAttribute, a full map skips new keys silently, and a null key throws after
      // earlier entries were already stored.
      if(attributes.size() < maxAttributes || attributes.containsKey(key))
      {
        String value = entry.getValue();
        if (value == null) {
          value = ""; // add no null values.
        } else {
          value = truncate(maxAttributeStringSize, value);
        }
        attributes.put(key, value);
      }
    }
  }

  public static String truncate(int maxSize, String str)
  {
    if(str != null){
      str = str.trim();
      // Trims first, then cuts: with maxSize 3, "  abcd " becomes "abcd", then "abc".
      return str.length() > maxSize ? str.substring(0, maxSize) : str;
    }

    return str;
  }
}
