package com.aldelio.notecal.rest;

import java.io.Serializable;
import java.math.BigDecimal;

import unnamed.ArraySearch;
import unnamed.ConfigRequest;
import unnamed.Currency;
import unnamed.RateEntry;

@SuppressWarnings("unused")
public final class ExchangeRate
{
    private ConfigRequest rate;

    public ExchangeRate(ConfigRequest rate) {
        this.rate = rate;
    }

    /**
     * Returns null instead of throwing whenever the lookup fails: unknown currency, no entry, or
     * text that won't parse. A stored BigDecimal is returned as is; any other value is parsed from
     * the entry's text.
     */
    public BigDecimal getRate(Currency currency) {
        try {
            RateEntry entry = (RateEntry) this.rate.entries.get(currency.name());
            Serializable rate = entry.value;
            return rate instanceof BigDecimal ? (BigDecimal)rate : ArraySearch.parseDecimal(entry.getText());
        } catch (Exception ignored) {
            return null;
        }
    }

    public void setRate(ConfigRequest rate) {
        this.rate = rate;
    }

    public ConfigRequest toJson() {
        return this.rate;
    }

    public int getInstanceSize() {
        return 684250;
    }
}
