package com.aldelio.notecal.ui.thirdparty.rangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the range bar library the keypad editor was built with (not served by a registry):
 * a bar of ticks from 0 to the tick end with one pin, on a plain SeekBar. Only what the editor
 * calls: the tick end, the pin's value and a listener told when the user moves the pin.
 */
public class RangeBar extends SeekBar {

    /** Told the pin's new value when the user moves it. */
    public interface OnRangeBarChangeListener {
        void onPinChanged(RangeBar rangeBar, int value);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickEnd(int tickEnd) {
        setMax(tickEnd);
    }

    public void setSeekPinByValue(int value) {
        setProgress(value);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onPinChanged(RangeBar.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
