/*
 * Text writer that starts each new line with the indent string repeated indentLevel times. indent
 * raises the level and sets pendingNewline, so the next newlineIfNeeded call only clears the flag
 * instead of writing a line break.
 */
package unnamed;

public final class IndentingWriter extends TextWriter {
  public final IndentConfig indentConfig;
  public int indentLevel = 0;

  public IndentingWriter(LineNumberTracker writer, IndentConfig indentConfig) {
    super(writer, 2);
    this.indentConfig = indentConfig;
  }

  @Override
  public final void newlineIfNeeded() {
    if (this.pendingNewline) {
      this.pendingNewline = false;
    } else {
      this.writeNewlineAndIndent();
    }
  }

  @Override
  public final void writeNewlineAndIndent() {
    this.pendingNewline = false;
    LineNumberTracker writer = (LineNumberTracker) this.writer;
    writer.append("\n");
    int loopIndex = 0;
    // Level 2 with an indent of two spaces writes a newline then four spaces; a level of 0 or
    // below, reachable through extra outdent calls, writes no indent.
    int loopLimit = indentLevel;
    if (loopIndex < loopLimit) {
      while (true) {
        writer.append(this.indentConfig.settings.indent);
        if (++loopIndex >= loopLimit) break;
      }
    }

  }

  @Override
  public final void writeSpace() {
    this.writeChar(' ');
  }

  @Override
  public final void indent() {
    this.pendingNewline = true;
    ++this.indentLevel;
  }

  @Override
  public final void outdent() {
    --this.indentLevel;
  }
}
