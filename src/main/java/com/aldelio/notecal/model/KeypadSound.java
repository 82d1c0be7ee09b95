/*
 * Lists the keypad click sounds, each tied to a raw audio resource id, with MUTE carrying 0 in
 * place of a resource.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

public enum KeypadSound {
    MUTE(0),
    SOUND1(R.raw.keypad_sound1),
    SOUND2(R.raw.keypad_sound2),
    SOUND3(R.raw.keypad_sound3),
    SOUND4(R.raw.keypad_sound4);

    private final int soundResourceID;

    KeypadSound(final int soundResourceID) {
        this.soundResourceID = soundResourceID;
    }

    public int getSoundResourceID() {
        return soundResourceID;
    }

}
