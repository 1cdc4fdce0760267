package com.caldelio.wellcure.model.requestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the payment gateway's create-order call. The amount is in the smallest unit of the
 * currency (paise for "INR"), so callers multiply the price by 100.
 */
public class OrderRequest {

    @SerializedName("amount")
    @Expose
    public int amount;
    @SerializedName("currency")
    @Expose
    public String currency;

    /**
     * The amount must already be in paise; nothing converts it here. A price of 250 rupees is sent
     * as 25000.
     */
    public OrderRequest(int amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }
}
