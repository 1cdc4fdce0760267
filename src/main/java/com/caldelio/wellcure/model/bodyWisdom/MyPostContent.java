/*
 * Mutable holder for one post entry: the same time, date, text and counter fields as the feed
 * entry plus an approval status string, all read and written through plain accessors.
 */
package com.caldelio.wellcure.model.bodyWisdom;

public class MyPostContent {
    private String time;
    private String date;
    /**
     * Free-form string; nothing here restricts it to a fixed set of status values.
     */
    private String approvalStatus;
    private String contentText;
    /**
     * Counters are strings stored as given, so a caller that compares or sums them must parse them
     * first.
     */
    private String numberOfHelpVote;
    private String numberOfComment;
    private String numberOfShare;

    /**
     * Seven strings in a fixed order with approval status third, before the text; no check catches
     * a swapped argument.
     */
    public MyPostContent(String time, String date, String approvalStatus, String contentText, String numberOfHelpVote, String numberOfComment, String numberOfShare) {
        this.time = time;
        this.date = date;
        this.approvalStatus = approvalStatus;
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

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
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

    /**
     * The no-argument constructor comes last and leaves every field null.
     */
    public MyPostContent() {
    }
}
