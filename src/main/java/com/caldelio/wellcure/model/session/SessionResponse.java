/*
 * Maps a Gson-parsed JSON reply listing sessions. It holds a status string, a data array of
 * SessionItem entries and a payment_gateway object with a key and a secret. Each SessionItem
 * carries display text (name, short and long descriptions, benefits, instructor details, meta
 * fields), images, start and end dates and times, a seat count, a price, an amount and a type.
 * Every value is a plain field filled from the key named in its @SerializedName. All are exposed
 * through getters, and type is the only one with a setter.
 */
package com.caldelio.wellcure.model.session;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionResponse {
    @SerializedName("data")
    private ArrayList<SessionItem> data;

    @SerializedName("status")
    private String status;

    @SerializedName("payment_gateway")
    private PaymentGateway paymentGateway;

    public ArrayList<SessionItem> getData() { return data; }
    public String getStatus() { return status; }
    public PaymentGateway getPaymentGateway() { return paymentGateway; }

    /**
     * Absent keys leave int fields at 0 and strings null, so a missing total_seats or amount looks
     * the same as a real 0.
     */
    public static class SessionItem {
        @SerializedName("uid")
        private String uid;

        @SerializedName("session_image")
        private String sessionImage;

        @SerializedName("last_modified")
        private String lastModified;

        @SerializedName("meta_desc")
        private String metaDesc;

        @SerializedName("meta_title")
        private String metaTitle;

        @SerializedName("short_desc")
        private String shortDesc;

        @SerializedName("id")
        private int id;

        /**
         * A per-session status, separate from the top-level status of the whole reply.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("long_desc")
        private String longDesc;

        @SerializedName("session_name")
        private String sessionName;

        @SerializedName("meta_keyword")
        private String metaKeyword;

        @SerializedName("total_seats")
        private int totalSeats;

        /**
         * session_price is a String while amount is an int. Each comes straight from its own key,
         * and nothing here converts one to the other.
         */
        @SerializedName("session_price")
        private String sessionPrice;

        /**
         * Start and end dates and times are four separate raw strings; combining or parsing them
         * is left to callers.
         */
        @SerializedName("session_date")
        private String sessionDate;

        @SerializedName("session_time")
        private String sessionTime;

        @SerializedName("instructor_image")
        private String instructorImage;

        @SerializedName("end_session_date")
        private String endSessionDate;

        @SerializedName("end_session_time")
        private String endSessionTime;

        @SerializedName("user_name")
        private String userName;

        @SerializedName("session_slug")
        private String sessionSlug;

        @SerializedName("what_you_learn")
        private String whatYouLearn;

        @SerializedName("session_by")
        private String sessionBy;

        @SerializedName("session_group")
        private String sessionGroup;

        @SerializedName("amount")
        private int amount;

        @SerializedName("benefits")
        private String benefits;

        @SerializedName("instructor_details")
        private String instructorDetails;

        /**
         * The only field with a setter, so callers can overwrite the parsed type after reading the
         * reply.
         */
        @SerializedName("type")
        private String type;

        public String getUid() { return uid; }
        public String getSessionImage() { return sessionImage; }
        public String getLastModified() { return lastModified; }
        public String getMetaDesc() { return metaDesc; }
        public String getMetaTitle() { return metaTitle; }
        public String getShortDesc() { return shortDesc; }
        public int getId() { return id; }
        public String getSessionName() { return sessionName; }
        public String getSessionGroup() { return sessionGroup; }
        public String getSessionBy() { return sessionBy; }
        public String getLongDesc() { return longDesc; }
        public String getStatus() { return status; }
        public String getMetaKeyword() { return metaKeyword; }
        public int getTotalSeats() { return totalSeats; }
        public String getSessionPrice() { return sessionPrice; }
        public String getSessionDate() { return sessionDate; }
        public String getSessionTime() { return sessionTime; }
        public String getInstructorImage() { return instructorImage; }
        public String getEndSessionDate() { return endSessionDate; }
        public String getEndSessionTime() { return endSessionTime; }
        public String getUserName() { return userName; }
        public String getWhatYouLearn() { return whatYouLearn; }
        public String getBenefits() { return benefits; }
        public String getInstructorDetails() { return instructorDetails; }
        public String getSessionSlug() { return sessionSlug; }
        public int getAmount() { return amount; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }

    /**
     * Both values are copied as plain strings from the payment_gateway object; the class adds no
     * handling of its own.
     */
    public static class PaymentGateway {
        @SerializedName("key")
        private String key;

        @SerializedName("secret")
        private String secret;

        public String getKey() { return key; }
        public String getSecret() { return secret; }
    }
}
