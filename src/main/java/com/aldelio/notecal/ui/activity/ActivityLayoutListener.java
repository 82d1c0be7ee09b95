/*
 * Runs one-shot layout work for the template editor activity once a view has been laid out: kind 0
 * restores the keypad panel, and any other kind fills or sizes the ad container and restyles the
 * status bar. Each branch unregisters itself after one pass, from the same view whose observer it
 * must have been added to.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

import unnamed.ConsentAdManager;
import unnamed.EditorLayoutUtils;

public class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final int kind;

	public final UserDefinedTemplateEditorPreferenceActivity activity;

	public ActivityLayoutListener(UserDefinedTemplateEditorPreferenceActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	public void onGlobalLayout() {
		switch(this.kind) {
			default:
				// With consent, a new banner replaces everything in the container and is kept in
				// keyboardObserver; without consent, only the ad size is applied.
				if (ConsentAdManager.getInstance().hasConsent()) {
					this.activity.keyboardObserver = ConsentAdManager.getInstance().createBannerView(
						this.activity, this.activity.adViewContainer);
					this.activity.adViewContainer.removeAllViews();
					this.activity.adViewContainer.addView(this.activity.keyboardObserver);
				} else {
					ConsentAdManager.getInstance().applyAdSize(this.activity, this.activity.adViewContainer);
				}

				EditorLayoutUtils.applyStatusBarStyle(this.activity,
					this.activity.adViewContainer, this.activity.appearanceSettings);
				this.activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				break;
			case 0:
				this.activity.restoreKeypadPanel();
				this.activity.viewPagerIndicator.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		}

	}
}
