/*
 * Mutable holder for a favourited entry with time, date, text and three counters; it has the same
 * fields as the feed entry except the favourite flag.
 */
package com.caldelio.wellcure.model.bodyWisdom;

public class MyFavouriteContent {
    private String time;
    private String date;
    private String contentText;
    /**
     * Counters are strings, stored as given without parsing or validation.
     */
    private String numberOfHelpVote;
    private String numberOfComment;
    private String numberOfShare;

    /**
     * All fields stay null until the setters run.
     */
    public MyFavouriteContent() {
    }

    /**
     * Arguments are stored in parameter order with no checks, so swapping two string arguments
     * compiles and silently mixes up fields.
     */
    public MyFavouriteContent(String time, String date, String contentText, String numberOfHelpVote, String numberOfComment, String numberOfShare) {
        this.time = time;
        this.date = date;
        this.contentText = contentText;
        this.numberOfHelpVote = numberOfHelpVote;
        this.numberOfComment = numberOfComment;
        this.numberOfShare = numberOfShare;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getNumberOfHelpVote() {
        return numberOfHelpVote;
    }

    public void setNumberOfHelpVote(String numberOfHelpVote) {
        this.numberOfHelpVote = numberOfHelpVote;
    }

    public String getNumberOfComment() {
        return numberOfComment;
    }

    public void setNumberOfComment(String numberOfComment) {
        this.numberOfComment = numberOfComment;
    }

    public String getNumberOfShare() {
        return numberOfShare;
    }

    public void setNumberOfShare(String numberOfShare) {
        this.numberOfShare = numberOfShare;
    }
}
