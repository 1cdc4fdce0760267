package com.caldelio.wellcure.model.responseModel;

import com.caldelio.wellcure.model.event.EventCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the event category list call. Not the shop's ecommerce.CategoryResponse: that one holds
 * product categories directly in data, this one nests the event categories in data.
 */
public class CategoryResponse {

    /**
     * Null when data is absent, so getData().getEventCategories() would throw. Either level can be
     * null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an enclosing reply.
     */
    public static class Data {
        @SerializedName("event_categories")
        @Expose
        private List<EventCategory> eventCategories = null;

        public List<EventCategory> getEventCategories() {
            return eventCategories;
        }
    }
}
