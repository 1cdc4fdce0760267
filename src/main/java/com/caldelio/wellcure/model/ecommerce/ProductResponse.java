/*
 * Maps a product list reply from JSON through Gson into a status string and a list of ProductItem
 * entries. Each item carries the price, category id, descriptive text, SEO metadata, image
 * reference and sales figures for one product. Item fields are set only by Gson and read through
 * getters, so the objects are read-only once parsed.
 */
package com.caldelio.wellcure.model.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductResponse {
    @SerializedName("data")
    private ArrayList<ProductItem> data;
    @SerializedName("status")
    private String status;
    public ArrayList<ProductItem> getData() {
        return data;
    }
    public String getStatus() {return this.status;}

    public static class ProductItem {

        @SerializedName("additional_info")
        private String additionalInfo;
        /**
         * Whole-number price; a missing key leaves it 0, and a JSON value with a fraction makes
         * Gson reject the reply.
         */
        @SerializedName("amount")
        private int amount;
        @SerializedName("care_inst")
        private String careInst;
        /**
         * Numeric category id; it is 0 when the key is absent.
         */
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("id")
        private int id;
        /**
         * Flag kept as text rather than a boolean, so a caller tests it by string comparison and
         * any value the server sends is accepted.
         */
        @SerializedName("is_featured")
        private String isFeatured;
        @SerializedName("long_desc")
        private String longDesc;
        @SerializedName("meta_desc")
        private String metaDesc;
        /**
         * The key is "meta_keywords" here but "meta_keyword" in CategoryResponse, so the two
         * models cannot share one field mapping.
         */
        @SerializedName("meta_keywords")
        private String metaKeywords;
        @SerializedName("meta_title")
        private String metaTitle;
        @SerializedName("product_image")
        private String productImage;
        @SerializedName("product_name")
        private String productName;
        @SerializedName("product_slug")
        private String productSlug;
        /**
         * Sales count and rating below are both kept as String, so sorting or arithmetic on them
         * needs parsing first, and a non-numeric value is not rejected at parse time.
         */
        @SerializedName("product_sold")
        private String productSold;
        @SerializedName("rating")
        private String rating;
        @SerializedName("short_desc")
        private String shortDesc;
        @SerializedName("status")
        private String status;
        @SerializedName("uid")
        private String uid;

        public String getUid() {
            return uid;
        }

        public int getAmount() {
            return amount;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getMetaTitle() {
            return metaTitle;
        }

        public String getMetaDesc() {
            return metaDesc;
        }

        public int getId() {
            return id;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getMetaKeywords() {
            return metaKeywords;
        }

        public String getProductName() {
            return productName;
        }

        public String getLongDesc() {
            return longDesc;
        }

        public String getStatus() {
            return status;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getAdditionalInfo() {
            return additionalInfo;
        }

        public String getIsFeatured() {
            return isFeatured;
        }

        public String getCareInst() {
            return careInst;
        }

        public String getRating() {
            return rating;
        }

        public String getProductSold() {
            return productSold;
        }

        public String getProductSlug() {
            return productSlug;
        }
    }
}
