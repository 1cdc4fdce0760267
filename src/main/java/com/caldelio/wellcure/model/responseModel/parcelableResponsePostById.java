/*
 * Holds one post record and carries it through Android's Parcel as a Parcelable. writeToParcel
 * stores its eleven fields by position, and CREATOR rebuilds them through the Parcel constructor
 * in the same order. It has no setters, and all fields are public, so callers change them
 * directly.
 */
package com.caldelio.wellcure.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class parcelableResponsePostById implements Parcelable {

    public int body_wisdom_id;
    public String title;
    public String title_as_url;
    public String details;
    public int total_help_votes;
    public int total_comments;
    public String published_at;
    public String picture;
    public int read_of_the_day_flag;
    public int is_favourite;
    public int is_help_vote;

    /**
     * This is the only way to build an instance outside parcelling, since no empty constructor
     * exists.
     */
    public parcelableResponsePostById(int body_wisdom_id, String title, String title_as_url, String details, int total_help_votes, int total_comments, String published_at, String picture, int read_of_the_day_flag, int is_favourite, int is_help_vote) {
        this.body_wisdom_id = body_wisdom_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.published_at = published_at;
        this.picture = picture;
        this.read_of_the_day_flag = read_of_the_day_flag;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
    }

    /**
     * Must read in the write order, six ints and five Strings: an int, three Strings, two ints,
     * two Strings, then three ints. Exchanging the reads of total_help_votes and total_comments,
     * which are both ints, would compile and swap the two counts.
     */
    protected parcelableResponsePostById(Parcel in) {
        body_wisdom_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        published_at = in.readString();
        picture = in.readString();
        read_of_the_day_flag = in.readInt();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();
    }

    public static final Creator<parcelableResponsePostById> CREATOR = new Creator<parcelableResponsePostById>() {
        @Override
        public parcelableResponsePostById createFromParcel(Parcel in) {
            return new parcelableResponsePostById(in);
        }

        @Override
        public parcelableResponsePostById[] newArray(int size) {
            return new parcelableResponsePostById[size];
        }
    };

    /**
     * Returning 0 means no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored; any field added here must be read at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(body_wisdom_id);
        parcel.writeString(title);
        parcel.writeString(title_as_url);
        parcel.writeString(details);
        parcel.writeInt(total_help_votes);
        parcel.writeInt(total_comments);
        parcel.writeString(published_at);
        parcel.writeString(picture);
        parcel.writeInt(read_of_the_day_flag);
        parcel.writeInt(is_favourite);
        parcel.writeInt(is_help_vote);
    }
}
