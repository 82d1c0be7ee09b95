/*
 * Holds a text together with its original and revised line lists, passing each list through
 * ImmutableCollection.copyOfCollection. The version argument is accepted but not stored.
 */
package unnamed;

import java.util.ArrayList;

public final class TextDiffSnapshot {
  public final String text;
  public final ImmutableCollection originalLines;
  public final ImmutableCollection revisedLines;

  public TextDiffSnapshot(
      int version,
      String text,
      ArrayList originalLinesList,
      ArrayList revisedLinesList) {
    this.text = text;
    this.originalLines = ImmutableCollection.copyOfCollection(originalLinesList);
    this.revisedLines = ImmutableCollection.copyOfCollection(revisedLinesList);
  }

  @Override
  public final String toString() {
    // Starts with the class name and an opening parenthesis, then hands the builder, the text and
    // the closing parenthesis to HashUtils.describe.
    StringBuilder buf = new StringBuilder().append(this.getClass().getName()).append("(");
    return HashUtils.describe(buf, text, ")");
  }
}
