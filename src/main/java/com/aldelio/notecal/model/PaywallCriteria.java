/*
 * Decides when to show the paywall from three counts: launches so far, the launch count at the
 * last showing, and how many showings there have been. The counts are persisted as JSON in
 * preferences. getInstance restores the stored JSON, then replaces launchedCount with the
 * separately stored launch counter. shouldShowPaywall both answers and updates state, saving after
 * each change, so each call that returns true records one showing.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.CompatUtils;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class PaywallCriteria {
    private int launchedCount;
    private int lastShownLaunchedCount;
    private int showCount;

    /**
     * Empty input, or any parse failure including a missing key, yields the unset state (-1, -1,
     * 0); a parse failure is also reported as non-fatal.
     */
    public static PaywallCriteria fromJson(final String s) {
        if (TextUtils.isEmpty(s)) {
            return new PaywallCriteria(-1, -1, 0);
        }
        try {
            JsonObject json = JsonParser.parseString(s).getAsJsonObject();
            int launchedCount = json.get("launchedCount").getAsInt();
            int lastShownLaunchedCount = json.get("lastShownLaunchedCount").getAsInt();
            int showCount = json.get("showCount").getAsInt();
            return new PaywallCriteria(launchedCount, lastShownLaunchedCount, showCount);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
            return new PaywallCriteria(-1, -1, 0);
        }
    }

    public static PaywallCriteria getInstance() {
        PaywallCriteria paywallCriteria = PaywallCriteria.fromJson(PreferenceStore.getString(PreferenceKey.PAYWALL_CRITERIA));
        // The launch count stored inside the JSON is ignored on load; the LAUNCHED_COUNT
        // preference is the value used.
        paywallCriteria.launchedCount = PreferenceStore.getInt(PreferenceKey.LAUNCHED_COUNT);
        return paywallCriteria;
    }

    private PaywallCriteria(final int launchedCount, final int lastShownLaunchedCount, final int showCount) {
        this.launchedCount = launchedCount;
        this.lastShownLaunchedCount = lastShownLaunchedCount;
        this.showCount = showCount;
    }

    public void save() {
        PreferenceStore.put(PreferenceKey.PAYWALL_CRITERIA, this.toJson().toString());
    }

    /**
     * A lastShownLaunchedCount of -1 marks a fresh state and 0 means never shown. A positive value
     * is the launch count at the last showing. From a fresh state, the first call only stores 0
     * and returns false.
     */
    public boolean shouldShowPaywall() {
        // After 100 showings it never shows again.
        if (this.showCount >= 100) {
            return false;
        }
        if (this.lastShownLaunchedCount < 0) {
            this.lastShownLaunchedCount = 0;
            this.save();
        } else if (this.lastShownLaunchedCount == 0) {
            if (this.launchedCount >= 60) {
                this.lastShownLaunchedCount = this.launchedCount;
                this.showCount++;
                this.save();
                return true;
            }
        } else {
            // The gap grows with showings: 100 launches while there are fewer than 5 showings,
            // then 175 from 5, 200 from 10, 225 from 25 and 250 from 50. Example: first shown at
            // launch 60 with showCount 1, so the next showing comes at launch 160 or later.
            int span;
            if (this.showCount >= 50) {
                span = 250;
            } else if (this.showCount >= 25) {
                span = 225;
            } else if (this.showCount >= 10) {
                span = 200;
            } else if (this.showCount >= 5) {
                span = 175;
            } else {
                span = 100;
            }

            if (this.launchedCount >= this.lastShownLaunchedCount + span) {
                this.lastShownLaunchedCount = this.launchedCount;
                this.showCount++;
                this.save();
                return true;
            }
        }
        return false;
    }

    public JsonObject toJson() {
        JsonObject result = new JsonObject();
        result.addProperty("launchedCount", this.launchedCount);
        result.addProperty("lastShownLaunchedCount", this.lastShownLaunchedCount);
        result.addProperty("showCount", this.showCount);
        return result;
    }
}
