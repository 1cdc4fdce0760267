/*
 * Shows the user's cart with a running total, and sends deletions, quantity changes and delete-all
 * to the server. cartItems is the local copy of the cart: getCart fills it, while deleteCart and
 * updateCart change it by position only after the server accepts the change. calTotal then
 * recomputes the price and product-count labels from that list. Each removal also asks the hosting
 * EcommerceActivity to fetch its own cart again. Checkout sums amount times quantity over every
 * item, joins the ids with commas, and passes the total, the count and the ids to the checkout
 * screen.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
import com.caldelio.wellcure.adapter.ecommerce.CartListAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.CartResponse;
import com.caldelio.wellcure.model.ecommerce.CartResponse.CartItem;
import com.caldelio.wellcure.model.ecommerce.CommonResponse;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends CoreFragment {

    private AppCompatImageView imgBack;
    private View view;
    private RecyclerView rcCart;
    private AppCompatButton btnCheckout;
    private AppCompatTextView tvTotalPrice,tvTotal,tvDeleteAll;

    private CartListAdapter cartListAdapter;
    private Boolean isCheck = false;

    /**
     * Sum of amount times quantity over the list last given to calTotal; it is reset to 0 at the
     * start of each recalculation.
     */
    private int total = 0;
    private int totalItem = 0;
    private SharedPreferences sharedPref;
    private int userId;
    private ApiInterface apiInterface;
    /**
     * Local mirror of the adapter's rows; positions reported by the adapter index into this list,
     * so both must be changed together.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    /**
     * Comma-separated ids built by checkOut, for example "4,9,15"; it is reset to "" at the start
     * of each checkout.
     */
    String cartIds = "";
    /**
     * Checkout-only totals, kept separate from total and totalItem and rebuilt from cartItems on
     * every checkout tap.
     */
    int selectedItemTotal = 0;
    int selectedItemCount = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cart, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        imgBack = view.findViewById(R.id.imgBack);
        rcCart = view.findViewById(R.id.rcCart);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        tvTotal = view.findViewById(R.id.tvTotal);
        btnCheckout = view.findViewById(R.id.btnCheckout);
        tvDeleteAll = view.findViewById(R.id.tvDeleteAll);
        // getData must come before getCart so the user id is sent. setAdapter and the view lookups
        // above must also come first, because the getCart callback uses cartListAdapter and the
        // total labels.
        getData();
        initClick();
        setAdapter();
        getCart();
        return view;
    }

    private void getData() {
        String loginResModal = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse getLogInResponse = new Gson().fromJson(loginResModal, GetLogInResponse.class);
        if (getLogInResponse.getUser_id() != 0) {
            userId = getLogInResponse.getUser_id();
        }
    }

    private void initClick() {
        imgBack.setOnClickListener(view -> requireActivity().onBackPressed());

        btnCheckout.setOnClickListener(view -> {
            // An empty cart shows a toast instead of navigating, including while a fetch is
            // running, since getCart clears the list when it starts.
            if (cartItems.isEmpty())
                AndroidUtils.showToast(requireContext(),getString(R.string.pls_add_cart));
            else
                checkOut();
        });

        tvDeleteAll.setOnClickListener(view ->{
            // Delete-all sends one delete request per item. Only the request for the last index is
            // flagged as last. That request's callback clears the list, resets the totals, shows
            // the message and dismisses the progress shown here. An empty list sends nothing, so
            // no progress is shown for it.
            if (!cartItems.isEmpty())
                showProgress();
            // Each delete is its own asynchronous request; the list is not touched here, only the
            // final callback clears it.
            for(int i = 0; i < cartItems.size(); i++)
                if(i == cartItems.size()-1)
                    deleteAll(cartItems.get(i).getId(), true);
                else
                    deleteAll(cartItems.get(i).getId(),false);
        });
    }

    private void checkOut() {
        // These fields outlive a single tap, so without the reset a second checkout would add to
        // the first one's total and id string.
        cartIds = "";
        selectedItemTotal = 0;
        selectedItemCount = 0;
        // List.forEach needs API 24 (N). Below that level the loop is skipped, and the bundle
        // carries 0, 0 and "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cartItems.forEach(cartItem -> {
                selectedItemCount++;
                // For example, an amount of 250 with a quantity of 2 adds 500 to
                // selectedItemTotal.
                int totalAmount = cartItem.getAmount()*cartItem.getQuantity();
                selectedItemTotal += totalAmount;
                // For example, ids 4 then 9 give "4" after the first item and "4,9" after the
                // second.
                if (cartIds.isEmpty())
                    cartIds = String.valueOf(cartItem.getId());
                else
                    cartIds = cartIds+","+cartItem.getId();

            });
        }

        Log.e("TAG", "initClick: "+cartIds);
        Bundle bundle = new Bundle();
        bundle.putInt("total",selectedItemTotal);
        bundle.putInt("totalItem",selectedItemCount);
        bundle.putString("cartIds",cartIds);
        // The checkout screen receives everything through the bundle keys "total", "totalItem" and
        // "cartIds".
        NavHostFragment.findNavController(this).navigate(R.id.action_cartFragment_to_checkoutFragment,bundle);
    }


    private void setAdapter() {
        cartListAdapter = new CartListAdapter(requireContext());
        rcCart.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcCart.setAdapter(cartListAdapter);
        cartListAdapter.setOnItemClickListener(new CartListAdapter.OnItemClickListener() {
            @Override
            public void onDelete(int position, int id) {
            // Position and id both come from the adapter; the id is sent to the server, and the
            // position is used to drop the row locally.
            deleteCart(position, id);
            }

            @Override
            public void onUpdate(int position, int qty, CartItem cartItem) {
                updateCart(position, qty, cartItem);
            }
        });
    }

    private void getCart() {
        showProgress();
        // Clearing at request time means the response's items replace the old ones instead of
        // being appended. Until the response arrives, the list is empty.
        if(!cartItems.isEmpty())
            cartItems.clear();
        String id = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getCart(id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CartResponse cartResponse = new Gson().fromJson(jsonObject.toString(), CartResponse.class);
                            // Fills the list first, then recomputes the labels, then hands the
                            // same list to the adapter.
                            cartItems.addAll(cartResponse.getData());
                            calTotal(cartItems);
                            cartListAdapter.update(cartItems);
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

    /**
     * The parameter shadows the field, so callers can pass an empty list to show zero totals. For
     * example, items (100 × 1) and (50 × 3) give total 250 and "Total (2 Products) :". Below API
     * 24, total is reset to 0 and the labels are left unchanged.
     */
    private void calTotal(ArrayList<CartItem> cartItems) {
        total = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cartItems.forEach(cartItem -> {
                int totalAmount = cartItem.getAmount()*cartItem.getQuantity();
                total += totalAmount;
            });
            // The string resource is prefixed as-is, so 250 is shown as that symbol followed by
            // "250".
            tvTotalPrice.setText(getString(R.string.rupee)+total);
            totalItem = cartItems.size();
            tvTotal.setText("Total ("+totalItem+" Products) :");
        }
    }

    /**
     * position is the item's index in cartItems at the time of the tap, and it is applied to the
     * list only after the server confirms.
     */
    private void deleteCart(int position, int id) {
        showProgress();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.deleteCart(id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CommonResponse commonResponse = new Gson().fromJson(jsonObject.toString(), CommonResponse.class);
                            AndroidUtils.showToast(requireContext(),commonResponse.getMessage());
                            // The same index is removed from both the local list and the adapter
                            // so that later positions stay aligned. The totals are then
                            // recomputed, and the activity refetches its cart.
                            cartItems.remove(position);
                            cartListAdapter.delete(position);
                            calTotal(cartItems);
                            ((EcommerceActivity)requireActivity()).getCart();
                        } catch (JSONException e) {
                            dismissProgress();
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

    private void updateCart(int position, int qty, CartItem cartItem) {
        showProgress();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends the item id, the new quantity and the unit amount. The local item is not changed
        // until the server replies successfully.
        apiInterface.updateCart(cartItem.getId(), qty, cartItem.getAmount()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CommonResponse commonResponse = new Gson().fromJson(jsonObject.toString(), CommonResponse.class);
                            AndroidUtils.showToast(requireContext(),commonResponse.getMessage());

                            // Builds a new CartItem that copies every field except quantity, which
                            // takes qty; the cartItem passed in is left unchanged.
                            CartItem item = new CartItem(
                                    cartItem.getUid(), cartItem.getDateAdded(), cartItem.getAmount(), qty, cartItem.getUserId(), cartItem.getProductId(),
                                    cartItem.getId(), cartItem.getStatus(), cartItem.getProductName(), cartItem.getShortDesc(), cartItem.getProductImage()
                            );
                            // The list entry and the adapter row are replaced at the same
                            // position, so the next calTotal uses the new quantity. For example,
                            // amount 100 going from quantity 1 to 3 raises total by 200.
                            cartItems.set(position, item);
                            cartListAdapter.updateOne(position, item);
                            calTotal(cartItems);
                        } catch (JSONException e) {
                            dismissProgress();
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

    /**
     * Deletes a single cart item without touching the local list. On success, only the call with
     * isLast set updates the UI and dismisses progress.
     */
    private void deleteAll(int id, boolean isLast) {

        // No progress is shown here; the caller shows it once for the whole batch.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.deleteCart(id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // For requests not flagged as last, a successful response is parsed and then
                    // ignored.
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CommonResponse commonResponse = new Gson().fromJson(jsonObject.toString(), CommonResponse.class);
                            // The flag marks the last request sent, not the last to finish, so the
                            // reset happens when that request's response arrives, whatever order
                            // the others complete in.
                            if(isLast) {
                                cartItems.clear();
                                // A fresh empty list is passed, so total becomes 0 and the label
                                // reads "Total (0 Products) :".
                                calTotal(new ArrayList<>());
                                cartListAdapter.update(cartItems);
                            ((EcommerceActivity)requireActivity()).getCart();
                            AndroidUtils.showToast(requireContext(),commonResponse.getMessage());
                            dismissProgress();
                            }
                        } catch (JSONException e) {
                            dismissProgress();
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        // Every failing request in the batch runs this path on its own, so several
                        // failures can each dismiss progress and show a toast or log out.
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
                // A network failure on any single request dismisses the shared progress, even
                // while other deletes are still pending.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(),getString(R.string.failure_msg));
            }
        });
    }
}
