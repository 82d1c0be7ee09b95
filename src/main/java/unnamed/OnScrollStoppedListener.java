package unnamed;

/** Told the scroll position once a scroll has stopped for 250 ms. */
public interface OnScrollStoppedListener {
  void onScrollStopped(int scrollY);
}
