/*
 * Maps the JSON reply of an accepted event booking onto nested Gson classes. The top level holds a
 * body code and data, data holds order_details, and order_details holds the checkout values plus
 * the prefill and theme objects. Gson fills every field from its SerializedName key, and with no
 * setters the objects are only read after parsing. A key absent from the reply leaves its field
 * null.
 */
package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Accepted booking: data.order_details carries what the payment checkout is opened with (gateway
 * key, order id, amount in paise, currency, the user to prefill and the theme colour).
 */
public class BookEventSuccess {

    /**
     * Boxed, so a reply without code gives null, and unboxing it for an int comparison would throw
     * a NullPointerException.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an enclosing reply.
     */
    public static class Data {
        @SerializedName("order_details")
        @Expose
        private OrderDetails orderDetails;

        public OrderDetails getOrderDetails() {
            return orderDetails;
        }
    }

    /**
     * Static like Data, so Gson can create it on its own; each getter returns the parsed value
     * unchanged.
     */
    public static class OrderDetails {
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("order_id")
        @Expose
        private String orderId;
        /**
         * In paise as sent by the server, so 50000 stands for 500.00; boxed, so an absent amount
         * is null.
         */
        @SerializedName("amount")
        @Expose
        private Integer amount;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("prefill")
        @Expose
        private Prefill prefill;
        @SerializedName("theme")
        @Expose
        private Theme theme;

        public String getKey() {
            return key;
        }

        public String getOrderId() {
            return orderId;
        }

        public Integer getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public Prefill getPrefill() {
            return prefill;
        }

        public Theme getTheme() {
            return theme;
        }
    }

    /**
     * The booking user's details that the checkout form starts with.
     */
    public static class Prefill {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("contact")
        @Expose
        private String contact;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getContact() {
            return contact;
        }
    }

    /**
     * The colour stays the string the server sent; nothing here parses or checks it.
     */
    public static class Theme {
        @SerializedName("color")
        @Expose
        private String color;

        public String getColor() {
            return color;
        }
    }
}
