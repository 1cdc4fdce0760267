/*
 * Builds the shop home screen: a banner pager with dot indicators over three local drawables, a
 * two-column category grid and a two-column hot-deals grid. Data loads as a chain. getCategory
 * fetches the categories, and on any successful reply it calls getProduct. getProduct fetches the
 * products, fills both adapters together, and closes the progress that getCategory opened. Taps on
 * a category or a product navigate to the shop or the product detail screen, with arguments in a
 * Bundle. Add-to-cart posts to the API and asks EcommerceActivity to reload the cart. The user id
 * comes from the login JSON stored in shared preferences.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
import com.caldelio.wellcure.adapter.ecommerce.HotDealsAdapter;
import com.caldelio.wellcure.adapter.ecommerce.HotOfferAdapter;
import com.caldelio.wellcure.adapter.ecommerce.ProductCategoriesListAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.CategoryResponse;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EcommerceHomeFragment extends CoreFragment {
    private View view;
    private ViewPager vpHeader;
    private LinearLayout layoutDots;
    private RecyclerView rcProductCategories, rcHotDeals;
    private AppCompatTextView tvHotDealViewAll;
    /**
     * Belongs to the fragment instance, so it outlives the view; this is why initData clears it
     * before refilling.
     */
    private ArrayList<Integer> bannerImages = new ArrayList<>();
    private HotOfferAdapter hotOfferAdapter;
    private ProductCategoriesListAdapter productCategoriesListAdapter;
    private HotDealsAdapter hotDealsAdapter;
    /**
     * Kept in a field so that getProduct can apply both responses once the second call finishes.
     */
    private ProductResponse productResponse;
    private CategoryResponse categoryResponse;
    private SharedPreferences sharedPref;
    /**
     * Stays 0 when the stored login has no id; addToCart sends it as a string.
     */
    private int userId;
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ecommerce_home, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        vpHeader = view.findViewById(R.id.vpHeader);
        layoutDots = view.findViewById(R.id.layoutDots);
        rcProductCategories = view.findViewById(R.id.rcProductCategories);
        rcHotDeals = view.findViewById(R.id.rcHotDeals);
        tvHotDealViewAll = view.findViewById(R.id.tvHotDealViewAll);

        // initData runs first, because setHeaderAdapter reads bannerImages and addToCart reads
        // userId. The adapters are created before getCategory, so the later update calls have
        // adapters to fill.
        initData();
        initClick();
        setHeaderAdapter();
        setCategories();
        setHotDeals();
        getCategory();

        return view;
    }

    private void initClick() {
        tvHotDealViewAll.setOnClickListener(v -> {
            NavHostFragment.findNavController(this).navigate(R.id.shopFragment);
        });
    }

    private void initData() {
        String loginResponseDataModel = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        GetLogInResponse logInResponse = gson.fromJson(loginResponseDataModel, GetLogInResponse.class);

        // A user id of 0 leaves userId at its default of 0.
        if (logInResponse.getUser_id() != 0) {
            userId = (logInResponse.getUser_id());
        }
        // Clearing the list keeps it at three banners each time the view is rebuilt, instead of
        // growing to 6 and then 9.
        if (!bannerImages.isEmpty()) {
            bannerImages.clear();
        }
        // These three adds give three pages in the order: banner two, banner one, banner two.
        bannerImages.add(R.drawable.banner_two);
        bannerImages.add(R.drawable.banner_one);
        bannerImages.add(R.drawable.banner_two);
    }

    private void setHeaderAdapter() {
        hotOfferAdapter = new HotOfferAdapter(requireContext(), bannerImages);
        vpHeader.setAdapter(hotOfferAdapter);
        vpHeader.setClipToPadding(false);
        vpHeader.setPadding(0, 0, 0, 0);
        // A negative margin makes neighbouring pages overlap by 75 pixels. clipToPadding false
        // lets a page draw outside the padding.
        vpHeader.setPageMargin(-75);
        // Draws one dot per banner and marks the first page, position 0, as current.
        addBottomDots(layoutDots, bannerImages.size(), 0);
        vpHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are rebuilt on every page change, with the newly selected position
                // marked.
                addBottomDots(layoutDots, bannerImages.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Removes every old dot, then adds size dots of 15 by 15 pixels with 10-pixel margins, all
     * tinted grey. It then tints the dot at current with the primary colour. current must be below
     * size. With size 0 no dots are drawn, and the guard skips the indexing. Example: size 3 and
     * current 1 make the middle dot primary.
     */
    private void addBottomDots(LinearLayout layoutDots, int size, int current) {
        ImageView[] dots = new ImageView[size];
        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);

            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.dot);
            dots[i].setColorFilter(ContextCompat.getColor(requireContext(), R.color.unselected_bottom_tab_text_view_color), PorterDuff.Mode.SRC_ATOP);
            layoutDots.addView(dots[i]);
        }
        if (size > 0) {
            dots[current].setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void setCategories() {
        productCategoriesListAdapter = new ProductCategoriesListAdapter(requireContext());
        rcProductCategories.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // Spacing is the _10sdp dimension rounded to pixels, across 2 spans, matching the grid's
        // column count.
        rcProductCategories.addItemDecoration(new SpacingItemDecoration(2, Math.round(getResources().getDimension(R.dimen._10sdp)), false));
        rcProductCategories.setHasFixedSize(true);
        rcProductCategories.setAdapter(productCategoriesListAdapter);

        // The shop screen gets isCategory true and the tapped category id so it can show that
        // category.
        productCategoriesListAdapter.setOnItemClickListener(productCategory -> {
            Bundle bundle=new Bundle();
            bundle.putBoolean("isCategory",true);
            bundle.putInt("categoryId",productCategory.getId());
            NavHostFragment.findNavController(this).navigate(R.id.action_ecommerceHomeFragment_to_shopFragment,bundle);
        });
    }

    private void setHotDeals() {
        hotDealsAdapter = new HotDealsAdapter(requireContext());
        rcHotDeals.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        rcHotDeals.addItemDecoration(new SpacingItemDecoration(2, Math.round(getResources().getDimension(R.dimen._10sdp)), false));
        rcHotDeals.setHasFixedSize(true);
        rcHotDeals.setAdapter(hotDealsAdapter);
        hotDealsAdapter.setOnItemClickListener(new HotDealsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductResponse.ProductItem productItem) {
                Bundle bundle = new Bundle();
                // The product is passed as a JSON string. The detail screen has to parse it back
                // with the same model class.
                bundle.putString("product", new Gson().toJson(productItem));
                NavHostFragment.findNavController(EcommerceHomeFragment.this).navigate(R.id.action_ecommerceHomeFragment_to_productDetailFragment, bundle);
            }

            @Override
            public void onAddCart(ProductResponse.ProductItem productItem) {
                addToCart(productItem);
            }
        });
    }

    private void getCategory() {
        // The progress opened here is closed by getProduct or by whichever error branch ends the
        // chain.
        showProgress();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getCategory();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            // A parse failure leaves categoryResponse as it was, so the category
                            // grid is not updated.
                            categoryResponse = gson.fromJson(jsonObject.toString(), CategoryResponse.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // getProduct runs after any successful reply, even an empty one, so the
                    // progress is still closed at the end of the chain.
                    getProduct();
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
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

    private void getProduct() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getProduct();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            productResponse = gson.fromJson(jsonObject.toString(), ProductResponse.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both grids are filled here together, after the second call, rather than one
                    // at a time.
                    if (categoryResponse != null)
                        productCategoriesListAdapter.update(categoryResponse.getData());
                    if (productResponse != null) {
                        hotDealsAdapter.update(productResponse.getData());
                    }
                    // Closes the progress that getCategory opened.
                    dismissProgress();
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    // Same logout rule as in getCategory: the server message is passed only for a
                    // 403 that has one.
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

    private void addToCart(ProductResponse.ProductItem productItem) {
        showProgress();
        String userid = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends the product id, user id and product amount as strings, plus two fixed values of 1.
        Call<JsonElement> call = apiInterface.addToCart(String.valueOf(productItem.getId()), userid, String.valueOf(productItem.getAmount()), 1, 1);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // The progress is closed before parsing, so a parse error cannot leave it
                    // showing.
                    dismissProgress();
                    if (response.body() != null && getContext() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            CommonResponse commonResponse = gson.fromJson(jsonObject.toString(), CommonResponse.class);
                            // The server's message is shown, and then the activity reloads its
                            // cart so the change appears there.
                            AndroidUtils.showToast(requireContext(), commonResponse.getMessage());
                            ((EcommerceActivity)requireActivity()).getCart();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    dismissProgress();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (getContext() == null)
                        return;
                    // A 403 with a parsed message passes the server's text to logout. A 401, or no
                    // message, passes an empty string.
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
                // A network failure closes the progress and shows the generic failure toast.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }
}
