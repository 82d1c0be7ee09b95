/*
 * Playback control contract: pause, resume and clear a media item, query its state and compare it
 * with another item.
 */
package unnamed;

public interface MediaPlayback {
    void clear();

    boolean isComplete();

    boolean isPrepared();

    boolean isCleared();

    boolean isRunning();

    boolean isSameAs(MediaPlayback mediaPlayback);

    void pause();

    void resume();
}
