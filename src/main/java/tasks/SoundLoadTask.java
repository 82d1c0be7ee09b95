/*
 * Builds a SoundPool for key clicks, loads one sound resource into it twice, then swaps it into
 * the KeySoundPlayer while holding the player's monitor, the same lock ReleaseTask takes, so a
 * release and a load never interleave on the player's fields.
 */
package tasks;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import editor.KeySoundPlayer;

/**
 * Creates the player's SoundPool and loads the chosen keypad sound into both of its slots,
 * releasing any pool loaded before.
 */
public final class SoundLoadTask implements Runnable {
    public final KeySoundPlayer player;
    public final Context context;
    public final int soundResourceId;

    public SoundLoadTask(KeySoundPlayer player, Context context, int soundResourceId) {
        this.player = player;
        // The application context keeps this task from holding on to an activity.
        this.context = context.getApplicationContext();
        this.soundResourceId = soundResourceId;
    }

    @Override
    public void run() {
        SoundPool pool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // The same resource is loaded twice, giving the two sample ids stored in soundIds slots 0
        // and 1.
        int first = pool.load(this.context, this.soundResourceId, 1);
        int second = pool.load(this.context, this.soundResourceId, 1);
        // The pool and both ids are replaced together under the lock, and any earlier pool is
        // released here.
        synchronized (this.player) {
            if (this.player.soundPool != null) {
                this.player.soundPool.release();
            }
            this.player.soundPool = pool;
            this.player.soundIds[0] = first;
            this.player.soundIds[1] = second;
        }
    }
}
