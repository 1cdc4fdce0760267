/*
 * Holds one page of message summaries plus a flag telling whether more pages follow. The
 * no-argument constructor lets it be created empty and filled in later through setters.
 */
package com.caldelio.wellcure.model.message;

import java.util.ArrayList;

public class MessageModel {
    /**
     * Stored by reference, not copied, so the caller's later changes show through. It is null
     * until it is set.
     */
    private ArrayList<MyMessageDetailsModel> my_messages;
    /**
     * Defaults to false, so an instance built empty reports no further page.
     */
    private boolean next_page;

    public MessageModel() {
    }

    public MessageModel(ArrayList<MyMessageDetailsModel> my_messages, boolean next_page) {
        this.my_messages = my_messages;
        this.next_page = next_page;
    }

    public ArrayList<MyMessageDetailsModel> getMy_messages() {
        return my_messages;
    }

    public void setMy_messages(ArrayList<MyMessageDetailsModel> my_messages) {
        this.my_messages = my_messages;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
