/*
 * Gets and sets the video lifecycle callbacks. The getter returns a VideoPlaybackListener while
 * the setter takes a VideoLifecycleCallbacks.
 */
package unnamed;

public interface VideoController {
    VideoPlaybackListener getVideoLifecycleCallbacks();

    void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);
}
