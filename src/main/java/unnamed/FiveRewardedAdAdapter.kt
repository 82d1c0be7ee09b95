/*
 * Bridges a FiveAd rewarded ad to the mediation SDK. It receives the FiveAd load result and
 * reports it to loadCallback, then forwards the ad's click, open, close, impression, reward, play,
 * completion and show-error events to the MediationRewardedAdCallback that onSuccess returns.
 * rewardedAd must be assigned before onFiveAdLoad or showAd runs, because both read it. Events
 * that arrive while rewardedAdCallback is still null are dropped.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdLoadListener
import com.five_corp.ad.FiveAdVideoRewardEventListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback

/**
 * An adapter for FiveAd rewarded video ad.
 */
class FiveRewardedAdAdapter(
    val slotId: String,
    val appId: String,
    val targetingKey: String,
    val adTag: String,
    val loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    val extras: Bundle
) :
    MediationRewardedAd, FiveAdLoadListener, FiveAdVideoRewardEventListener {
    // The rewarded ad callback to report the result to the mediation SDK.
    var rewardedAdCallback: MediationRewardedAdCallback? = null

    // The FiveAd SDK rewarded ad instance. Used when showing the ad.
    lateinit var rewardedAd: ge3
    /**
     * Each event handler returns early while rewardedAdCallback is null, which stays true until
     * onFiveAdLoad stores the callback returned by onSuccess.
     */
    override fun onClick(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.reportAdClicked()
    }

    override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
        fiveAdInterface.slotId
        // onSuccess returns the callback used for all later events, and it is kept so the handlers
        // below can report to it.
        rewardedAdCallback = loadCallback.onSuccess(this)

        // Register this adapter for the ad's events.
        val rewardedAd = this.rewardedAd
        val eventListeners = rewardedAd.e
        // showAd reads slot c back and casts it to com.five_corp.ad.internal.f to report a failed
        // show; if nothing was set there, the failure is not reported.
        eventListeners.c.set(z0a(this, rewardedAd, 2))
        eventListeners.d.set(cea(this, rewardedAd, 1))
    }

    override fun onFiveAdLoadError(fiveAdInterface: FiveAdInterface, noAdReason: be3) {
        // The reason's a field becomes the AdError code and its name goes into the message, while
        // the domain is always the FiveAd package name.
        val errorCode = noAdReason.a
        val errorMessage =
            String.format("FiveAd SDK returned a load error with code %s.", noAdReason.name)
        val loadError = AdError(
            errorCode, errorMessage, "com.five_corp.ad"
        )
        loadError.message
        loadCallback.onFailure(loadError)
    }

    override fun showAd(context: Context) {
        val rewardedAd = this.rewardedAd
        // Reads j while holding the monitor of rewardedAd.h; a null result means there is nothing
        // to show, so INVALID_STATE is reported instead of calling m().
        val ad = synchronized(rewardedAd.h) { rewardedAd.j }
        if (ad == null) {
            val reason = be3.INVALID_STATE
            // Report the failed show to the ad's registered error listener, if any.
            val errorListener = rewardedAd.e.c.get() as com.five_corp.ad.internal.f?
            errorListener?.a(reason)
            return
        }
        ad.m()
    }

    override fun onFullScreenOpen(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.onAdOpened()
    }

    override fun onFullScreenClose(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.onAdClosed()
    }

    override fun onImpression(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.reportAdImpression()
    }

    override fun onReward(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.onUserEarnedReward()
    }

    override fun onPlay(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.onVideoStart()
    }

    override fun onPause(fiveRewardedAd: ge3) {
        // Pause is not reported to the mediation SDK.
    }

    override fun onViewThrough(fiveRewardedAd: ge3) {
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.onVideoComplete()
    }

    /**
     * Unlike the other handlers, this one builds the AdError before the null check, and if no
     * callback is stored yet the failure is dropped.
     */
    override fun onViewError(fiveRewardedAd: ge3, noAdReason: be3) {
        val errorCode = noAdReason.a
        val errorMessage =
            String.format("FiveAd SDK could not show ad with error with code %s.", noAdReason.name)
        val showError = AdError(
            errorCode, errorMessage, "com.five_corp.ad"
        )
        showError.message
        if (rewardedAdCallback == null) {
            return
        }
        rewardedAdCallback!!.onAdFailedToShow(showError)
    }

    companion object {
        const val ADAPTER_VERSION = 0

        init {
            FiveRewardedAdAdapter::class.simpleName
        }
    }
}
