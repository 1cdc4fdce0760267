/*
 * Shows products in a two-column grid, either all products or those of one category, and lets the
 * user open a product or add it to the cart. onCreateView binds the list and builds the adapter;
 * getData then reads the user id and picks which product call to run. The adapter must exist
 * first, because each call's callback fills it. Row clicks hand the product as JSON to the detail
 * screen, while cart clicks post the item and then ask the hosting EcommerceActivity to reload its
 * cart. Every network call handles errors the same way: 401 and 403 log the user out, and other
 * failures show a toast.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
import com.caldelio.wellcure.adapter.ecommerce.ProductListAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.CommonResponse;
import com.caldelio.wellcure.model.ecommerce.ProductResponse;
import com.caldelio.wellcure.model.ecommerce.ProductResponse.ProductItem;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.SpacingItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFragment extends CoreFragment {

    private View view;
    private SharedPreferences sharedPref;
    private ProductListAdapter productListAdapter;
    /**
     * Taken from the stored login response and sent with each cart addition; it stays 0 when that
     * response's id is 0.
     */
    private int userId;
    private ApiInterface apiInterface;

    //UI
    private RecyclerView rcProduct;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        findViewById();
        // Must run before getData, since getData starts a fetch whose callback calls
        // productListAdapter.update.
        setAdapter();
        getData();
        return view;
    }
    
    private void getData()
    {
        String logged = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse getLogInResponse = new Gson().fromJson(logged, GetLogInResponse.class);
        if (getLogInResponse.getUser_id()!=0){userId = getLogInResponse.getUser_id();}

        // Picks the fetch from the arguments. With isCategory true and a non-zero categoryId, only
        // that category is loaded; with isCategory false or no arguments, all products are. With
        // isCategory true and categoryId 0, which is also what getInt returns for a missing key,
        // no call is made and the grid stays empty.
        if (getArguments()!=null)
        {
            if (getArguments().getBoolean("isCategory"))
            {
                int categoryId = getArguments().getInt("categoryId");
                if (categoryId!=0)
                    getProductByCategory(categoryId);
            }else {
                getProduct();
            }
        }else {
            getProduct();
        }
    }

    private void findViewById()
    {
        rcProduct = view.findViewById(R.id.rcProduct);
    }

    private void setAdapter()
    {
        //adapter
        productListAdapter = new ProductListAdapter(requireContext());
        rcProduct.setLayoutManager(new GridLayoutManager(requireContext(),2));
        // The decoration gets the grid's span count of 2 and the _10sdp dimension rounded to whole
        // pixels.
        rcProduct.addItemDecoration(new SpacingItemDecoration(2, Math.round(getResources().getDimension(R.dimen._10sdp)), false));
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // a full relayout on updates.
        rcProduct.setHasFixedSize(true);
        rcProduct.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductItem productItem) {
                Bundle bundle = new Bundle();
                // The detail screen receives the whole product serialized by Gson under "product"
                // and must turn it back into a ProductItem.
                bundle.putString("product", new Gson().toJson(productItem));
                NavHostFragment.findNavController(ShopFragment.this).navigate(R.id.action_shopFragment_to_productDetailFragment,bundle);
            }

            @Override
            public void onCartClick(ProductItem productItem) {
                addToCart(productItem);
            }
        });
    }

    /**
     * Loads every product; the client interface is built again on each call, and the progress
     * stays up until a callback runs.
     */
    private void getProduct() {
        showProgress();

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> getProductCall = apiInterface.getProduct();
        getProductCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Every answer dismisses the progress; error codes other than 401 and 403 show the
                // failure message.
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null) {
                        try {
                            // The JsonElement is reparsed as a JSONObject, so a body that is not
                            // an object throws JSONException; that is printed and the grid keeps
                            // its current items.
                            JSONObject jsonObj = new JSONObject(response.body().toString());

                            ProductResponse productResponse = new Gson().fromJson(jsonObj.toString(), ProductResponse.class);
                            productListAdapter.update(productResponse.getData());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        // Nothing can be shown once the fragment is detached, so the handler
                        // returns after the progress is dismissed.
                        if (getContext() == null)
                            return;
                        // A 401 logs out with an empty message; a 403 carries the server's message
                        // when one could be read.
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
    
    /**
     * Same flow as getProduct, but asks only for the products of categoryId. Every response or
     * failure dismisses the progress, and error codes other than 401 and 403 end in the failure
     * toast.
     */
    private void getProductByCategory(int categoryId) {
        showProgress();

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> getProductCall = apiInterface.getProductByCategory(categoryId);
        getProductCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(response.body().toString());

                            ProductResponse productResponse = new Gson().fromJson(jsonObj.toString(), ProductResponse.class);
                            productListAdapter.update(productResponse.getData());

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

    /**
     * Posts one product to the cart for userId, sending the product id and its amount as strings
     * together with two fixed values of 1.
     */
    private void addToCart(ProductItem productItem) {
        showProgress();
        String id = String.valueOf(userId);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> addToCartCall = apiInterface.addToCart(String.valueOf(productItem.getId()),id,String.valueOf(productItem.getAmount()),1,1);
        addToCartCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    // Unlike the fetches, this success path also needs an attached context,
                    // because it shows the server message and reaches into the activity; a
                    // detached fragment skips both.
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(response.body().toString());

                            CommonResponse commonResponse = new Gson().fromJson(jsonObj.toString(), CommonResponse.class);
                            // Shows the server's message, then casts the host activity to
                            // EcommerceActivity and calls getCart so the cart picks up the new
                            // item. The cast throws if the fragment sits in any other activity.
                            AndroidUtils.showToast(requireContext(),commonResponse.getMessage());
                            ((EcommerceActivity)requireActivity()).getCart();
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
                // A call that got no response, such as on a network error, still hides the
                // progress; the toast needs an attached fragment.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
}
