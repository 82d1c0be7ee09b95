/*
 * Keeps the user's list of currency preferences, each a currency plus an enabled flag, in the
 * preference store as a JSON array, and reads it back in stored order. load merges the stored
 * entries with every non-deprecated Currency not yet listed, giving each added currency its
 * defaultEnabled value. filter, getOthers and isEnabled derive plain currency lists from that
 * result. Deprecated currencies are dropped on load, filter and save, and VEF entries are
 * rewritten as VES on load.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.Currency;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public abstract class CurrencyManager
{
    /**
     * Keeps list order and skips deprecated currencies whatever their flag; passing false returns
     * the disabled ones.
     */
    public static List<Currency> filter(List<CurrencyPreference> src, boolean enabled)
    {
        List<Currency> filtered = new ArrayList<>(src.size());

        for (CurrencyPreference currency : src) {
            if (currency.isEnabled() == enabled && !currency.getCurrency().deprecated) {
                filtered.add(currency.getCurrency());
            }
        }

        return filtered;
    }

    /**
     * remove drops only the first match, which is enough when src holds each currency once, as
     * load ensures through its found set.
     */
    public static List<Currency> getOthers(List<CurrencyPreference> src, Currency currency)
    {
        List<Currency> result = filter(src, true);
        result.remove(currency);
        return result;
    }

    /**
     * Rereads and parses the stored preferences on every call.
     */
    public static boolean isEnabled(Currency currency)
    {
        return filter(load(), true).contains(currency);
    }

    public static List<CurrencyPreference> load()
    {
        List<CurrencyPreference> result = new ArrayList<>();

        String jsonText = PreferenceStore.INSTANCE.getString(PreferenceKey.KEYPAD_CURRENCIES);

        // When nothing is stored, the result is every non-deprecated currency in enum order at its
        // defaultEnabled value.
        if (TextUtils.isEmpty(jsonText)) {
            for (Currency futureSupportedCurrency : Currency.values()) {
                if (!futureSupportedCurrency.deprecated) {
                    result.add(new CurrencyPreference(futureSupportedCurrency, futureSupportedCurrency.defaultEnabled));
                }
            }
        }
        else {

            try {
                JsonArray jsonArray = JsonParser.parseString(jsonText).getAsJsonArray();
                Set<Currency> found = new HashSet<>();

                for (int i = 0; i < jsonArray.size(); ++i) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                    // Conversion happens before the duplicate check, so stored [VEF true, VES
                    // false] keeps only VES true, the first one seen. An entry that fromJson
                    // cannot read comes back null and throws here, which sends control to the
                    // catch.
                    CurrencyPreference currency = convertDeprecatedToAlternative(CurrencyPreference.fromJson(jsonObject));
                    if (!found.contains(currency.getCurrency()) && !currency.getCurrency().deprecated) {
                        result.add(currency);
                        found.add(currency.getCurrency());
                    }
                }

                // Appends any currencies missing from the stored list after the stored entries,
                // each at its default flag.
                for (Currency futureSupportedCurrency : Currency.values()) {
                    if (!found.contains(futureSupportedCurrency) && !futureSupportedCurrency.deprecated) {
                        result.add(new CurrencyPreference(futureSupportedCurrency, futureSupportedCurrency.defaultEnabled));
                    }
                }
            }
            catch (Exception e) {
                // Any failure discards the whole stored list and retries, so one unreadable entry
                // resets every currency to its default.
                PreferenceStore.INSTANCE.remove(PreferenceKey.KEYPAD_CURRENCIES);
                return load();
            }

        }

        return result;
    }
    /**
     * Stores entries in list order and omits deprecated ones.
     */
    public static void save(List<CurrencyPreference> currencies)
    {
        JsonArray savedData = new JsonArray();

        for (CurrencyPreference currency : currencies) {
            if (!currency.getCurrency().deprecated) {
                savedData.add(currency.toJson());
            }
        }

        PreferenceStore.INSTANCE.put(PreferenceKey.KEYPAD_CURRENCIES, savedData.toString());
    }

    private static CurrencyPreference convertDeprecatedToAlternative(CurrencyPreference pref)
    {
        if (pref.getCurrency() == Currency.VEF) {
            return new CurrencyPreference(Currency.VES, pref.isEnabled());
        }
        else {
            return pref;
        }
    }

    public static class CurrencyPreference
    {
        private final Currency currency;
        private boolean enabled;

        public CurrencyPreference(Currency currency, boolean enabled)
        {
            this.currency = currency;
            this.enabled = enabled;
        }

        /**
         * Returns null instead of throwing when a member is missing, has the wrong type, or names
         * no Currency constant.
         */
        public static CurrencyPreference fromJson(JsonObject json)
        {
            try {
                String currencyName = json.get("currency").getAsString();
                boolean enabled = json.get("enabled").getAsBoolean();

                return new CurrencyPreference(Currency.valueOf(currencyName), enabled);
            }
            catch (Exception e) {
                return null;
            }
        }

        public Currency getCurrency()
        {
            return currency;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        public JsonObject toJson()
        {
            JsonObject json = new JsonObject();
            json.addProperty("currency", this.currency.name());
            json.addProperty("enabled", this.enabled);

            return json;
        }
    }
}
