/*
 * Mutable holder for one feed entry: time, date, text, three counters and a favourite flag, set
 * through the full constructor or the setters and returned as stored.
 */
package com.caldelio.wellcure.model.bodyWisdom;

public class BodyWisdomAllFeedContent {
    private String time;
    private String date;
    private String contentText;
    /**
     * Counters are kept as strings, so nothing here parses or range-checks them; a caller that
     * compares or adds them must parse first.
     */
    private String numberOfHelpVote;
    private String numberOfComment;
    private String numberOfShare;
    /**
     * Boxed Boolean, so it stays null rather than false when the no-argument constructor is used
     * and no setter runs; unboxing it then throws NullPointerException.
     */
    private Boolean isFavourite;

    /**
     * Leaves every field null; fill it through the setters before reading.
     */
    public BodyWisdomAllFeedContent() {
    }

    public BodyWisdomAllFeedContent(String time, String date, String contentText, String numberOfHelpVote, String numberOfComment, String numberOfShare, Boolean isFavourite) {
        this.time = time;
        this.date = date;
        this.contentText = contentText;
        this.numberOfHelpVote = numberOfHelpVote;
        this.numberOfComment = numberOfComment;
        this.numberOfShare = numberOfShare;
        this.isFavourite = isFavourite;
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

    /**
     * The accessors drop the "is" prefix, so under JavaBeans naming the property is "favourite",
     * not "isFavourite".
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }
}
