/*
 * Static helpers used around ad responses: two null checks, a handler that forwards an "attest"
 * URI's query parameters to AttestClient, and a parser that turns a compact JSON layout into a
 * CustomLayout. parseCustomLayout walks the "ls" layer array and then the "cs" click array,
 * resolving each integer code against the types returned by CanvasZHelper.getTypes, and hands any
 * "cn" block on a layer or click to parseCustomLayoutCondition. Both parsers are all-or-nothing: a
 * missing required key or an unmatched code aborts the whole call, and sneakyThrow lets the JSON
 * exceptions escape without being declared.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdResponseUtils {
    /**
     * Passes a fixed message to Assertions.fail when given null; a non-null value returns with no
     * effect.
     */
    public static void checkProvidedNotNull(Object obj) {
        if (obj == null) {
            Assertions.fail("Cannot return null from a non- @Provides method");
        }
    }

    /**
     * Throws IllegalStateException built from the class's canonical name, so a class example.Foo
     * gives "example.Foo must be set"; a non-null obj does nothing.
     */
    public static void checkNotNull(Object obj, Class cls) {
        if (obj == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    /**
     * Only the method "attest" is acted on; an empty, missing or different method returns early,
     * and any exception from reading the URI or from the attest call is swallowed, so callers get
     * no failure signal.
     */
    public static void handleAttestUri(Uri uri) {
        HashMap hashMap;
        try {
            String queryParameter = uri.getQueryParameter("method");
            if (TextUtils.isEmpty(queryParameter)) {
                uri.toString();
                return;
            }
            // The hash comparison runs before the exact equals test, and that test alone decides
            // the match.
            if (queryParameter.hashCode() == -1407254715 && queryParameter.equals("attest")) {
                hashMap = new HashMap();
                // Every query parameter is copied; for a repeated name Uri.getQueryParameter gives
                // the first value, so later duplicates are dropped.
                for (String name : uri.getQueryParameterNames()) {
                    hashMap.put(name, uri.getQueryParameter(name));
                }
            } else {
                return;
            }
            try {
                // A missing "mechanism" parameter yields null, which is passed on as is; the whole
                // map also goes to the constructor of the third argument.
                String mechanism = (String) hashMap.get("mechanism");
                AttestClient.attest(ads_mobile_sdk.bk1.b.a.getApplicationContext(), mechanism, new ads_mobile_sdk.ra(hashMap));
            } catch (Exception ignored) {
            }
        } catch (Exception ignored2) {
            uri.toString();
        }
    }

    /**
     * Returns a CustomLayout of the top-level "w" and "h", one CustomLayoutItem per "ls" entry in
     * order and one ClickableLayoutItem per "cs" entry.
     */
    public static CustomLayout parseCustomLayout(JSONObject jSONObject) {
        try {
            int width = jSONObject.getInt("w");
            int height = jSONObject.getInt("h");
            JSONArray layers = jSONObject.getJSONArray("ls");
            ArrayList items = new ArrayList();
            int layerIndex = 0;
            // layerIndex advances only after a layer is matched and stored, so falling out of the
            // inner for loop means no type matched and reaches the throw below.
            layerLoop:
            while (layerIndex < layers.length()) {
                JSONObject layer = layers.getJSONObject(layerIndex);
                JSONObject layerObject = layer.getJSONObject("o");
                int objectType = layerObject.getInt("o");
                // Each candidate type is mapped to its wire code by the switch (1 to 4 map to
                // themselves, 5 to 6, 6 to 7, 7 to 9); the first type whose code equals "o" is
                // used, so an "o" of 9 selects type 7, and a type outside 1 to 7 aborts with a
                // NullPointerException.
                for (int type : CanvasZHelper.getTypes(7)) {
                    int typeValue;
                    switch (type) {
                        case 1:
                            typeValue = 1;
                            break;
                        case 2:
                            typeValue = 2;
                            break;
                        case 3:
                            typeValue = 3;
                            break;
                        case 4:
                            typeValue = 4;
                            break;
                        case 5:
                            typeValue = 6;
                            break;
                        case 6:
                            typeValue = 7;
                            break;
                        case 7:
                            typeValue = 9;
                            break;
                        default:
                            throw null;
                    }
                    if (typeValue == objectType) {
                        CustomLayoutObject customLayoutObject;
                        // The matched type's CanvasZHelper.getValue result picks which sub-object
                        // to read; the first argument of CustomLayoutObject records the kind, and
                        // only the slot for that kind is filled.
                        switch (CanvasZHelper.getValue(type)) {
                            case 0: {
                                // Text needs "t", "c" and "bg"; "g", "f", "bf" and "s" are
                                // optional and left as 0 or null when absent.
                                JSONObject textJson = layerObject.getJSONObject("t");
                                String text = textJson.getString("t");
                                String color = textJson.getString("c");
                                String background = textJson.getString("bg");
                                int gravity;
                                if (textJson.has("g")) {
                                    int gravityValue = textJson.getInt("g");
                                    // A gravity code is accepted only when a candidate type with
                                    // that same value exists, since the switch maps 1, 2 and 3 to
                                    // themselves; with no match UnknownEnumException reports the
                                    // code.
                                    int[] gravities = CanvasZHelper.getTypes(3);
                                    int length = gravities.length;
                                    int gravityIndex = 0;
                                    while (true) {
                                        if (gravityIndex >= length) {
                                            throw new UnknownEnumException(AdErrorCode.ENUM_UNKNOWN_TEXT_GRAVITY, gravityValue);
                                        }
                                        gravity = gravities[gravityIndex];
                                        int value;
                                        if (gravity == 1) {
                                            value = 1;
                                        } else if (gravity == 2) {
                                            value = 2;
                                        } else if (gravity == 3) {
                                            value = 3;
                                        } else {
                                            throw null;
                                        }
                                        if (value == gravityValue) {
                                            break;
                                        }
                                        gravityIndex++;
                                    }
                                } else {
                                    gravity = 0;
                                }
                                Boolean bold = textJson.has("f") ? Boolean.valueOf(textJson.getBoolean("f")) : null;
                                Boolean backgroundFill = textJson.has("bf") ? Boolean.valueOf(textJson.getBoolean("bf")) : null;
                                Integer size = textJson.has("s") ? Integer.valueOf(textJson.getInt("s")) : null;
                                TextObject textObject = new TextObject(text, color, background, gravity, bold, backgroundFill, size);
                                customLayoutObject = new CustomLayoutObject(1, textObject, null, null, null, null);
                                break;
                            }
                            case 1:
                                customLayoutObject = new CustomLayoutObject(2, null, CustomLayoutObjectParser.parse(layerObject.getJSONObject("i")), null, null, null);
                                break;
                            case 2:
                                // The "m" object is read only so that a missing "m" fails the
                                // parse; its contents are not kept.
                                layerObject.getJSONObject("m");
                                customLayoutObject = new CustomLayoutObject(3, null, null, null, null, null);
                                break;
                            case 3: {
                                JSONObject rangeJson = layerObject.getJSONObject("h");
                                int rangeWidth = rangeJson.getInt("w");
                                // The range's "h" is likewise required but not stored; "r" entries
                                // are optional and each goes through
                                // CustomLayoutObjectParser.parse.
                                rangeJson.getInt("h");
                                ArrayList rangeItems = null;
                                if (rangeJson.has("r")) {
                                    JSONArray rangeArray = rangeJson.getJSONArray("r");
                                    rangeItems = new ArrayList();
                                    for (int rangeIndex = 0; rangeIndex < rangeArray.length(); rangeIndex++) {
                                        rangeItems.add(CustomLayoutObjectParser.parse(rangeArray.getJSONObject(rangeIndex)));
                                    }
                                }
                                String source = rangeJson.getString("s");
                                customLayoutObject = new CustomLayoutObject(4, null, null, new LayoutRange(source, rangeWidth, rangeItems), null, null);
                                break;
                            }
                            case 4: {
                                JSONObject pairJson = layerObject.getJSONObject("p");
                                // The pair needs both "f" and "b" objects, each parsed with
                                // CustomLayoutObjectParser.parse.
                                customLayoutObject = new CustomLayoutObject(5, null, null, null, new PreferenceStore2(CustomLayoutObjectParser.parse(pairJson.getJSONObject("f")), CustomLayoutObjectParser.parse(pairJson.getJSONObject("b"))), null);
                                break;
                            }
                            case 5: {
                                JSONObject colorsJson = layerObject.getJSONObject("c");
                                // All four colour strings are required.
                                String cc = colorsJson.getString("cc");
                                String pc = colorsJson.getString("pc");
                                String bc = colorsJson.getString("bc");
                                String fc = colorsJson.getString("fc");
                                customLayoutObject = new CustomLayoutObject(6, null, null, null, null, new ColorsObject(cc, bc, pc, fc, 24));
                                break;
                            }
                            case 6:
                                customLayoutObject = new CustomLayoutObject(7, null, null, null, null, null);
                                break;
                            default:
                                // Reached when getValue gives a code outside 0 to 6, even though
                                // the type itself matched.
                                throw new LayoutParseException(AdErrorCode.AD_RESPONSE_PARSER_UNKNOWN_CUSTOM_LAYOUT_OBJECT_TYPE, null);
                        }
                        // Position, depth and size come from the layer entry itself, not from its
                        // "o" object.
                        int x = layer.getInt("x");
                        int y = layer.getInt("y");
                        int z = layer.getInt("z");
                        int itemWidth = layer.getInt("w");
                        int itemHeight = layer.getInt("h");
                        // Conditions are parsed only when "cn" is present; otherwise the item
                        // carries null.
                        CustomLayoutConditions conditions = layer.has("cn") ? parseCustomLayoutCondition(layer.getJSONObject("cn")) : null;
                        items.add(new CustomLayoutItem(customLayoutObject, x, y, z, itemWidth, itemHeight, conditions));
                        layerIndex++;
                        continue layerLoop;
                    }
                }
                throw new UnknownEnumException(AdErrorCode.ENUM_UNKNOWN_CUSTOM_LAYOUT_OBJECT_TYPE, objectType);
            }
            // Each click region needs "t" and the five geometry ints; "cn" and "url" are optional
            // and default to null.
            JSONArray clickArray = jSONObject.getJSONArray("cs");
            ArrayList clickItems = new ArrayList();
            for (int clickIndex = 0; clickIndex < clickArray.length(); clickIndex++) {
                JSONObject click = clickArray.getJSONObject(clickIndex);
                int clickType = click.getInt("t");
                int[] types = CanvasZHelper.getTypes(9);
                int length = types.length;
                int typeIndex = 0;
                while (true) {
                    if (typeIndex < length) {
                        int type = types[typeIndex];
                        // Unlike layers, click codes are compared with CanvasZHelper.getValue of
                        // each type, and the matched type itself is stored.
                        if (CanvasZHelper.getValue(type) == clickType) {
                            clickItems.add(new ClickableLayoutItem(type, click.getInt("x"), click.getInt("y"), click.getInt("z"), click.getInt("w"), click.getInt("h"), click.has("cn") ? parseCustomLayoutCondition(click.getJSONObject("cn")) : null, click.has("url") ? click.getString("url") : null));
                            break;
                        }
                        typeIndex++;
                    } else {
                        throw new UnknownEnumException(AdErrorCode.ENUM_UNKNOWN_CUSTOM_LAYOUT_CLICK_TYPE, clickType);
                    }
                }
            }
            return new CustomLayout(width, height, items, clickItems);
        } catch (Throwable th) {
            // Whatever was thrown, including JSONException, propagates unchanged rather than
            // wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * When a key is absent the defaults apply: a LayoutRange of type 1 with no bounds, and sound
     * and playback conditions of 1.
     */
    public static CustomLayoutConditions parseCustomLayoutCondition(JSONObject jSONObject) {
        try {
            int playbackCondition = 1;
            LayoutRange layoutRange = new LayoutRange(1, null, null, 23);
            boolean has = jSONObject.has("tr");
            if (has) {
                JSONObject timeRange = jSONObject.getJSONObject("tr");
                int timeRangeType = timeRange.getInt("t");
                // The time-range code must equal one of the candidate types (1 to 5 map to
                // themselves); "s" and "e" are optional bounds, so {"t":3,"s":0} gives
                // LayoutRange(3, 0, null, 23).
                int[] types = CanvasZHelper.getTypes(5);
                int length = types.length;
                int typeIndex = 0;
                while (true) {
                    if (typeIndex < length) {
                        int type = types[typeIndex];
                        int value;
                        switch (type) {
                            case 1:
                                value = 1;
                                break;
                            case 2:
                                value = 2;
                                break;
                            case 3:
                                value = 3;
                                break;
                            case 4:
                                value = 4;
                                break;
                            case 5:
                                value = 5;
                                break;
                            default:
                                throw null;
                        }
                        if (value == timeRangeType) {
                            layoutRange = new LayoutRange(type, timeRange.has("s") ? Integer.valueOf(timeRange.getInt("s")) : null, timeRange.has("e") ? Integer.valueOf(timeRange.getInt("e")) : null, 23);
                            break;
                        }
                        typeIndex++;
                    } else {
                        throw new UnknownEnumException(AdErrorCode.ENUM_UNKNOWN_TIME_RANGE_TYPE, timeRangeType);
                    }
                }
            }
            int soundCondition = 1;
            // Sound and playback codes are matched through getValue, and the type, not the code,
            // is stored; an unmatched code throws UnknownEnumException naming it.
            if (jSONObject.has("sn")) {
                int soundValue = jSONObject.getInt("sn");
                int[] soundTypes = CanvasZHelper.getTypes(3);
                int length = soundTypes.length;
                int soundIndex = 0;
                while (true) {
                    if (soundIndex < length) {
                        int type = soundTypes[soundIndex];
                        if (CanvasZHelper.getValue(type) == soundValue) {
                            soundCondition = type;
                            break;
                        }
                        soundIndex++;
                    } else {
                        throw new UnknownEnumException(AdErrorCode.ENUM_UNKNOWN_CUSTOM_LAYOUT_SOUND_CONDITION, soundValue);
                    }
                }
            }
            if (jSONObject.has("ps")) {
                int playbackValue = jSONObject.getInt("ps");
                int[] playbackTypes = CanvasZHelper.getTypes(3);
                int length = playbackTypes.length;
                int playbackIndex = 0;
                while (true) {
                    if (playbackIndex < length) {
                        int type = playbackTypes[playbackIndex];
                        if (CanvasZHelper.getValue(type) == playbackValue) {
                            playbackCondition = type;
                            break;
                        }
                        playbackIndex++;
                    } else {
                        throw new UnknownEnumException(AdErrorCode.ENUM_UNKNOWN_CUSTOM_LAYOUT_PLAYBACK_CONDITION, playbackValue);
                    }
                }
            }
            CustomLayoutConditions conditions = new CustomLayoutConditions();
            conditions.timeRange = layoutRange;
            conditions.soundCondition = soundCondition;
            conditions.playbackCondition = playbackCondition;
            return conditions;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
