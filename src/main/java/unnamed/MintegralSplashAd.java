/*
 * Shows a loaded splash ad by adding a fresh RelativeLayout to the activity's content view and
 * handing that layout to the splash handler kept in holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.mbridge.msdk.out.MBSplashHandler;

public final class MintegralSplashAd extends AdBase {

    public MintegralSplashAd(
            MediationAdLoadCallback mediationAdLoadCallback,
            AdsSdkBridge sdkBridge) {
        super(mediationAdLoadCallback, sdkBridge);
    }

    @Override
    public final void showAd(Context context) {
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        Activity activity = (Activity) context;
        if (holder != null) {
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            ((ViewGroup) activity.getWindow().getDecorView().findViewById(
                    android.R.id.content)).addView(relativeLayout);
            HandlerHolder holder = this.holder;
            MBSplashHandler handler = (MBSplashHandler) holder.handler;
            if (handler != null) {
                handler.show(relativeLayout);
            }
        }
    }
}
