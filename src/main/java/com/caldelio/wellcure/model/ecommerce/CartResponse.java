/*
 * Maps a cart reply from JSON through Gson: the top level carries a status string and a "data"
 * array, and each element becomes a CartItem filled from the snake_case keys named in the
 * annotations. Items expose only getters, so after parsing or construction they are read-only.
 */
package com.caldelio.wellcure.model.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartResponse {
    /**
     * Null when the reply has no "data" key; an empty JSON array gives an empty list instead, so
     * callers tell the two apart before iterating.
     */
    @SerializedName("data")
    private ArrayList<CartItem> data;
    @SerializedName("status")
    private String status;
    public ArrayList<CartItem> getData() {
        return data;
    }
    public String getStatus() {return this.status;}

    public static class CartItem {
        /**
         * Lets an item be built by hand with the same eleven values Gson would set, in field
         * order; the five int arguments (amount, quantity, userId, productId, id) are consecutive,
         * so a value placed in the wrong slot among them still compiles.
         */
        public CartItem(String uid, String dateAdded, int amount, int quantity, int userId, int productId, int id, String status, String productName, String shortDesc, String productImage) {
          this.uid = uid;
          this.dateAdded = dateAdded;
          this.amount = amount;
          this.quantity = quantity;
          this.userId = userId;
          this.productId = productId;
          this.id = id;
          this.status = status;
          this.productName = productName;
          this.shortDesc = shortDesc;
          this.productImage = productImage;
        }

        @SerializedName("uid")
            private String uid;

            @SerializedName("date_added")
            private String dateAdded;

            /**
             * Whole number; a missing key leaves it 0, and a JSON number with a fractional part
             * makes Gson reject the reply.
             */
            @SerializedName("amount")
            private int amount;

            @SerializedName("quantity")
            private int quantity;

            @SerializedName("user_id")
            private int userId;

            @SerializedName("product_id")
            private int productId;

            @SerializedName("id")
            private int id;

            @SerializedName("status")
            private String status;

            @SerializedName("product_name")
            private String productName;

            @SerializedName("short_desc")
            private String shortDesc;

            @SerializedName("product_image")
            private String productImage;

            public String getUid() {
                return uid;
            }

            public String getDateAdded() {
                return dateAdded;
            }

            public int getAmount() {
                return amount;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getUserId() {
                return userId;
            }

            public int getProductId() {
                return productId;
            }

            public int getId() {
                return id;
            }

            public String getStatus() {
              return status;
            }

            public String getProductName() {
              return productName;
            }

            public String getShortDesc() {
              return shortDesc;
            }

            public String getProductImage() {
              return productImage;
            }
    }
}
