/*
 * Receives playback state changes, seeks and position updates with an ErrorReporter.
 */
package unnamed;

public interface PlaybackCallback {

  void onStart();

  void onPause();

  void onPositionChanged(long position, ErrorReporter reporter);

  void onSeek(long position);

  void onCancel();

  void onStop();
}
