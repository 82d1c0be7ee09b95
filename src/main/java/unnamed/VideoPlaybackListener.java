/*
 * Play, pause and mute callbacks default to doing nothing; implementers must supply onVideoEnd.
 */
package unnamed;

public interface VideoPlaybackListener extends AdsEventBase {
  default void onVideoPlay() {
  }

  default void onVideoPause() {
  }

  default void onVideoMute(boolean isMuted) {
  }

  void onVideoEnd();
}
