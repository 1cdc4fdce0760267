/*
 * Shows a checkout summary built from the fragment arguments and the stored login, then runs a
 * two-step payment. First a Razorpay order is created for the total, and the host activity runs
 * the payment through InitPayment. The PaymentSuccessFail callback then posts the store order to
 * the app's own API. The chosen delivery address id lives in shared preferences under
 * "SetAsDefault". It gates placing an order, picks which fetched address is shown, and is sent
 * with the order. The progress indicator opened by createPayOrder stays up through the payment and
 * is closed by createOrder's reply or by a payment failure.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.GetAddressResponse;
import com.caldelio.wellcure.model.razorpay.OrderResponse;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.OrderRequest;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.InitPayment;
import com.caldelio.wellcure.utils.PaymentSuccessFail;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.razorpay.PaymentData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutFragment extends CoreFragment {
    private View view;
    private AppCompatImageView imgBack;
    private AppCompatTextView tvName,tvTotal,tvTotalPrice, tvAddress, tvPinCode,tvChangeDelivery;
    private ConstraintLayout clAddress, clPinCode;
    private AppCompatButton btnPlaceYourOrder;
    private ApiInterface apiInterface;
    private InitPayment initPayment;
    /**
     * userId stays 0 when the login carries no id. total is in whole rupees taken from the
     * arguments. tax is a fixed 2 that createOrder adds to total.
     */
    private int userId,total,tax=2;
    private GetLogInResponse logInResponse;
    private SharedPreferences sharedPref;
    /**
     * Taken from the arguments and passed unchanged to createOrder.
     */
    private String cartIds;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement InitPayment, otherwise this cast throws
        // ClassCastException. The activity opens the payment screen when createPayOrder gets a
        // Razorpay order.
        initPayment=(InitPayment)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_checkout, container, false);

        // Must be set before getData, initClick and getAddress run, because all three read it.
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

        imgBack = view.findViewById(R.id.imgBack);
        tvName=view.findViewById(R.id.tvName);
        tvTotal=view.findViewById(R.id.tvTotal);
        tvTotalPrice=view.findViewById(R.id.tvTotalPrice);
        tvAddress=view.findViewById(R.id.tvAddress);
        tvPinCode=view.findViewById(R.id.tvPinCode);
        tvChangeDelivery=view.findViewById(R.id.tvChangeDelivery);
        clAddress=view.findViewById(R.id.clAddress);
        clPinCode=view.findViewById(R.id.clPinCode);
        btnPlaceYourOrder=view.findViewById(R.id.btnPlaceYourOrder);

        // getData must run before getAddress, because getAddress sends the userId that getData
        // fills in.
        getData();
        initClick();
        getAddress();

        // An empty stored id means no address has been chosen yet. The address and pin rows are
        // hidden instead of showing blank text.
        if(sharedPref.getString("SetAsDefault","").isEmpty()){
            clAddress.setVisibility(View.GONE);
            clPinCode.setVisibility(View.GONE);
            tvChangeDelivery.setText("Choose Delivery Address");
        }else{
            tvChangeDelivery.setText("Change Delivery Address");
        }
        ((EcommerceActivity) requireActivity()).initPaymentSuccess(new PaymentSuccessFail() {
            @Override
            public void Success(String paymentId, PaymentData paymentData) {
                Log.e("CheckoutFragment","Success: "+paymentData.getPaymentId());
                // The progress from createPayOrder is still showing here; createOrder dismisses it
                // when its reply arrives.
                createOrder(paymentData.getPaymentId());
            }

            @Override
            public void Fail(String response, PaymentData paymentData) {
                // No order is created after a failed payment. Only the progress left open by
                // createPayOrder is closed.
                dismissProgress();
                Log.e("CheckoutFragment","Fail: "+response);
            }
        });
        return view;
    }
    private void getData() {
        // The login JSON stored in preferences is parsed back into the login model.
        String loginResponseDataModel = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        logInResponse = gson.fromJson(loginResponseDataModel, GetLogInResponse.class);

        // A user id of 0 leaves userId at its default of 0.
        if (logInResponse.getUser_id() != 0) {
            userId = (logInResponse.getUser_id());
        }
        tvName.setText(logInResponse.user_name);

        // The arguments carry totalItem, total and cartIds. Without arguments, total stays 0 and
        // the labels keep their layout text.
        if(getArguments()!=null){
            tvTotal.setText("Total ("+getArguments().getInt("totalItem")+" Products) :");
            total=getArguments().getInt("total");
            // For example, a total of 450 shows as the rupee sign followed by 450.
            tvTotalPrice.setText(getString(R.string.rupee)+total);
            cartIds=getArguments().getString("cartIds");
        }
    }
    private void initClick() {
        imgBack.setOnClickListener(v->{
            requireActivity().onBackPressed();
        });
        btnPlaceYourOrder.setOnClickListener(v->{
            // An order can only start once an address id is stored; otherwise the user is asked to
            // choose an address.
            if(!sharedPref.getString("SetAsDefault","").isEmpty()) {
                createPayOrder();
            }else{
                AndroidUtils.showToast(requireContext(),getString(R.string.pls_choose_address));
            }
        });

        tvChangeDelivery.setOnClickListener(v->{
            NavHostFragment.findNavController(this).navigate(R.id.action_checkoutFragment_to_selectAddressFragment);
        });
    }
    private void getAddress() {
        showProgress();
        String userid = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getAddress(userid);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The progress is closed here on success, and separately in each error branch
                // below.
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null) {
                        try {
                            // The body is turned back into a string and parsed by Gson into the
                            // address model.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            GetAddressResponse getAddressResponse = gson.fromJson(jsonObject.toString(), GetAddressResponse.class);
                            // forEach needs API 24 or higher; on older devices the address text is
                            // never filled in.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                getAddressResponse.getData().forEach(obj -> {
                                    // The stored id string is compared with each address id; for
                                    // example, a stored "12" matches the address with id 12. If
                                    // none matches, the views keep their layout text.
                                    if(sharedPref.getString("SetAsDefault","").equalsIgnoreCase(String.valueOf(obj.getId()))){
                                        String fullAddress = obj.getAddress1()+" "+obj.getAddress2()+"\n"+obj.getCity()+", "+obj.getState()+", "+obj.getPincode();
                                        tvAddress.setText("Address : "+fullAddress);
                                        tvPinCode.setText("Pin Code : "+obj.getPincode());
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    // A 403 with a parsed message passes the server's text to logout. A 401, or a
                    // missing message, passes an empty string.
                    if (response.code() != 401 && message != null)
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), message.getMessage());
                    else
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                } else {
                    dismissProgress();
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
    private void createPayOrder() {
        showProgress();
        // Razorpay takes the amount in the smallest currency unit, so a total of 450 rupees is
        // sent as 45000 paise.
        OrderRequest orderRequest=new OrderRequest(total*100,"INR");
        // A separate client, authenticated with the key id and secret, is used for the Razorpay
        // order API instead of the app's own API.
        apiInterface = ApiClient.getRazorPayClient("YOUR_RAZORPAY_KEY_ID","YOUR_RAZORPAY_KEY_SECRET").create(ApiInterface.class);
        Call<OrderResponse> call = apiInterface.createPayOrder(orderRequest);
        call.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                if (response.isSuccessful()) {
                    // The Razorpay order id, amount and currency go to the host activity. The
                    // progress is left showing until the payment result comes back through the
                    // callback.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            initPayment.callPayment(response.body().getId(),response.body().getAmount(),response.body().getCurrency());
                        }
                        else
                            dismissProgress();
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    // The error code is only logged; the user sees the generic failure toast.
                    if (message != null)
                        Log.e("response", "" + message.code);
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                } else {
                    dismissProgress();
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
    private void createOrder(String paymentId) {
        String userid = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sent fields, in order: user id, subtotal, tax, grand total (total + tax, so 450 + 2 =
        // 452), a fixed 1, the payment id, the chosen address id and the cart ids.
        Call<JsonElement> call = apiInterface.createOrder(userid,total,tax,total+tax,1,paymentId,sharedPref.getString("SetAsDefault",""),cartIds);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        dismissProgress();
                        // The getContext check stops the cart refresh and navigation from running
                        // after the fragment has been detached.
                        if (response.body() != null && getContext() != null) {
                            ((EcommerceActivity)requireActivity()).getCart();
                            // The activity reloads the cart before the success screen opens, so
                            // its cart state reflects the finished order.
                            NavHostFragment.findNavController(CheckoutFragment.this).navigate(R.id.action_checkoutFragment_to_orderSuccessFragment);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    // Same logout rule as in getAddress: the server message is used only for a 403
                    // that has one.
                    if (response.code() != 401 && message != null)
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), message.getMessage());
                    else
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                } else {
                    dismissProgress();
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure after payment only shows the generic failure toast.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
}
