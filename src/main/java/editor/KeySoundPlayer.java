package editor;

import android.media.SoundPool;

import java.util.concurrent.Executors;

/**
 * Plays the keypad click sound. The sound is loaded twice into one SoundPool so that quick presses
 * alternate between the two copies; loading, playing and releasing run on the player's own
 * single-thread executor.
 */
public final class KeySoundPlayer {
    public final int kind;
    public final Object executor = Executors.newSingleThreadExecutor();
    public SoundPool soundPool;
    public final int[] soundIds = new int[2];
    public boolean toggle;

    public KeySoundPlayer(int kind) {
        this.kind = kind;
    }
}
