package com.caldelio.wellcure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One query offered while the user types a new question: its id opens the query, its question
 * is the row text.
 */
public class SuggestedQuery {

    /**
     * A reply without "id" leaves this 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("question")
    @Expose
    private String question;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * The drop-down's ArrayAdapter filters on toString() and the text view shows it once a row is
     * picked, so it must be the question text.
     */
    @Override
    public String toString() {
        // Never returns null, so neither filtering nor the picked row's text can show "null".
        return question == null ? "" : question;
    }
}
