package playback;

import android.media.SoundPool;

import editor.KeySoundPlayer;

/**
 * Plays one of the player's two loaded copies of the keypad sound; nothing happens before the
 * sound is loaded.
 */
public final class PlayTask implements Runnable {
    public final KeySoundPlayer player;
    public final int soundIndex;
    public final int kind;

    public PlayTask(KeySoundPlayer player, int soundIndex, int kind) {
        this.player = player;
        this.soundIndex = soundIndex;
        this.kind = kind;
    }

    @Override
    public void run() {
        SoundPool pool = this.player.soundPool;
        if (pool != null) {
            pool.play(this.player.soundIds[this.soundIndex], 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
