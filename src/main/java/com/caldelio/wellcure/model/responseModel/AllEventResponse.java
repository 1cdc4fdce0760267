package com.caldelio.wellcure.model.responseModel;

import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an event list (all, favourite or the user's own events). total_records counts the
 * events of the whole list, not of this page. Serializable because the last page is passed along
 * in an Intent when an event is edited.
 */
public class AllEventResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an enclosing reply.
     */
    public static class Data implements Serializable {
        /**
         * Compare this with the number of events loaded so far to tell whether another page
         * exists. For example, 45 records at 20 per page need three pages.
         */
        @SerializedName("total_records")
        @Expose
        private int totalRecords;
        /**
         * Null when the key is missing. Gson fills a List with an ArrayList, which keeps Data
         * serializable for the Intent.
         */
        @SerializedName("event_list_details")
        @Expose
        private List<EventListDetails> eventListDetails = null;

        public int getTotalRecords() {
            return totalRecords;
        }

        public List<EventListDetails> getEventListDetails() {
            return eventListDetails;
        }
    }
}
