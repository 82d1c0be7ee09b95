/*
 * Hands off from the floating window to CalcNoteActivity. It stores the window's position and size
 * as JSON under FLOATING_WIDGET_LOCATION, as FloatingViewTask mode 2 does, saves the view's state,
 * starts the activity and then removes the floating views.
 */
package com.aldelio.notecal.floating;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.google.gson.JsonObject;

import unnamed.BaseTask;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public final class OpenNoteActivityTask extends BaseTask {

    public final FloatingCalculatorView calculatorView;

    public final FloatingService service;

    public OpenNoteActivityTask(FloatingCalculatorView calculatorView, FloatingService service) {
        this.calculatorView = calculatorView;
        this.service = service;
    }

    @Override
    public final void run() {
        final WindowManager.LayoutParams layoutParams = calculatorView.layoutParams;
        final JsonObject location = new JsonObject();
        location.addProperty("x", layoutParams.x);
        location.addProperty("y", layoutParams.y);
        location.addProperty("width", layoutParams.width);
        location.addProperty("height", layoutParams.height);
        PreferenceStore.put(PreferenceKey.FLOATING_WIDGET_LOCATION, location.toString());
        calculatorView.saveState();
        final Context context = service;
        final Intent intent = new Intent(context, CalcNoteActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The views are removed only after the state is saved and the activity has been started.
        calculatorView.removeViews();
    }
}
