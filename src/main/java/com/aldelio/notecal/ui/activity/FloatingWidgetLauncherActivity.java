package com.aldelio.notecal.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.floating.FloatingService;

/**
 * Target of the pinned "CalcNoteFloatingWidget" launcher shortcut: starts the floating calculator
 * and closes at once.
 */
public class FloatingWidgetLauncherActivity extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingService.startIfPermitted(this);
        finish();
    }
}
