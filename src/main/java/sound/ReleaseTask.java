package sound;

import editor.KeySoundPlayer;

/**
 * Releases the player's SoundPool when key sounds are turned off or the activity pauses.
 */
public final class ReleaseTask implements Runnable {
    public final KeySoundPlayer player;
    public final int kind;

    public ReleaseTask(KeySoundPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (this.player) {
            if (this.player.soundPool != null) {
                this.player.soundPool.release();
                this.player.soundPool = null;
            }
        }
    }
}
