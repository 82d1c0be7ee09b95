package unnamed;

/** The host of the summarizer picker (the main screen), which shows and computes the chosen total. */
public interface OnSelectSummarizerListener {
}
