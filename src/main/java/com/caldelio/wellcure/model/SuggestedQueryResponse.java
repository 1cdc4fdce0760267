package com.caldelio.wellcure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the query-suggestion call: the queries whose question matches the typed text.
 */
public class SuggestedQueryResponse {

    /**
     * Null when the key is missing; the caller adds the list to its adapter as it is.
     */
    @SerializedName("queries")
    @Expose
    private ArrayList<SuggestedQuery> queries;

    /**
     * Returns the field itself, not a copy, so a caller changing the list changes this reply.
     */
    public ArrayList<SuggestedQuery> getQueries() {
        return queries;
    }
}
