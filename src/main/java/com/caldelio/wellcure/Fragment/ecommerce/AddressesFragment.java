/*
 * Shows the signed-in user's saved addresses and lets them add, edit or delete one. On view
 * creation it reads the user id from the stored login response, wires the add button and the list
 * adapter, and then fetches the list. The fetch has to run last, because it sends userId and its
 * callback fills addressAdapter. Edit and add open the same destination, and edit also passes the
 * address as JSON with an update flag. A successful delete clears the stored default-address id
 * when it matches the deleted entry, then fetches the whole list again.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.ecommerce.AddressAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.CommonResponse;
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

public class AddressesFragment extends CoreFragment {

    private View view;
    private ConstraintLayout clNewAddress;
    private RecyclerView rcAddress;
    private AddressAdapter addressAdapter;
    /**
     * Copied from the stored login response in getData and sent as a string in the address
     * request.
     */
    private int userId;
    private SharedPreferences sharedPref;
    /**
     * Replaced with a freshly created service before every request, so each call builds its own
     * instance from ApiClient.
     */
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addresses, container, false);
        // The private "pref" file holds the login response that getData reads and the
        // "SetAsDefault" address id that removeAddress may clear.
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        clNewAddress = view.findViewById(R.id.clNewAddress);
        rcAddress = view.findViewById(R.id.rcAddress);
        // getData must run before getAddress so the request carries the real user id, and
        // initAdapter must run before it so the callback finds addressAdapter set.
        getData();
        initClick();
        initAdapter();
        getAddress();
        return view;
    }

    private void getData() {
        // Reads the login response stored as JSON under "loginResponseDataModel" and maps it with
        // Gson before taking its user id.
        String loginResModal = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse getLogInResponse = new Gson().fromJson(loginResModal, GetLogInResponse.class);
        if (getLogInResponse.getUser_id() != 0) {
            userId = getLogInResponse.getUser_id();
        }
    }

    private void initAdapter() {
        addressAdapter = new AddressAdapter(requireContext());
        rcAddress.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcAddress.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onEdit(GetAddressResponse.AddressItem addressItem) {
                Bundle bundle = new Bundle();
                // The item is serialised to JSON under "address" and isUpdate is set to true; the
                // add button goes to the same action with no bundle.
                bundle.putString("address", new Gson().toJson(addressItem));
                bundle.putBoolean("isUpdate", true);
                NavHostFragment.findNavController(AddressesFragment.this).navigate(R.id.action_addressesFragment_to_addAddressFragment,bundle);
            }

            @Override
            public void onRemove(GetAddressResponse.AddressItem addressItem) {
                // Deletes on the server first; the list on screen changes only through the refetch
                // in the success callback.
                removeAddress(addressItem);
            }
        });
    }

    private void initClick() {
        clNewAddress.setOnClickListener(view -> NavHostFragment.findNavController(this).navigate(R.id.action_addressesFragment_to_addAddressFragment));
    }

    private void getAddress() {
        showProgress();
        String id = String.valueOf(userId);
        // The request is enqueued, so the callback runs later on Retrofit's callback thread, and
        // the fragment may be detached by then.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getAddress(id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Progress is dismissed before parsing, so a parse failure still leaves no
                    // spinner showing.
                    dismissProgress();
                    if (response.body() != null) {
                        try {
                            // The body goes through a JSONObject and back to a string before Gson
                            // maps it. A body that is not a JSON object throws JSONException,
                            // which is only printed, so the adapter keeps its previous rows.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            GetAddressResponse getAddressResponse = new Gson().fromJson(jsonObject.toString(), GetAddressResponse.class);
                            // Replaces the adapter's rows with the data list from the response.
                            addressAdapter.update(getAddressResponse.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 401 and 403 log the user out. A 401 always passes an empty message. A 403
                    // passes the server's message when the error body parses. Any other error
                    // shows the failure message.
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        // If the fragment has left its activity, the logout is skipped, but the
                        // progress has already been dismissed above.
                        if (getContext() == null)
                            return;
                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), myErrorMessage.getMessage());
                        }

                    } else {
                        dismissProgress();
                        if (getContext() != null)
                            AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgress();
                // The context check is there because requireContext throws once the fragment is
                // detached, and a network failure can arrive after that.
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(),getString(R.string.failure_msg));
            }
        });
    }

    private void removeAddress(GetAddressResponse.AddressItem addressItem) {
        showProgress();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Only the item's id is sent; the rest of addressItem is used afterwards to compare
        // against the stored default.
        apiInterface.deleteAddress(addressItem.getId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    // A detached fragment skips the toast, the default reset and the refetch, even
                    // though the server has already deleted the address.
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CommonResponse commonResponse = new Gson().fromJson(jsonObject.toString(), CommonResponse.class);
                            AndroidUtils.showToast(requireContext(), commonResponse.getMessage());
                            String default_add_id = sharedPref.getString("SetAsDefault", "");
                            // Compares as strings ignoring case. For example, a stored "12"
                            // matches an item id of 12, so the default entry is set to "".
                            if (default_add_id.equalsIgnoreCase(String.valueOf(addressItem.getId())))
                                sharedPref.edit().putString("SetAsDefault", "").apply();
                            // Refetches the full list, which shows progress again and replaces the
                            // adapter contents.
                            getAddress();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (getContext() == null)
                            return;
                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), myErrorMessage.getMessage());
                        }
                    } else {
                        dismissProgress();
                        if (getContext() != null)
                            AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(),getString(R.string.failure_msg));
            }
        });
    }
}
