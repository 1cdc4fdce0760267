/*
 * Maps the JSON reply to a session order through Gson, with each @SerializedName naming the key
 * its field is read from. The top level holds an int data value, message and status strings, and
 * two nested objects. galvoliaResponse holds a result flag, an op string and a group id; userdata
 * holds a user's uid, address and token. Only getters are provided, no setters.
 */
package com.caldelio.wellcure.model.session;

import com.google.gson.annotations.SerializedName;

public class CreateSessionOrderResponse {
    /**
     * When a key is absent from the JSON, Gson leaves the field at its default, so data reads 0
     * and the objects and strings read null.
     */
    @SerializedName("data")
    private int data;

    @SerializedName("galvoliaResponse")
    private GalvoliaResponse galvoliaResponse;

    @SerializedName("userdata")
    private UserData userData;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public int getData() { return data; }
    public GalvoliaResponse getGalvoliaResponse() { return galvoliaResponse; }
    public UserData getUserData() { return userData; }
    public String getMessage() { return message; }
    public String getStatus() { return status; }

    /**
     * The "galvoliaResponse" object. The group id is a long, so values past the int range still fit.
     */
    public static class GalvoliaResponse {
        @SerializedName("result")
        private boolean result;

        @SerializedName("op")
        private String op;

        @SerializedName("group")
        private Group group;

        public boolean isResult() { return result; }
        public String getOp() { return op; }
        public Group getGroup() { return group; }

        public static class Group {
            @SerializedName("gid")
            private long gid;

            public long getGid() { return gid; }
        }
    }

    /**
     * result and op are parsed but have no getters, so only the nested user is reachable.
     */
    public static class UserData {
        @SerializedName("result")
        private boolean result;

        @SerializedName("op")
        private String op;

        @SerializedName("user")
        private User user;

        public User getUser() { return user; }

        public static class User {
            /**
             * uid is an int here, while ReJoinItem keeps its uid as a String.
             */
            @SerializedName("uid")
            private int uid;

            @SerializedName("address")
            private String address;

            @SerializedName("token")
            private String token;

            public int getUid() { return uid; }
            public String getAddress() { return address; }
            public String getToken() { return token; }
        }
    }
}
