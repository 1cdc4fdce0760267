/*
 * Shows one product passed in as JSON, lets the user pick a quantity between 1 and 100, and sends
 * it to the cart endpoint. onCreateView binds the views, then getData decodes the product into
 * productItem, fills the views and loads the user id from shared preferences, and only then does
 * initClick attach listeners that read productItem and userId. The chosen quantity lives only in
 * tvQty's text, which the plus and minus buttons and addToCart all parse. After a successful add,
 * the host activity is asked to reload the cart.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.CommonResponse;
import com.caldelio.wellcure.model.ecommerce.ProductResponse;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailFragment extends CoreFragment {

    private View view;
    private RoundedImageView imgProduct;
    private AppCompatTextView tvTitle, tvSubTitle, tvPrice, tvRate, tvSold, tvQty, tvMainPrice;
    private AppCompatImageView imgLike, imgShare, imgMinus, imgPlus;
    private AppCompatButton btnAddToCart;
    private SharedPreferences sharedPref;
    /**
     * Stays 0 unless the saved login response carries a non-zero id; addToCart sends it as a
     * string, so 0 goes out as "0".
     */
    private int userId;
    /**
     * Decoded from the "product" argument in getData; the tab listeners and addToCart read it, so
     * they rely on getData having set it.
     */
    private ProductResponse.ProductItem productItem;
    private ApiInterface apiInterface;
    private AppCompatTextView tvProductDescription, tvTabProductDescription, tvAdditionalInfo, tvCareInstruction;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        imgProduct = view.findViewById(R.id.imgProduct);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvMainPrice = view.findViewById(R.id.tvMainPrice);
        tvRate = view.findViewById(R.id.tvRate);
        tvSold = view.findViewById(R.id.tvSold);
        tvQty = view.findViewById(R.id.tvQty);
        imgLike = view.findViewById(R.id.imgLike);
        imgShare = view.findViewById(R.id.imgShare);
        imgMinus = view.findViewById(R.id.imgMinus);
        imgPlus = view.findViewById(R.id.imgPlus);
        btnAddToCart = view.findViewById(R.id.btnAddToCart);
        tvProductDescription = view.findViewById(R.id.tvProductDescription);
        tvTabProductDescription = view.findViewById(R.id.tvTabProductDescription);
        tvAdditionalInfo = view.findViewById(R.id.tvAdditionalInfo);
        tvCareInstruction = view.findViewById(R.id.tvCareInstruction);

        // Shows a fixed amount with a strike-through; OR-ing the flag keeps the view's existing
        // paint flags.
        tvMainPrice.setText(getString(R.string.rupee) + "1200");
        tvMainPrice.setPaintFlags(tvMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        getData();
        initClick();
        return view;
    }

    private void getData() {
        if (getArguments() != null) {
            // SearchFragment stores the tapped product under "product" as a Gson JSON string, so
            // the same model class must decode it here.
            String productModel = getArguments().getString("product");
            productItem = new Gson().fromJson(productModel, ProductResponse.ProductItem.class);

            // The product's image path is appended to a fixed base address and Picasso loads the
            // result asynchronously into the view.
            Picasso.get()
                    .load("https://store.example/" + productItem.getProductImage())
                    .into(imgProduct);

            tvTitle.setText(productItem.getProductName());
            tvSubTitle.setText(productItem.getShortDesc());
            tvPrice.setText(getString(R.string.rupee) + productItem.getAmount());
            // A missing rating shows "0".
            tvRate.setText(productItem.getRating() != null ? productItem.getRating() : "0");
            // A missing sold count shows "> 0 Sold"; otherwise the count is followed by " Sold",
            // so 25 becomes "25 Sold".
            tvSold.setText(productItem.getProductSold() != null ? productItem.getProductSold() + " Sold" : "> 0 Sold");
            // Each time the view is built the quantity restarts at 1; this text is the only place
            // the chosen quantity is kept.
            tvQty.setText("1");
            // The like icon shows whenever the featured field is present, whatever its value; only
            // null hides it.
            imgLike.setVisibility(productItem.getIsFeatured() != null ? View.VISIBLE : View.GONE);
            // The description tab is the one shown first, so the body text starts with the long
            // description.
            tvProductDescription.setText(productItem.getLongDesc());

        }
        // This read runs even when there are no arguments, so userId is loaded either way.
        final String gsonResponse = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        GetLogInResponse model = gson.fromJson(gsonResponse, GetLogInResponse.class);
        if (model.getUser_id() != 0)
            userId = model.getUser_id();
    }

    private void initClick() {
        // Each tab listener gives its own tab a transparent background, gives the other two the
        // e_tab_bg colour, and swaps the text of the one shared description view; all three must
        // be kept in step when a tab is added.
        tvTabProductDescription.setOnClickListener(v -> {
            tvTabProductDescription.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
            tvAdditionalInfo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e_tab_bg));
            tvCareInstruction.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e_tab_bg));
            tvProductDescription.setText(productItem.getLongDesc());
        });
        tvAdditionalInfo.setOnClickListener(v -> {
            tvTabProductDescription.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e_tab_bg));
            tvAdditionalInfo.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
            tvCareInstruction.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e_tab_bg));
            tvProductDescription.setText(productItem.getAdditionalInfo());
        });
        tvCareInstruction.setOnClickListener(v -> {
            tvTabProductDescription.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e_tab_bg));
            tvAdditionalInfo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e_tab_bg));
            tvCareInstruction.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
            tvProductDescription.setText(productItem.getCareInst());
        });
        imgMinus.setOnClickListener(v -> {
            // The floor of 1 means pressing minus when the quantity is 1 leaves "1" in place.
            int currentQty = Integer.parseInt(tvQty.getText().toString());
            if (currentQty > 1) {
                currentQty--;
                tvQty.setText(currentQty + "");
            }
        });
        imgPlus.setOnClickListener(v -> {
            int currentQty = Integer.parseInt(tvQty.getText().toString());
            // Caps the quantity at 100: at 99 one press gives "100", and further presses change
            // nothing.
            if (currentQty < 100) {
                currentQty++;
                tvQty.setText(currentQty + "");
            }
        });
        imgShare.setOnClickListener(v -> {
            // Shares the product's slug through AppUtils, not its id or name.
            AppUtils.shareSession(requireContext(), productItem.getProductSlug());
        });
        btnAddToCart.setOnClickListener(v -> {
            addToCart();
        });
    }

    private void addToCart() {
        // Every branch that reaches a callback dismisses the progress.
        showProgress();
        String uId = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends product id, user id and unit amount as strings, the quantity parsed from tvQty as
        // an int, and a constant 1 as the last argument.
        Call<JsonElement> call = apiInterface.addToCart(String.valueOf(productItem.getId()), uId, String.valueOf(productItem.getAmount()),
                Integer.parseInt(tvQty.getText().toString()), 1);
        // The callback can arrive after the fragment has been detached, so each UI step below
        // checks getContext first.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            // The body is turned into a JSONObject first, so a body that is not a
                            // JSON object throws JSONException, which is logged, and no toast or
                            // cart refresh follows.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            CommonResponse commonResponse = new Gson().fromJson(jsonObject.toString(), CommonResponse.class);
                            // On success the server's message is shown and the host activity's
                            // getCart reloads the cart; the cast requires EcommerceActivity as
                            // host.
                            AndroidUtils.showToast(requireContext(), commonResponse.getMessage());
                            ((EcommerceActivity) requireActivity()).getCart();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    // For 401 and 403 the user is logged out: a 401, or a 403 whose error body
                    // cannot be parsed, passes an empty message, and a 403 with a parsed error
                    // passes the server's message.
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
                // Network errors and other thrown failures land here and show the same generic
                // message.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
}
