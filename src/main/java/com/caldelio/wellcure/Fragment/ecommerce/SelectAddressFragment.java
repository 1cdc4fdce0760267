/*
 * Shows the signed-in user's saved addresses in a vertical list, and lets them add a new address
 * or go back once one is picked. onCreateView binds the views, reads the user id from the stored
 * login response, wires the clicks and the adapter, then fetches the addresses. The fetch has to
 * come after getData and initAdapter, because it sends userId and its callback fills
 * selectAddressAdapter. A 401 or 403 from the server logs the user out; other failures show a
 * toast.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.ecommerce.SelectAddressAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.GetAddressResponse;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddressFragment extends CoreFragment {

    private View view;
    private SharedPreferences sharedPref;
    private SelectAddressAdapter selectAddressAdapter;
    /**
     * Copied from the stored login response; it keeps the field default 0 when that response's id
     * is 0, and is then sent as "0".
     */
    private int userId;
    private ApiInterface apiInterface;
    //UI
    private ConstraintLayout clNewAddress;
    private RecyclerView rcAddress;
    private AppCompatTextView tvDone;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_address, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        findViewById();
        getData();
        initClick();
        initAdapter();
        getAddress();
        return view;
    }


    /**
     * Parses the login response saved as JSON under "loginResponseDataModel" and takes its user
     * id; it must run before getAddress, which sends userId.
     */
    private void getData()
    {
        String logged = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse getLogInResponse = new Gson().fromJson(logged, GetLogInResponse.class);
        if (getLogInResponse.getUser_id()!=0){userId = getLogInResponse.getUser_id();}
    }

    private void findViewById()
    {
        clNewAddress = view.findViewById(R.id.clNewAddress);
        rcAddress = view.findViewById(R.id.rcAddress);
        tvDone = view.findViewById(R.id.tvDone);
    }

    private void initClick()
    {
        // Adding an address moves forward to the add-address screen; Done goes back through the
        // activity's back handling.
        clNewAddress.setOnClickListener(view -> NavHostFragment.findNavController(this).navigate(R.id.action_selectAddressFragment_to_addAddressFragment));
        tvDone.setOnClickListener(view -> requireActivity().onBackPressed());
    }

    private void initAdapter() {
        //adapter
        selectAddressAdapter = new SelectAddressAdapter(requireContext());

        rcAddress.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcAddress.setAdapter(selectAddressAdapter);
        // Any row click makes Done visible; the listener takes no argument, so the chosen row is
        // not passed here.
        selectAddressAdapter.setOnItemClickListener(()-> tvDone.setVisibility(View.VISIBLE));
    }


    /**
     * Requests the addresses for userId, sent as a string; the progress stays up until one of the
     * callbacks runs.
     */
    private void getAddress() {
        showProgress();
        String id = String.valueOf(userId);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> getAddressCall = apiInterface.getAddress(id);
        getAddressCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Progress is dismissed in every branch; a non-2xx code other than 401 or 403
                // shows the failure message.
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null) {
                        try {
                            // The body is turned to text and checked as a JSON object before Gson
                            // parses it into GetAddressResponse. A body that is not an object
                            // throws JSONException, which is only printed, so the list keeps what
                            // it had.
                            JSONObject jsonObj = new JSONObject(response.body().toString());

                            GetAddressResponse getAddressResponse = new Gson().fromJson(jsonObj.toString(), GetAddressResponse.class);
                            selectAddressAdapter.update(getAddressResponse.getData());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        // If the fragment was detached while the call ran, there is no context to
                        // log out with, so the handler stops after hiding the progress.
                        if (getContext() == null)
                            return;
                        // A 401 always logs out with an empty message; a 403 passes the server's
                        // message when AppUtils.errorMessage could read one, else an empty one.
                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), myErrorMessage.getMessage());
                    } else {
                        dismissProgress();
                        if (getContext() != null)
                            AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Runs when no response arrived at all; the toast is skipped once the fragment is
                // no longer attached.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
}
