/*
 * Maps a Gson-parsed JSON reply holding a status string and a data list of ReJoinItem entries.
 * Each entry ties a session id and name to a user id, a uid, a group id, a token and the date it
 * was added. Every field is exposed through a getter only.
 */
package com.caldelio.wellcure.model.session;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReJoinResponse {
    /**
     * Null when the data key is missing and empty when the JSON array is empty, so check both
     * before iterating.
     */
    @SerializedName("data")
    private ArrayList<ReJoinItem> data;

    @SerializedName("status")
    private String status;

    public ArrayList<ReJoinItem> getData() { return data; }
    public String getStatus() { return status; }

    public static class ReJoinItem {
        /**
         * uid and galvolia_groupid are Strings here. The group id in CreateSessionOrderResponse is a
         * long, so compare them only after converting one to the other's type.
         */
        @SerializedName("uid")
        private String uid;

        /**
         * Kept as the raw string from the reply; nothing here parses it into a date.
         */
        @SerializedName("date_added")
        private String dateAdded;

        @SerializedName("session_name")
        private String sessionName;

        @SerializedName("galvolia_token")
        private String galvoliaToken;

        /**
         * userId is an int while uid above is a String, so the two cannot be compared directly.
         */
        @SerializedName("user_id")
        private int userId;

        @SerializedName("galvolia_groupid")
        private String galvoliaGroupid;

        @SerializedName("session_id")
        private int sessionId;

        @SerializedName("id")
        private int id;

        public String getUid() { return uid; }
        public String getDateAdded() { return dateAdded; }
        public String getSessionName() { return sessionName; }
        public String getGalvoliaToken() { return galvoliaToken; }
        public int getUserId() { return userId; }
        public String getGalvoliaGroupid() { return galvoliaGroupid; }
        public int getSessionId() { return sessionId; }
        public int getId() { return id; }
    }
}
