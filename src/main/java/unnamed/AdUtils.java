/*
 * Static helpers that turn ad configuration objects into the values a mediation adapter receives:
 * a banner size, extras bundles, native ad options and a maximum content rating. resolveBannerSize
 * and getMaxAdContentRating each choose between a request value and a fallback. buildExtrasBundle
 * and getMaxAdContentRating both read ConfigRequest entries: the content rating is stripped from
 * the bundle and read on its own by getMaxAdContentRating.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public abstract class AdUtils {
    /**
     * The given size is kept unless the flag, read through internalConfig with a default of true,
     * is on and the size is null or not explicit. In that case the first size in adFormat.g
     * replaces it, if the list has one. A null adSize therefore comes back unchanged when the flag
     * is off or no configured size exists.
     */
    public static AdLoadResult resolveBannerSize(AdLoadResult adSize, ads_mobile_sdk.l2 adFormat, ads_mobile_sdk.ey0 internalConfig) {
        // These getClass calls throw NullPointerException at once on a null argument, before any
        // work is done.
        adFormat.getClass();
        internalConfig.getClass();
        if (((Boolean) internalConfig.a("gads:use_ad_config_ad_size_for_banner_mediation:enabled", Boolean.TRUE, ads_mobile_sdk.as.a$19)).booleanValue()) {
            if (adSize == null || !adSize.isExplicit) {
                ads_mobile_sdk.s2 configSize = (ads_mobile_sdk.s2)CollectionHelpers.firstOrNull(adFormat.g);
                if (configSize != null) {
                    adSize = new AdLoadResult(configSize.a, configSize.b);
                }
            }
        }
        return adSize;
    }

    public static Bundle getMediationExtras(SignalListener adConfiguration, MediationExtrasReceiver receiver) {
        adConfiguration.getClass();
        // Extras are keyed by the receiver's runtime class name; a missing entry yields a new
        // empty Bundle, never null.
        Bundle extras = (Bundle)adConfiguration.networkExtras.get(receiver.getClass().getName());
        return extras != null ? extras : new Bundle();
    }

    public static Bundle buildExtrasBundle(ConfigRequest requestConfiguration) {
        requestConfiguration.getClass();
        Bundle extras = new Bundle();
        // Every entry is copied as a string under its own key; an entry whose asString throws
        // IllegalStateException is skipped and the loop goes on.
        for (String key : (Iterable<String>) (MapView)requestConfiguration.entries.keySet()) {
            try {
                ads_mobile_sdk.su1 str = ads_mobile_sdk.su1.a;
                key.getClass();
                String value = requestConfiguration.getValue(key).asString();
                value.getClass();
                extras.putString(key, value);
            } catch (IllegalStateException ignored) {}
        }
        // The rating is removed after the loop, so it is never in the returned bundle even when
        // the configuration holds it.
        extras.remove("max_ad_content_rating");
        return extras;
    }

    /**
     * Builds a {@link NativeAdOptions} object from the given {@link NativeAdSettings}.
     */
    public static NativeAdOptions buildNativeAdOptions(NativeAdSettings config) {
        config.getClass();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();

        int mediaAspectRatio;
        // Each aspect ratio maps to the NativeAdOptions constant of the same meaning, UNKNOWN 0
        // through SQUARE 4. Unreachable.fail is called for any other value, and the null return
        // after it applies if that call returns.
        switch (config.getMediaAspectRatio()) {
            case UNKNOWN: mediaAspectRatio = 0; break;
            case ANY: mediaAspectRatio = 1; break;
            case LANDSCAPE: mediaAspectRatio = 2; break;
            case PORTRAIT: mediaAspectRatio = 3; break;
            case SQUARE: mediaAspectRatio = 4; break;
            default:
                Unreachable.fail();
                return null;
        }
        optionsBuilder.setMediaAspectRatio(mediaAspectRatio);

        int adChoiceOrdinal;
        // AdChoices placement uses the NativeAdOptions values in the order top left 0, top right
        // 1, bottom right 2, bottom left 3.
        switch (config.getAdChoicesPlacement()) {
            case TOP_LEFT: adChoiceOrdinal = 0; break;
            case TOP_RIGHT: adChoiceOrdinal = 1; break;
            case BOTTOM_RIGHT: adChoiceOrdinal = 2; break;
            case BOTTOM_LEFT: adChoiceOrdinal = 3; break;
            default:
                Unreachable.fail();
                return null;
        }

        optionsBuilder.setAdChoicesPlacement(adChoiceOrdinal);

        // Swipe directions are the bit flags 1, 2, 4 and 8. A null direction leaves 0, which is
        // still passed to enableCustomClickGestureDirection together with the tap flag.
        int clickOverrideOrdinal = 0;
        SwipeDirection override = config.getSwipeDirection();
        if (override != null) {
            switch (override) {
                case RIGHT:
                    clickOverrideOrdinal = 1;
                    break;
                case LEFT:
                    clickOverrideOrdinal = 2;
                    break;
                case UP:
                    clickOverrideOrdinal = 4;
                    break;
                case DOWN:
                    clickOverrideOrdinal = 8;
                    break;
            }
        }
        optionsBuilder.enableCustomClickGestureDirection(
                clickOverrideOrdinal, config.isTapsAllowed());

        optionsBuilder.setRequestCustomMuteThisAd(config.isCustomMuteThisAdRequested());

        VideoOptions videoOptions = null;

        VideoSettings videoOptionsConfig = config.getVideoSettings();
        // Video options are built and set only when VideoSettings is present; otherwise the
        // builder keeps its default video options.
        if (videoOptionsConfig != null) {
            videoOptions =
                    new VideoOptions.Builder()
                            .setStartMuted(videoOptionsConfig.startMuted)
                            .setClickToExpandRequested(videoOptionsConfig.clickToExpandRequested)
                            .setCustomControlsRequested(videoOptionsConfig.customControlsRequested)
                            .build();
        }
        if (videoOptions != null) {
            optionsBuilder.setVideoOptions(videoOptions);
        }
        return optionsBuilder.build();
    }

    /**
     * A rating stored under max_ad_content_rating in the request configuration takes precedence;
     * the value from publisherPrivacyPersonalizationState is returned only when that key is
     * absent.
     */
    public static String getMaxAdContentRating(ConfigRequest requestConfiguration, AdRequestDefaults publisherPrivacyPersonalizationState) {
        requestConfiguration.getClass();
        if (requestConfiguration.entries.containsKey("max_ad_content_rating")) {
            ads_mobile_sdk.su1 styleType = ads_mobile_sdk.su1.a;
            String maxAdContentRating = requestConfiguration.getValue("max_ad_content_rating").asString();
            maxAdContentRating.getClass();
            return maxAdContentRating;
        }
        return publisherPrivacyPersonalizationState.requestConfiguration.maxAdContentRating;
    }
}
