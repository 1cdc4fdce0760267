package com.caldelio.wellcure.model.razorpay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order created by the payment gateway. Its id, amount (in paise) and currency are handed to the
 * checkout screen as they are.
 */
public class OrderResponse {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A primitive int, so a reply without "amount" reads as 0 instead of failing. 49900 here is
     * 499.00 rupees.
     */
    @SerializedName("amount")
    @Expose
    private int amount;
    @SerializedName("currency")
    @Expose
    private String currency;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
