package unnamed;

/** Told before the search panel replaces the current match or all matches. */
public interface TextReplaceListener {
  void replaceCurrentMatch();

  void replaceAllMatches();
}
