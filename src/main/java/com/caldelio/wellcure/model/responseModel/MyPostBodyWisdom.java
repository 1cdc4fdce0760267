/*
 * Holds one body wisdom entry as fourteen fields: text and full text, totals, publishing details,
 * picture, share URL and two int flags. It is Parcelable, so Android can flatten it into a Parcel
 * and rebuild it. writeToParcel writes the fields in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences must stay
 * identical. Getters and setters store and return values unchanged.
 */
package com.caldelio.wellcure.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPostBodyWisdom  implements Parcelable {
    public int body_wisdom_id;
    public String title;
    public String title_as_url;
    public String details;
    public String full_details;
    public int total_help_votes;
    public int total_comments;
    public String created_at;
    public int is_published;
    public String published_at;
    public String picture;
    public String social_share_url;
    public int is_favourite;
    public int is_help_vote;



    /**
     * Takes all fourteen fields by position. Four Strings run in a row from title to full_details,
     * so swapping two of them compiles without complaint.
     */
    public MyPostBodyWisdom(int body_wisdom_id, String title, String title_as_url,  String details,
                            String full_details, int total_help_votes, int total_comments, String created_at,
                            int is_published, String published_at,
                            String picture, String social_share_url, int is_favourite,
                            int is_help_vote) {
        this.body_wisdom_id = body_wisdom_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.full_details = full_details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.created_at = created_at;
        this.is_published = is_published;
        this.published_at = published_at;
        this.picture = picture;
        this.social_share_url = social_share_url;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
    }

    /**
     * Leaves the ints at 0 and the Strings at null. writeToParcel can still write such an
     * instance, because Parcel.writeString accepts null and readString returns it.
     */
    public MyPostBodyWisdom() {

    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the int or String read
     * matching each slot. If one read moved, every later field would pick up its neighbour's
     * value; for example, reading social_share_url before picture would swap those two Strings.
     */
    protected MyPostBodyWisdom(Parcel in) {
        body_wisdom_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        full_details = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        created_at = in.readString();
        is_published = in.readInt();
        published_at = in.readString();
        picture = in.readString();
        social_share_url=in.readString();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();

    }

    public int getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(int body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_as_url() {
        return title_as_url;
    }

    public void setTitle_as_url(String title_as_url) {
        this.title_as_url = title_as_url;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFull_details() {
        return full_details;
    }

    public void setFull_details(String full_details) {
        this.full_details = full_details;
    }

    public int getTotal_help_votes() {
        return total_help_votes;
    }

    public void setTotal_help_votes(int total_help_votes) {
        this.total_help_votes = total_help_votes;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_published() {
        return is_published;
    }

    public void setIs_published(int is_published) {
        this.is_published = is_published;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getIs_help_vote() {
        return is_help_vote;
    }

    public void setIs_help_vote(int is_help_vote) {
        this.is_help_vote = is_help_vote;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(body_wisdom_id);
        dest.writeString(title);
        dest.writeString(title_as_url);
        dest.writeString(details);
        dest.writeString(full_details);
        dest.writeInt(total_help_votes);
        dest.writeInt(total_comments);
        dest.writeString(created_at);
        dest.writeInt(is_published);
        dest.writeString(published_at);
        dest.writeString(picture);
        dest.writeString(social_share_url);
        dest.writeInt(is_favourite);
        dest.writeInt(is_help_vote);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<MyPostBodyWisdom> CREATOR = new Creator<MyPostBodyWisdom>() {
        @Override
        public MyPostBodyWisdom createFromParcel(Parcel in) {
            return new MyPostBodyWisdom(in);
        }

        @Override
        public MyPostBodyWisdom[] newArray(int size) {
            return new MyPostBodyWisdom[size];
        }
    };
}
