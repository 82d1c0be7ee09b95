/*
 * Dismiss listener that sets the owner's k flag to false; every kind value, including any besides
 * 0 and 1, takes that same step.
 */
package unnamed;

import android.content.DialogInterface;

import ads_mobile_sdk.ll0;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {

  /**
   * Chooses the switch branch in onDismiss; all three branches do the same thing.
   */
  public final int kind;
  public final ll0 owner;

  public DismissFlagListener(ll0 adStateStore, int kind) {
    this.kind = kind;
    this.owner = adStateStore;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ll0 adStateStore = this.owner;
    switch (this.kind) {
      case 0:
        adStateStore.k.set(false);
        break;
      case 1:
        adStateStore.k.set(false);
        break;
      default:
        adStateStore.k.set(false);
        break;
    }
  }
}
