/*
 * Carries a page of BodyWisdom entries and a next_page flag, and makes the pair Parcelable. The
 * list is written with writeTypedList and rebuilt with createTypedArrayList using
 * BodyWisdom.CREATOR, so each element goes through BodyWisdom's own parcel code. The flag travels
 * as a single byte.
 */
package com.caldelio.wellcure.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyPostBodyWisdomResponse implements Parcelable {
    public ArrayList<BodyWisdom> my_body_wisdoms;
    public boolean next_page;

    public MyPostBodyWisdomResponse(ArrayList<BodyWisdom> my_body_wisdoms, boolean next_page) {
        this.my_body_wisdoms = my_body_wisdoms;
        this.next_page = next_page;
    }

    protected MyPostBodyWisdomResponse(Parcel in) {
        // createTypedArrayList returns null when the writer stored a null list, so a null
        // my_body_wisdoms comes back as null rather than as an empty list.
        my_body_wisdoms = in.createTypedArrayList(BodyWisdom.CREATOR);
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        next_page = in.readByte() != 0;
    }

    public static final Creator<MyPostBodyWisdomResponse> CREATOR = new Creator<MyPostBodyWisdomResponse>() {
        @Override
        public MyPostBodyWisdomResponse createFromParcel(Parcel in) {
            return new MyPostBodyWisdomResponse(in);
        }

        @Override
        public MyPostBodyWisdomResponse[] newArray(int size) {
            return new MyPostBodyWisdomResponse[size];
        }
    };

    public ArrayList<BodyWisdom> getMy_body_wisdoms() {
        return my_body_wisdoms;
    }

    public void setMy_body_wisdoms(ArrayList<BodyWisdom> my_body_wisdoms) {
        this.my_body_wisdoms = my_body_wisdoms;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must be written before the flag, because the constructor reads them in that
        // order.
        dest.writeTypedList(my_body_wisdoms);
        dest.writeByte((byte) (next_page ? 1 : 0));
    }
}
