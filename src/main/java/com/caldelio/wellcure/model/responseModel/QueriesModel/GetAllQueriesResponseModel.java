/*
 * Wraps one page of query entries with a flag for whether another page follows; if no setter is
 * called, getQueries returns null and isNext_page returns false.
 */
package com.caldelio.wellcure.model.responseModel.QueriesModel;

import java.util.ArrayList;

public class GetAllQueriesResponseModel {
    private ArrayList<AllQueriesResponseModel> queries;
    private boolean next_page;

    public ArrayList<AllQueriesResponseModel> getQueries() {
        return queries;
    }

    public void setQueries(ArrayList<AllQueriesResponseModel> queries) {
        this.queries = queries;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
