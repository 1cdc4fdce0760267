/*
 * Maps a saved-address reply from JSON through Gson into a status and a list of AddressItem
 * entries, each holding street lines, city, state, pincode and owner ids, all read through
 * getters.
 */
package com.caldelio.wellcure.model.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAddressResponse {
    @SerializedName("data")
    private ArrayList<AddressItem> data;
    @SerializedName("status")
    private String status;
    public ArrayList<AddressItem> getData() {
        return data;
    }
    public String getStatus() {return this.status;}
    /**
     * Declared without static, unlike the nested items in the other replies, so each AddressItem
     * belongs to an enclosing GetAddressResponse instance and cannot be created from outside
     * without one.
     */
    public class AddressItem {
        @SerializedName("address1")
        private String address1;
        @SerializedName("address2")
        private String address2;
        @SerializedName("city")
        private String city;
        @SerializedName("id")
        private int id;
        /**
         * Kept as a String, so no numeric range is imposed and the text is returned exactly as
         * received.
         */
        @SerializedName("pincode")
        private String pincode;
        @SerializedName("state")
        private String state;
        @SerializedName("status")
        private Object status;
        @SerializedName("uid")
        private String uid;
        @SerializedName("user_id")
        private int user_id;

        public String getUid() {
            return uid;
        }

        public String getPincode() {
            return pincode;
        }

        /**
         * Exposed as getUserId, though the field keeps the JSON key's snake_case name user_id.
         */
        public int getUserId() {
            return user_id;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getAddress1() {
            return address1;
        }

        public int getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public Object getStatus() {
            return status;
        }
    }
}
