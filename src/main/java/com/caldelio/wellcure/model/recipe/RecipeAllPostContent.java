/*
 * Describes one recipe post for display: an image reference, a time and date, a title, a body,
 * three counters and a favourite flag. The counters are stored as strings, so callers must format
 * or parse them. The favourite flag is a boxed Boolean that can be null.
 */
package com.caldelio.wellcure.model.recipe;

public class RecipeAllPostContent {
    /**
     * An int rather than a path or URL; what it refers to is decided by the code that sets it. It
     * defaults to 0 with the no-argument constructor.
     */
    private  int imageOfPost;
    private String time;
    private String date;
    private String postTitle;
    private String postDetails;
    /**
     * This and the two counters below are held as text, so any string is accepted unchanged.
     * Arithmetic on them needs parsing first.
     */
    private  String numberOfHelpVote;
    private String numberOfComment;
    private String numberOfShare;
    /**
     * A boxed Boolean that is null after the no-argument constructor. Unboxing it in an if or a
     * boolean assignment then throws NullPointerException.
     */
    private Boolean isFavourite;

    public RecipeAllPostContent() {
    }

    public RecipeAllPostContent(int imageOfPost, String time, String date, String postTitle, String postDetails, String numberOfHelpVote, String numberOfComment, String numberOfShare, Boolean isFavourite) {
        this.imageOfPost = imageOfPost;
        this.time = time;
        this.date = date;
        this.postTitle = postTitle;
        this.postDetails = postDetails;
        this.numberOfHelpVote = numberOfHelpVote;
        this.numberOfComment = numberOfComment;
        this.numberOfShare = numberOfShare;
        this.isFavourite = isFavourite;
    }

    public int getImageOfPost() {
        return imageOfPost;
    }

    public void setImageOfPost(int imageOfPost) {
        this.imageOfPost = imageOfPost;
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

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostDetails() {
        return postDetails;
    }

    public void setPostDetails(String postDetails) {
        this.postDetails = postDetails;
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
     * Returns the boxed value as it is, possibly null; it is not converted to false.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }
}
