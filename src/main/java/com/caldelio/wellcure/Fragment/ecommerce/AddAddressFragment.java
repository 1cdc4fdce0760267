/*
 * Form for creating a new delivery address or editing an existing one. The address is sent to the
 * REST API, and on success a toast shows and the screen goes back. Arguments decide the mode: they
 * carry an address as JSON to prefill the fields and an isUpdate flag that picks which of the two
 * buttons is visible. Both buttons run the same field checks before their request. The host
 * EcommerceActivity's bottom navigation is hidden while the soft keyboard is open and shown again
 * when the view is destroyed.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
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

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressFragment extends CoreFragment {

    private View view;
    private AppCompatEditText edtFlat;
    private AppCompatEditText edtLandmark;
    private AppCompatEditText edtPincode;
    private AppCompatEditText edtCity;
    private AppCompatEditText edtState;
    private AppCompatButton btnAddAddress;
    private AppCompatButton btnUpdateAddress;
    private ApiInterface apiInterface;
    private int userId;
    private SharedPreferences sharedPref;
    /**
     * Set only when arguments are present; getBoolean gives false if the key is absent.
     */
    private Boolean isUpdate;
    /**
     * Holds the address being edited; updateAddress reads its id, so that path relies on getData
     * having parsed it from the arguments.
     */
    private GetAddressResponse.AddressItem addressItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_add_address, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

        edtFlat = view.findViewById(R.id.edtFlat);
        edtLandmark = view.findViewById(R.id.edtLandmark);
        edtPincode = view.findViewById(R.id.edtPincode);
        edtCity = view.findViewById(R.id.edtCity);
        edtState = view.findViewById(R.id.edtState);
        btnAddAddress = view.findViewById(R.id.btnAddAddress);
        btnUpdateAddress = view.findViewById(R.id.btnUpdateAddress);
        getData();
        initClick();
        // The listener is tied to the host activity, which must be an EcommerceActivity for the
        // cast. The getContext check skips the change once the fragment is detached.
        KeyboardVisibilityEvent.setEventListener(
                requireActivity(),
                isOpen -> {
                    // hide the bottom navigation while the keyboard is open
                    if (getContext() != null) {
                        if (isOpen) {
                            ((EcommerceActivity) requireActivity()).clBottomNavigation.setVisibility(View.GONE);
                        } else {
                            ((EcommerceActivity) requireActivity()).clBottomNavigation.setVisibility(View.VISIBLE);
                        }
                    }

                });
        return view;
    }

    /**
     * Reads the login response stored as JSON under loginResponseDataModel in the "pref"
     * preferences to get the user id.
     */
    private void getData() {
        String loginResponseModel = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        GetLogInResponse getLogInResponse = gson.fromJson(loginResponseModel, GetLogInResponse.class);
        // A zero user id is not copied, so userId keeps its default of 0 and addAddress would then
        // send "0".
        if (getLogInResponse.getUser_id() != 0) {
            userId = getLogInResponse.getUser_id();
        }
        // Without arguments no field is prefilled and button visibility is left as the layout
        // defines it.
        if (getArguments() != null) {
            isUpdate = getArguments().getBoolean("isUpdate");
            String address = getArguments().getString("address");
            Gson gson1 = new Gson();
            addressItem = gson1.fromJson(address, GetAddressResponse.AddressItem.class);

            edtFlat.setText(addressItem.getAddress1());
            edtLandmark.setText(addressItem.getAddress2());
            edtPincode.setText(addressItem.getPincode());
            edtCity.setText(addressItem.getCity());
            edtState.setText(addressItem.getState());

            // In update mode only the update button is visible; otherwise only the add button is.
            if (isUpdate) {
                btnAddAddress.setVisibility(View.GONE);
                btnUpdateAddress.setVisibility(View.VISIBLE);
            } else {
                btnAddAddress.setVisibility(View.VISIBLE);
                btnUpdateAddress.setVisibility(View.GONE);
            }


        }
    }

    private void initClick() {
        btnAddAddress.setOnClickListener(view -> {
            if (isValid()) {
                addAddress();
            }
        });

        btnUpdateAddress.setOnClickListener(view -> {
            if (isValid()) {
                updateAddress();
            }
        });
    }

    /**
     * Sends the edited fields against the id of the address passed in.
     */
    private void updateAddress() {
        showProgress();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Field order in the request is flat, landmark, city, state, pincode, which is not the
        // on-screen order.
        apiInterface.updateAddress(addressItem.getId(), edtFlat.getText().toString(), edtLandmark.getText().toString(),
                edtCity.getText().toString(), edtState.getText().toString(), edtPincode.getText().toString()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // The progress is dismissed in every branch; failure codes other than 401/403 show a
                // general error message.
                if (response.isSuccessful()) {
                    dismissProgress();
                    // The getContext check stops toasts and navigation if the fragment was
                    // detached before the reply arrived.
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject res = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            CommonResponse commonResponse = gson.fromJson(res.toString(), CommonResponse.class);
                            AndroidUtils.showToast(requireContext(), commonResponse.getMessage());
                            // Going back closes the form once the server accepts the change.
                            requireActivity().onBackPressed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    // The error message is read before the detach check. The server's text is
                    // passed to the logout only for a 403 whose body could be parsed.
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), message.getMessage());
                    }
                } else {
                    dismissProgress();
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                dismissProgress();
                if (getContext() != null) {
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }
        });

    }

    /**
     * Creates a new address for the stored user. Success, auth failure and other failures are
     * handled exactly as in updateAddress.
     */
    private void addAddress() {
        showProgress();
        // userId is sent as text, for example 42 becomes "42".
        String user_id = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addAddress(user_id, edtFlat.getText().toString(), edtLandmark.getText().toString(),
                edtCity.getText().toString(), edtState.getText().toString(), edtPincode.getText().toString()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject res = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            CommonResponse commonResponse = gson.fromJson(res.toString(), CommonResponse.class);
                            AndroidUtils.showToast(requireContext(), commonResponse.getMessage());
                            requireActivity().onBackPressed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), message.getMessage());
                    }
                } else {
                    dismissProgress();
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });

    }


    /**
     * Checks the fields in screen order and toasts only the first problem found, so an empty flat
     * field hides any later errors.
     */
    public Boolean isValid() {
        if (TextUtils.isEmpty(edtFlat.getText().toString())) {
            Toast.makeText(requireContext(), "Please enter Flat, House no., Building, Company, Apartment", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(edtLandmark.getText().toString())) {
            Toast.makeText(requireContext(), "Please enter landmark", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(edtPincode.getText().toString())) {
            Toast.makeText(requireContext(), "Please enter pin code", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtPincode.getText().toString().length() < 6) {
            Toast.makeText(requireContext(), "Please enter valid pin code", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(edtCity.getText().toString())) {
            Toast.makeText(requireContext(), "Please enter city", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(edtState.getText().toString())) {
            Toast.makeText(requireContext(), "Please enter state", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Brings the bottom navigation back in case the keyboard was still open when the view was
        // torn down.
        super.onDestroyView();
        ((EcommerceActivity) requireActivity()).clBottomNavigation.setVisibility(View.VISIBLE);
    }
}
