/*
 * Asks the server whether the user's plan should count as active and exposes the answer as
 * LiveData of Boolean. init creates a fresh LiveData and enqueues the request, so it must be
 * called before getPlansCheckResponse. Each call to init replaces the object that observers were
 * given earlier. The response JSON is re-parsed into YourActivePlanModel: true means the plan is
 * hidden or active, and false means neither, or that the request failed.
 */
package com.caldelio.wellcure.PlanCheckMVVM;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldelio.wellcure.model.planPackage.YourActivePlanModel;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlansCheckViewModel extends ViewModel {
    private MutableLiveData<Boolean> liveData;


    public void init(String appVersion, Context context) {
        liveData = new MutableLiveData<Boolean>();
        // Each init builds its Retrofit instance from the given context and sends the literal A
        // together with the app version.
        Retrofit apiClient = ApiClient.getRetrofitInstanceRestApi( context );

//CREATE CALL OBJECT

        apiClient.create( ApiInterface.class ).checkYourPlan( "A", appVersion ).enqueue( new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only an exact 200 with a body sets a value; any other code leaves the LiveData
                // without a value, so observers receive nothing.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                // The JsonElement is turned into text and read through JSONObject
                                // before Gson maps it to the model; a body that is not a JSON
                                // object throws JSONException and sets no value.
                                jsonObject = new JSONObject( response.body().toString() );
                                String dataResponse = jsonObject.toString();
                                Gson gson = new Gson();
                                YourActivePlanModel model = gson.fromJson( dataResponse, YourActivePlanModel.class );

                                // hide_plan is checked first; for example, hide_plan false with
                                // is_your_plan_active true still gives true, and only both false
                                // gives false.
                                if (model.isHide_plan()) {
                                    liveData.setValue( true );
                                }else if (model.isIs_your_plan_active()){
                                    liveData.setValue( true );
                                } else {
                                    liveData.setValue( false );
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // setValue can be used here because Retrofit on Android delivers callbacks on the
                // main thread.
                liveData.setValue( false );
            }
        } );


    }

    public LiveData<Boolean> getPlansCheckResponse() {
        return liveData;
    }
}
