/*
 * Wraps a Gson JSON object of rates keyed by currency name and reads single rates from it as
 * BigDecimal; setRate replaces the whole object and toJson returns that same object.
 */
package com.aldelio.notecal.rest;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import unnamed.Currency;

@SuppressWarnings("unused")
public final class ExchangeRate
{
    private JsonObject rate;

    public ExchangeRate(JsonObject rate) {
        this.rate = rate;
    }

    public BigDecimal getRate(Currency currency) {
        try {
            // Looks the rate up by the enum constant's name. A missing key, a null currency or a
            // value Gson cannot read as a number all throw, and the catch turns each of these into
            // null.
            return this.rate.get(currency.name()).getAsBigDecimal();
        } catch (Exception ignored) {
            return null;
        }
    }

    public void setRate(JsonObject rate) {
        this.rate = rate;
    }

    public JsonObject toJson() {
        return this.rate;
    }

    public int getInstanceSize() {
        return 684250;
    }
}
