/*
 * Wraps one page of health-journey records plus a flag for whether another page exists, and makes
 * the pair passable as a Parcel. Each list element is written and rebuilt through
 * HealthJourneysResponseModel's own Parcel methods.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyHealthJourneysResponse implements Parcelable {
    /**
     * The no-arg constructor leaves this null rather than empty, so code reading it must allow for
     * null.
     */
    public ArrayList<HealthJourneysResponseModel> my_health_journeys = null;

    public boolean next_page;

    public MyHealthJourneysResponse(){

    }
    public MyHealthJourneysResponse(ArrayList<HealthJourneysResponseModel> dataList, boolean nextPage){
        this.my_health_journeys = dataList;
        this.next_page = nextPage;
    }

    protected MyHealthJourneysResponse(Parcel in) {
        // A list written as null comes back null, and each element is rebuilt by the model's
        // CREATOR. Reads must keep the same order as writeToParcel: the list first, then the byte.
        my_health_journeys = in.createTypedArrayList(HealthJourneysResponseModel.CREATOR);
        next_page = in.readByte() != 0;
    }

    public static final Creator<MyHealthJourneysResponse> CREATOR = new Creator<MyHealthJourneysResponse>() {
        @Override
        public MyHealthJourneysResponse createFromParcel(Parcel in) {
            return new MyHealthJourneysResponse(in);
        }

        @Override
        public MyHealthJourneysResponse[] newArray(int size) {
            return new MyHealthJourneysResponse[size];
        }
    };

    public ArrayList<HealthJourneysResponseModel> getMy_health_journeys() {
        return my_health_journeys;
    }

    public void setMy_health_journeys(ArrayList<HealthJourneysResponseModel> my_health_journeys) {
        this.my_health_journeys = my_health_journeys;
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
        dest.writeTypedList(my_health_journeys);
        dest.writeByte((byte) (next_page ? 1 : 0));
    }
}
