/*
 * Maps the reply to a session-order check from JSON through Gson: a status, a message and a list
 * of CheckSessionItem records, each tying a transaction and an order id to a user and a session.
 * Nothing is validated or converted beyond Gson's type mapping, and every field is read-only after
 * parsing.
 */
package com.caldelio.wellcure.model.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckSessionOrderResponse {

    @SerializedName("data")
    private ArrayList<CheckSessionItem> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    public ArrayList<CheckSessionItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class CheckSessionItem {
        @SerializedName("transaction_id")
        private String transactionId;
        /**
         * Arrives as a String here, whereas cart and order amounts are int, so numeric use needs
         * parsing and a non-numeric value passes through unchecked.
         */
        @SerializedName("amount")
        private String amount;
        @SerializedName("date_added")
        private String dateAdded;
        @SerializedName("id")
        private int id;
        @SerializedName("is_deleted")
        private String isDeleted;
        /**
         * The Object type lets Gson take any JSON value; under Gson's default handling a number
         * arrives as Double, so callers check the type before casting.
         */
        @SerializedName("is_member_added")
        private Object isMemberAdded;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("session_id")
        private int sessionId;
        /**
         * Numeric status code; a missing key leaves it 0.
         */
        @SerializedName("transaction_status")
        private int transactionStatus;
        @SerializedName("uid")
        private String uid;
        @SerializedName("user_id")
        private int userId;

        public String getTransactionId() {
            return transactionId;
        }

        public String getUid() {
            return uid;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getAmount() {
            return amount;
        }

        public int getTransactionStatus() {
            return transactionStatus;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public Object getIsMemberAdded() {
            return isMemberAdded;
        }

        public int getUserId() {
            return userId;
        }

        public int getSessionId() {
            return sessionId;
        }

        public int getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
