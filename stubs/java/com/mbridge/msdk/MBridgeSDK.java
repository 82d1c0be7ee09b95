// Stand-in for the Mintegral (MBridge) ad-network SDK that mediation uses: it only keeps the consent the app
// passes on.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    int consentStatus;
    boolean doNotTrack;

    public void setConsentStatus(Context context, int status) {
        this.consentStatus = status;
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
