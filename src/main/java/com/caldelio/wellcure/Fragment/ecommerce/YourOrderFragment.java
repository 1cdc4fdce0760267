/*
 * Lists the signed-in user's past orders and opens the details of the one tapped. onCreateView
 * binds the list, reads the user id from the stored login response, and sets up the adapter with
 * this fragment as its click listener before fetching the orders. That order matters, because the
 * fetch sends userId and its callback updates orderAdapter. Fetched orders are kept in orderItems
 * as well as in the adapter, so a clicked position can be mapped back to its order. A 401 or 403
 * logs the user out; other failures show a toast.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.ecommerce.OrderAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.YourOrderResponse;
import com.caldelio.wellcure.model.ecommerce.YourOrderResponse.OrderItem;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YourOrderFragment extends CoreFragment implements OrderAdapter.OnItemClickListener {

    private View view;
    private SharedPreferences sharedPref;
    private OrderAdapter orderAdapter;
    private int userId;
    private ApiInterface apiInterface;
    //UI
    private RecyclerView rcOrders;

    /**
     * Holds the same response list last given to the adapter, in the same order, so onItemClick
     * can index it by row position; it is empty until a fetch succeeds.
     */
    private ArrayList<OrderItem> orderItems = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_your_order, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        findViewById();
        getData();
        initAdapter();
        getOrder();
        return view;
    }

    private void findViewById() {
        rcOrders = view.findViewById(R.id.rcOrders);
    }

    private void initAdapter() {
        orderAdapter = new OrderAdapter(requireContext());
        rcOrders.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcOrders.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this);
    }

    private void getData()
    {
        // Parses the login response stored as JSON to get the user id; userId stays 0 if that id
        // is 0.
        String logged = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse getLogInResponse = new Gson().fromJson(logged, GetLogInResponse.class);
        if (getLogInResponse.getUser_id()!=0){userId = getLogInResponse.getUser_id();}
    }

    /**
     * Fetches the orders for userId, sent as a string, with the progress shown until a callback
     * runs.
     */
    private void getOrder() {
        showProgress();
        String id = String.valueOf(userId);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> getOrderCall = apiInterface.getOrder(id);
        getOrderCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Progress is dismissed on every answer; an error code other than 401 or 403 shows
                // the failure message.
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(response.body().toString());

                            YourOrderResponse yourOrderResponse = new Gson().fromJson(jsonObj.toString(), YourOrderResponse.class);
                            // Cleared before refilling, so a repeated fetch replaces the old
                            // orders instead of appending to them and keeps positions in step with
                            // the adapter.
                            orderItems.clear();
                            orderItems.addAll(yourOrderResponse.getData());
                            orderAdapter.update(yourOrderResponse.getData());

                        } catch (JSONException e) {
                            // A body that is not a JSON object ends up here; the error is only
                            // printed, and both orderItems and the adapter keep their previous
                            // contents.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (getContext() == null)
                            return;
                        // A 401 logs out with an empty message; a 403 passes the server's message
                        // when AppUtils.errorMessage could read one.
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
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("total",orderItems.get(pos).getAmount());
        bundle.putParcelableArrayList("products",orderItems.get(pos).getProducts());
        NavHostFragment.findNavController(this).navigate(R.id.action_yourOrderFragment_to_orderDetailFragment,bundle);
    }
}
