/*
 * Assigns this install to ad test group A or B once and keeps the choice in preferences, then uses
 * it to pick a per-country ad fallback strategy from remote config. isGroupA reads the stored
 * group or draws a new one. getFallbackStrategy reads JSON maps keyed by country code. It prefers
 * the A/B test maps when both exist and name the country, then falls back to the single map, then
 * to the default. A found strategy is kept in the shared singleton and reused by later calls.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.firebase.WarningException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

public final class AdAbTestHelper {
    public static final AdAbTestHelper INSTANCE;
    /**
     * Cached strategy; stays null until a country-specific entry is found, so the default is never
     * stored here and is worked out again on each call.
     */
    public AdFallbackStrategy fallbackStrategy;

    static {
        AdAbTestHelper helper = new AdAbTestHelper();
        helper.fallbackStrategy = null;
        INSTANCE = helper;
    }

    public static boolean isGroupA() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        PreferenceKey key = PreferenceKey.AB_TEST_GROUP;
        store.getClass();
        String group = PreferenceStore.getString(key);
        // A stored group wins; any stored value other than "A" counts as group B.
        if (!TextUtils.isEmpty(group)) {
            return group.equals("A");
        }
        // Without a country code, nothing is stored and false is returned, so the group is drawn
        // again on a later call.
        String country = CountryCodeResolver.INSTANCE.countryCode;
        String uuidStr = UUID.randomUUID().toString();
        boolean isA = false;
        int value;
        if (country != null) {
            // The random UUID makes the draw random per install rather than fixed per country; the
            // country only enters the hash input.
            String seed = StringUtils.concat(country, ":", uuidStr);

            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
                // The first four digest bytes are read as a big-endian int, then floorMod keeps
                // the result in 0..99 even when that int is negative, e.g. -7 gives 93.
                value = Math.floorMod((digest[0] & 0xFF) << 24 | (digest[1] & 0xFF) << 16 | (digest[2] & 0xFF) << 8 | digest[3] & 0xFF, 100);
            } catch (NoSuchAlgorithmException e) {
                value = Math.floorMod(uuidStr.hashCode(), 100);
            }

            // Values 0..49 go to A and 50..99 to B, an even split; the choice is stored so it
            // holds on later calls.
            boolean inGroupA = value < 50;
            isA = inGroupA;
            PreferenceStore.put(
                key,
                inGroupA ? "A" : "B"
            );
        } else {
            AppLog.log("isGroupA called when country is null");
        }

        return isA;
    }

    public final AdFallbackStrategy getFallbackStrategy() {
        synchronized (this) {
            // The whole lookup runs under the instance lock, so concurrent callers share one
            // cached result.
            if (this.fallbackStrategy == null) {
                try {
                    String country = CountryCodeResolver.INSTANCE.countryCode;
                    // No country means no lookup and no caching.
                    if (country == null) {
                        return AdFallbackStrategy.DEFAULT;
                    }

                    String adFallbackStrategyAbTestJsonForA = RemoteConfigHelper.getInstance().getString("main_ad_ab_test_fallback_strategy_a");
                    String adFallbackStrategyAbTestJsonForB = RemoteConfigHelper.getInstance().getString("main_ad_ab_test_fallback_strategy_b");
                    if (!adFallbackStrategyAbTestJsonForA.isEmpty()
                            && !adFallbackStrategyAbTestJsonForB.isEmpty()) {
                        HashMap mapA = AdFallbackStrategy.parse(adFallbackStrategyAbTestJsonForA);
                        HashMap mapB = AdFallbackStrategy.parse(adFallbackStrategyAbTestJsonForB);
                        // The A/B maps are used only when both configs are non-empty and both
                        // contain the country; otherwise the single-strategy config below is
                        // tried.
                        if (mapA.containsKey(country) && mapB.containsKey(country)) {
                            if (isGroupA()) {
                                this.fallbackStrategy = (AdFallbackStrategy) mapA.get(country);
                                return this.fallbackStrategy;
                            }

                            this.fallbackStrategy = (AdFallbackStrategy) mapB.get(country);
                            return this.fallbackStrategy;
                        }
                    }

                    String adFallbackStrategyJson = RemoteConfigHelper.getInstance().getString("main_ad_fallback_strategy");
                    if (!adFallbackStrategyJson.isEmpty()) {
                        HashMap map = AdFallbackStrategy.parse(adFallbackStrategyJson);
                        if (map.containsKey(country)) {
                            this.fallbackStrategy = (AdFallbackStrategy) map.get(country);
                            return this.fallbackStrategy;
                        }
                    }
                } catch (Exception ex) {
                    // Parse or config failures are reported as warnings and fall through to the
                    // default, which is not cached.
                    ErrorReporter.report(new WarningException("Failed to get AdFallbackStrategy", ex));
                }

                return AdFallbackStrategy.DEFAULT;
            } else {
                return this.fallbackStrategy;
            }
        }
    }
}
