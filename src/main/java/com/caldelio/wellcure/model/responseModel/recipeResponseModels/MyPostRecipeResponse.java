/*
 * Holds a page of Recipe objects plus a next_page flag. It implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel, for example when passed through an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldelio.wellcure.model.responseModel.Recipe;

import java.util.ArrayList;

public class MyPostRecipeResponse implements Parcelable {
    public ArrayList<Recipe> my_recipes;
    public boolean next_page;

    public MyPostRecipeResponse(ArrayList<Recipe> my_recipes, boolean next_page) {
        this.my_recipes = my_recipes;
        this.next_page = next_page;
    }

    public ArrayList<Recipe> getMy_recipes() {
        return my_recipes;
    }

    public void setMy_recipes(ArrayList<Recipe> my_recipes) {
        this.my_recipes = my_recipes;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    /**
     * Reads the list first and then the flag, mirroring writeToParcel.
     */
    protected MyPostRecipeResponse(Parcel in) {
        // Relies on Recipe.CREATOR, so Recipe must itself implement Parcelable.
        my_recipes = in.createTypedArrayList(Recipe.CREATOR);
        // Any nonzero byte is read back as true.
        next_page = in.readByte() != 0;
    }

    public static final Creator<MyPostRecipeResponse> CREATOR = new Creator<MyPostRecipeResponse>() {
        @Override
        public MyPostRecipeResponse createFromParcel(Parcel in) {
            return new MyPostRecipeResponse(in);
        }

        @Override
        public MyPostRecipeResponse[] newArray(int size) {
            return new MyPostRecipeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the read order in the Parcel constructor; otherwise the flag
        // byte would be read as part of the list data.
        parcel.writeTypedList(my_recipes);
        // Encodes the boolean as byte 1 or 0 because it is read back with readByte.
        parcel.writeByte((byte) (next_page ? 1 : 0));
    }
}
