package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import unnamed.Logger3;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Both lookup styles here give the view for the id checked against the given class, and both
    // fail when the id is absent.
    target.imageActivityImage = Utils.findRequiredViewAsType(source, R.id.image_splash, "field 'imageActivityImage'", ImageView.class);
    target.textActivityTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_title, "field 'textActivityTitle'"), R.id.text_title, "field 'textActivityTitle'", TextView.class);
    target.progressTimer = Utils.castView(Utils.findRequiredView(source, R.id.progress_timer, "field 'progressTimer'"), R.id.progress_timer, "field 'progressTimer'", CircularProgressIndicator.class);
    target.textTimer = Utils.castView(Utils.findRequiredView(source, R.id.text_timer, "field 'textTimer'"), R.id.text_timer, "field 'textTimer'", TextView.class);
    target.textMessage = Utils.castView(Utils.findRequiredView(source, R.id.text_message, "field 'textMessage'"), R.id.text_message, "field 'textMessage'", TextView.class);
  }

  @Override
  public final void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      Logger3.fail("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.imageActivityImage = null;
    target.textActivityTitle = null;
    target.progressTimer = null;
    target.textTimer = null;
    target.textMessage = null;
  }
}
