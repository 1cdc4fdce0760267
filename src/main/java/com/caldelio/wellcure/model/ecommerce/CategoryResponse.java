/*
 * Maps a category list reply from JSON through Gson into a status string and a list of
 * CategoryItem entries, each holding the catalogue fields for one category. Items expose only
 * getters, so they are read-only once parsed.
 */
package com.caldelio.wellcure.model.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {
    @SerializedName("data")
    private ArrayList<CategoryItem> data;
    @SerializedName("status")
    private String status;
    public ArrayList<CategoryItem> getData() {
        return data;
    }
    public String getStatus() {return this.status;}

    public static class CategoryItem {
        @SerializedName("category_desc")
        private String categoryDesc;
        /**
         * Declared as Object so Gson accepts whatever JSON type arrives here, whether a string, a
         * number, null or a nested value, and callers check the runtime type before using it.
         */
        @SerializedName("category_image")
        private Object categoryImage;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("category_status")
        private String categoryStatus;
        @SerializedName("id")
        private int id;
        @SerializedName("is_deleted")
        private String isDeleted;
        @SerializedName("meta_desc")
        private String metaDesc;
        @SerializedName("meta_keyword")
        private Object metaKeyword;
        @SerializedName("meta_title")
        private String metaTitle;
        /**
         * The JSON key is upper-case "UID", unlike the lower-case "uid" in the other replies, and
         * the getter keeps that spelling as getUID.
         */
        @SerializedName("UID")
        private String uID;

        public String getUID() {
            return uID;
        }

        public Object getCategoryImage() {
            return categoryImage;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /**
         * Flag kept as text rather than a boolean, so callers compare strings and any value the
         * server sends is accepted.
         */
        public String getIsDeleted() {
            return isDeleted;
        }

        public String getMetaTitle() {
            return metaTitle;
        }

        public String getMetaDesc() {
            return metaDesc;
        }

        public Object getMetaKeyword() {
            return metaKeyword;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public String getCategoryStatus() {
            return categoryStatus;
        }

        public int getId() {
            return id;
        }
    }
}
