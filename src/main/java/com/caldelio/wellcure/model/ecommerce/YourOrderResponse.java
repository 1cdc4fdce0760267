/*
 * Maps an order-history reply from JSON through Gson: a status and a list of OrderItem entries,
 * each with totals, tax, address, delivery date and its nested Products lines. Products also
 * implements Parcelable so a line can be written into an Android Parcel and read back;
 * writeToParcel and the Parcel constructor must handle the same five fields in the same order.
 * OrderItem lets the address and delivery date be overwritten after parsing, while its other
 * fields have only getters.
 */
package com.caldelio.wellcure.model.ecommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YourOrderResponse {
    @SerializedName("data")
    private ArrayList<OrderItem> data;
    @SerializedName("status")
    private String status;
    public ArrayList<OrderItem> getData() {
        return data;
    }
    public String getStatus() {return this.status;}

    public static class OrderItem {
        @SerializedName("transaction_id")
        private String transactionId;
        /**
         * The JSON key is spelled "addess_id", and the annotation must match the server's key
         * exactly or the value stays 0.
         */
        @SerializedName("addess_id")
        private int addessId;
        @SerializedName("uid")
        private String uid;
        @SerializedName("cart_id")
        private String cartId;
        @SerializedName("date_added")
        private String dateAdded;
        @SerializedName("amount")
        private int amount;
        /**
         * A boxed Double, unlike the int amount, so a missing or null "total" gives null and
         * unboxing it into a double throws NullPointerException; tax below behaves the same way.
         */
        @SerializedName("total")
        private Double total;
        @SerializedName("user_id")
        private int userId;
        @SerializedName("tax")
        private Double tax;
        @SerializedName("address")
        private String address;
        @SerializedName("id")
        private int id;
        /**
         * Order status is numeric here, unlike the string status on the reply itself.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("products")
        private ArrayList<Products> products;

        @SerializedName("delivery_date")
        private String delivery_date;

        public String getTransactionId() {
            return transactionId;
        }

        public int getAddessId() {
            return addessId;
        }

        public String getUid() {
            return uid;
        }

        public String getCartId() {
            return cartId;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public int getAmount() {
            return amount;
        }

        public Double getTotal() {
            return total;
        }

        public int getUserId() {
            return userId;
        }

        public Double getTax() {
            return tax;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getAddress() {
            return address;
        }
        public void setAddress(String address){
            this.address = address;
        }
        public String getDelivery_date() {
            return delivery_date;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }
        public ArrayList<Products> getProducts() { return products;}

    }

    public static class Products implements Parcelable {
        @SerializedName("product_name")
        private String productName;
        @SerializedName("product_image")
        private String productImage;
        @SerializedName("short_desc")
        private String shortDesc;
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("amount")
        private int amount;

        /**
         * Reads fields in the exact order writeToParcel writes them, three strings followed by
         * quantity and amount. Changing the order on one side only would put values into the wrong
         * fields or mix strings with ints. The constructor is protected, so code outside this
         * package and its subclasses gets instances through CREATOR.
         */
        protected Products(Parcel in) {
            productName = in.readString();
            productImage = in.readString();
            shortDesc = in.readString();
            quantity = in.readInt();
            amount = in.readInt();
        }

        /**
         * Used by Android's Parcel machinery to rebuild Products from a Parcel, and to size the
         * array when a Parcelable array of them is read.
         */
        public static final Creator<Products> CREATOR = new Creator<Products>() {
            @Override
            public Products createFromParcel(Parcel in) {
                return new Products(in);
            }

            @Override
            public Products[] newArray(int size) {
                return new Products[size];
            }
        };

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getAmount() {
            return amount;
        }


        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productName);
            dest.writeString(productImage);
            dest.writeString(shortDesc);
            dest.writeInt(quantity);
            dest.writeInt(amount);
        }
    }
}
