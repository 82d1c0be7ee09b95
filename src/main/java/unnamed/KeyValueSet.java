/*
 * Flattens a set of NameVersion entries into one string of name/version pairs separated by single
 * spaces and keeps it with a VersionRegistry.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class KeyValueSet {
  public final String joined;
  public final VersionRegistry listener;

  public KeyValueSet(Set<NameVersion> set, VersionRegistry listener) {
    this.joined = joinEntries(set);
    this.listener = listener;
  }

  /**
   * Order follows the set's iterator: entries a/1 and b/2 give "a/1 b/2", and an empty set gives
   * "".
   */
  public static String joinEntries(Set<NameVersion> entries) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<NameVersion> iter = entries.iterator(); iter.hasNext(); ) {
      Object entry = iter.next();
      sb.append(((NameVersion) entry).name).append('/').append(((NameVersion) entry).version);
      if (iter.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }
}
