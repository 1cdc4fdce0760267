/*
 * Runs product searches typed into the host activity's search box and shows the results in a
 * two-column grid, from which a product can be opened or added to the cart. onCreateView reads the
 * user id, builds the grid, then registers a query callback with EcommerceActivity.initSearch;
 * each query is stored in que and passed to search, which replaces the adapter's contents with the
 * server's list. onResume repeats the last query, so results are refreshed on returning to this
 * screen. Cart taps add one unit using the same request and response handling as the product
 * detail screen.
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
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.SpacingItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends CoreFragment {

    private View view;
    private SharedPreferences sharedPref;
    private int userId;
    private ProductListAdapter productListAdapter;
    private RecyclerView rcProduct;
    private ApiInterface apiInterface;
    /**
     * Last query received from the activity; it stays null until the first search, which keeps
     * onResume from sending a request on first display.
     */
    private String que;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        rcProduct = view.findViewById(R.id.rcProduct);
        // getData runs before setAdapter so userId is set before any cart tap can reach addToCart.
        getData();
        setAdapter();
        ((EcommerceActivity) requireActivity()).initSearch(query -> {
            // The activity calls this callback with each query; every query both replaces que and
            // starts a new request.
            que = query;
            search(que);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips null and empty queries, so returning to the screen before any search sends no
        // request.
        if (que != null && !que.isEmpty())
            search(que);
    }

    private void getData() {
        final String gsonResponse = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        GetLogInResponse model = gson.fromJson(gsonResponse, GetLogInResponse.class);
        // Keeps userId at 0 when the stored id is 0.
        if (model.getUser_id() != 0)
            userId = model.getUser_id();
    }

    private void setAdapter() {
        productListAdapter = new ProductListAdapter(requireContext());
        rcProduct.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // The spacing is the _10sdp dimension rounded to whole pixels, and the span count of 2
        // matches the grid's columns.
        rcProduct.addItemDecoration(new SpacingItemDecoration(2, Math.round(getResources().getDimension(R.dimen._10sdp)), false));
        rcProduct.setHasFixedSize(true);
        rcProduct.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductResponse.ProductItem productItem) {
                Bundle bundle = new Bundle();
                // Hands the tapped product over as Gson JSON under "product", the key and format
                // ProductDetailFragment.getData decodes.
                bundle.putString("product", new Gson().toJson(productItem));
                NavHostFragment.findNavController(SearchFragment.this).navigate(R.id.action_searchFragment_to_productDetailFragment, bundle);
            }

            @Override
            public void onCartClick(ProductResponse.ProductItem productItem) {
                // Cart taps from the grid always add a quantity of 1.
                addToCart(productItem);
            }
        });
    }

    private void search(String query) {
        // Each search builds the service from ApiClient and enqueues the request, so results
        // arrive asynchronously on the callback.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.searchProduct(query);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Only a 200 with a body updates the grid; other successful codes, such as
                    // 204, leave the previous results in place.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // A body that is not a JSON object throws JSONException, which is
                            // logged and leaves the grid unchanged.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            ProductResponse productResponse = new Gson().fromJson(jsonObject.toString(), ProductResponse.class);
                            // An empty or null result clears the previous results from the grid.
                            if (productResponse.getData() != null)
                                productListAdapter.update(productResponse.getData());
                            else
                                productListAdapter.update(new ArrayList<>());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // On 401 or 403 the user is logged out, with an empty message for a 401 or an
                    // unparsed 403 and the server's message otherwise; other error codes leave the
                    // grid as it was and show nothing.
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), errorMessage.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Only transport failures reach this toast; search shows no progress indicator, so
                // there is none to dismiss.
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }

    private void addToCart(ProductResponse.ProductItem productItem) {
        showProgress();
        String uId = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Same request as the detail screen's add, with the quantity fixed at 1 and the same
        // constant last argument.
        Call<JsonElement> call = apiInterface.addToCart(String.valueOf(productItem.getId()), uId, String.valueOf(productItem.getAmount()), 1, 1);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Each branch dismisses the progress shown at the start before it touches the
                    // UI.
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CommonResponse commonResponse = new Gson().fromJson(jsonObject.toString(), CommonResponse.class);
                            // Shows the server's message and asks the host activity to reload the
                            // cart.
                            AndroidUtils.showToast(requireContext(), commonResponse.getMessage());
                            ((EcommerceActivity) requireActivity()).getCart();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // The 401 and 403 handling matches search: an empty message for a 401 or an
                    // unparsed 403, otherwise the server's message.
                    dismissProgress();
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(requireContext(), response.code(), errorMessage.getMessage());
                    }
                } else {
                    // Any other HTTP status shows the generic failure string.
                    dismissProgress();
                    if (getContext() != null)
                        AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network errors and other thrown failures also end the progress and show the
                // generic message.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
}
