/*
 * Restores the CalcNote editor from the owner's saved text and the constructor's cursor and
 * position, then starts consent and ads. restoreState sets the text, restores the selection,
 * resumes the text watcher, refreshes the editor controller and sets its last position. It then
 * requests a consent info update through ConsentAdManager and, when showAds holds and AdFeature is
 * enabled, loads ads.
 */
package com.aldelio.notecal.ui.activity;

import unnamed.AdFeature;
import unnamed.CallbackHolder;
import unnamed.ConsentAdManager;
import unnamed.ConsentRequestParams;
import unnamed.MenuTinter;
import unnamed.ServiceOwner;

public final class StateRestorer {
  public final CalcNoteHelper owner;
  public final CalcNoteActivity activity;
  public final int selectionStart;
  public final int position;
  public final boolean showAds;


  public StateRestorer(CalcNoteHelper owner, CalcNoteActivity activity, int selectionStart, int position, boolean showAds) {
    this.owner = owner;
    this.activity = activity;
    this.selectionStart = selectionStart;
    this.position = position;
    this.showAds = showAds;
  }

  public final void restoreState() {
    this.activity.editFormulas.setText(this.owner.formulasText);
    // The text now lives in the editor, so the owner drops its copy.
    this.owner.formulasText = null;
    MenuTinter.setSelection(this.activity.editFormulas, this.selectionStart);
    this.activity.editorController.textWatcher.setPausing(false);
    this.activity.editorController.refresh();
    this.activity.editorController.lastPosition = this.position;
    ConsentAdManager consentAdManager = ConsentAdManager.getInstance();
    CalcNoteActivity activity = this.activity;
    CallbackHolder holder = new CallbackHolder(this);
    ConsentRequestParams params = new ConsentRequestParams();
    consentAdManager.consentInformation.requestConsentInfoUpdate(activity, params, new ServiceOwner(consentAdManager, activity, holder), new CallbackHolder(holder));
    // Ads are loaded right after the consent request is sent, without waiting for its answer.
    if(this.showAds && AdFeature.INSTANCE.isEnabled()) {
      this.activity.loadAds();
    }
  }
}
