// Stand-in for the Unity LevelPlay mediation SDK: it only keeps the consent and metadata the app passes on.
package com.unity3d.mediation;

import java.util.HashMap;
import java.util.Map;

public final class LevelPlay {
    static boolean consent;
    static final Map<String, String> metaData = new HashMap<>();

    private LevelPlay() {
    }

    public static void setConsent(boolean consent) {
        LevelPlay.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }
}
