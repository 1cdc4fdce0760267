/*
 * Hosts the shop screens in a navigation host with a four-item bottom bar (home, shop, cart,
 * account), a search box and a cart badge. onCreate reads the logged-in user from a JSON string in
 * shared preferences, finds the nav controller, wires the clicks and then fetches the cart to set
 * the badge. A destination listener keeps the highlighted bottom icon and the search bar's
 * visibility in step with whatever screen is shown, however it was reached. Fragments register
 * Search and PaymentSuccessFail callbacks through initSearch and initPaymentSuccess; typed text is
 * debounced with a Timer and passed to the search callback, and checkout results are forwarded to
 * the payment callback. Back from the order-success screen returns to home.
 */
package com.caldelio.wellcure.activity.ecommerce;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.CartResponse;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.InitPayment;
import com.caldelio.wellcure.utils.PaymentSuccessFail;
import com.caldelio.wellcure.utils.Search;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EcommerceActivity extends AppCompatActivity implements InitPayment, PaymentResultWithDataListener {
    public ConstraintLayout llCart;
    public ConstraintLayout clBottomNavigation;
    NavHostFragment navHostFragment;
    private SharedPreferences sharedPref;
    private RoundedImageView imgProfile;
    private AppCompatImageView imgBack;
    private ConstraintLayout clSearch;
    private LinearLayout llHome;
    private LinearLayout llShop;
    private LinearLayout llAccount;
    private AppCompatImageView imgHome;
    private AppCompatImageView imgShop;
    private AppCompatImageView imgCart;
    private AppCompatImageView imgAccount;
    private AppCompatTextView cartBadge;
    private int userId;
    private ApiInterface apiInterface;
    private PaymentSuccessFail paymentSuccessFail;
    private AppCompatEditText edtSearch;
    /**
     * Each pending search gets its own Timer: it is cancelled on every text change and a new one
     * is created for the next scheduled search.
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    private Search search;
    /**
     * Stops the search destination from being navigated to again on each keystroke; the
     * destination listener also keeps it in sync when screens change.
     */
    private Boolean isSearchOpen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce);
        sharedPref = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Preloads the payment checkout resources early so opening checkout later is quicker.
        Checkout.preload(getApplicationContext());
        imgProfile = findViewById(R.id.imgProfile);
        imgBack = findViewById(R.id.imgBack);
        clSearch = findViewById(R.id.clSearch);
        clBottomNavigation = findViewById(R.id.clBottomNavigation);
        llHome = findViewById(R.id.llHome);
        llShop = findViewById(R.id.llShop);
        llCart = findViewById(R.id.llCart);
        llAccount = findViewById(R.id.llAccount);
        imgHome = findViewById(R.id.imgHome);
        imgShop = findViewById(R.id.imgShop);
        imgCart = findViewById(R.id.imgCart);
        imgAccount = findViewById(R.id.imgAccount);
        cartBadge = findViewById(R.id.cartBadge);
        edtSearch = findViewById(R.id.edtSearch);
        // getData must run before getCart, because getCart sends the userId that getData sets.
        // setUpNavigation must run before any bottom-bar click, since the click handlers use
        // navHostFragment.
        getData();
        setUpNavigation();
        initClick();
        getCart();
    }

    private void getData() {
        String loginResponseDataModel = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        // The stored login data is a JSON string of GetLogInResponse, parsed back here to get the
        // user id and profile picture.
        GetLogInResponse getLogInResponse = gson.fromJson(loginResponseDataModel, GetLogInResponse.class);
        // A user id of 0 leaves userId at its default of 0.
        if (getLogInResponse.getUser_id() != 0) {
            userId = getLogInResponse.getUser_id();
        }

        // The placeholder is shown while the picture loads, when it has no URI and when loading
        // fails; images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        if (getLogInResponse.getProfile_pic() != null && !getLogInResponse.getProfile_pic().isEmpty())
        {
            ImageLoader.getInstance().displayImage(getLogInResponse.getProfile_pic(), imgProfile, options);
        } else {
            imgProfile.setImageResource(R.drawable.user_placeholder);
        }
    }


    private void initClick() {

        imgBack.setOnClickListener(view -> {
            onBackPressed();
        });

        llHome.setOnClickListener(view -> {
            homeEnable();
            navHostFragment.getNavController().navigate(R.id.ecommerceHomeFragment);
        });

        llShop.setOnClickListener(view -> {
            shopEnable();
            navHostFragment.getNavController().navigate(R.id.shopFragment);
        });

        llCart.setOnClickListener(view -> {
            cartEnable();
            navHostFragment.getNavController().navigate(R.id.cartFragment);
        });

        llAccount.setOnClickListener(view -> {
            accountEnable();
            navHostFragment.getNavController().navigate(R.id.accountFragment);
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Cancelling on every change restarts the wait, so with DELAY 1000 a search fires
                // only once typing has paused for one second. A cancelled Timer cannot be
                // scheduled again, hence the new instance below.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    // Clearing the box pops the search screen and everything above it (inclusive
                    // is true), returning to the screen it was opened from.
                    navHostFragment.getNavController().popBackStack(R.id.searchFragment,true);
                    isSearchOpen=false;
                }
                else
                {
                    // Only the first non-empty text opens the search screen; later keystrokes just
                    // reschedule the search.
                    if (!isSearchOpen) {
                        isSearchOpen=true;
                        navHostFragment.getNavController().navigate(R.id.searchFragment);
                    }
                    // Search runs only once typing has paused for DELAY ms
                    timer = new java.util.Timer();
                    timer.schedule(
                            new java.util.TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer's background thread with the text as it
                                    // was when scheduled. The search callback must already be
                                    // registered through initSearch and must move any UI work to
                                    // the main thread.
                                    search.onSearch(s.toString());
                                }
                            },
                            DELAY
                    );
                }
            }
        });
    }

    public void setUpNavigation() {
        // Looked up after setContentView, because the host fragment comes from the inflated
        // layout.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        destinationChangedListener();
    }

    private void destinationChangedListener() {
        // Fires for every destination change, including back presses and programmatic pops, so the
        // bottom icons and search bar follow the back stack and not only bar clicks.
        navHostFragment.getNavController().addOnDestinationChangedListener((navController, navDestination, bundle) -> {
            isSearchOpen = navDestination.getId() == R.id.searchFragment;
            switch (navDestination.getId()) {
                case R.id.accountFragment:
                    accountEnable();
                    if (clSearch.getVisibility() == View.VISIBLE) {
                        clSearch.setVisibility(View.GONE);
                    }
                    break;

                case R.id.cartFragment:
                    cartEnable();
                    if (clSearch.getVisibility() == View.VISIBLE) {
                        clSearch.setVisibility(View.GONE);
                    }
                    break;

                case R.id.ecommerceHomeFragment:
                    homeEnable();
                    if (clSearch.getVisibility() == View.GONE) {
                        clSearch.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.shopFragment:
                // The search screen counts as part of the shop section, so the shop icon stays
                // highlighted while searching.
                case R.id.searchFragment:
                    shopEnable();
                    if (clSearch.getVisibility() == View.GONE) {
                        clSearch.setVisibility(View.VISIBLE);
                    }
                    break;

                // Detail and checkout screens hide the search bar but leave the highlighted icon
                // unchanged.
                case R.id.checkoutFragment:
                case R.id.productDetailFragment:
                case R.id.addAddressFragment:
                case R.id.addressesFragment:
                case R.id.orderSuccessFragment:
                    if (clSearch.getVisibility() == View.VISIBLE) {
                        clSearch.setVisibility(View.GONE);
                    }
                    break;
            }
        });
    }

    public void getCart() {
        // The API takes the user id as a string; the value is whatever getData stored, or 0.
        String userIdx = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getCart(userIdx);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            // The body is turned back into a JSON string and parsed by Gson into
                            // CartResponse; a JSONException is only printed and the badge is left
                            // as it was.
                            jsonObject = new JSONObject(response.body().toString());
                            CartResponse cartResponse = new Gson().fromJson(jsonObject.toString(), CartResponse.class);
                            cartBadge(cartResponse.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // Only 401 and 403 log the user out. A 401, or a 403 whose error body cannot
                    // be read, passes an empty message; any other 403 passes the server's message.
                    // Other error codes are ignored.
                    if ((response.code() == 403) || (response.code() == 401))
                    {
                        MyErrorMessage errorBody = AppUtils.errorMessage(response);
                        if ((response.code() == 401) || (errorBody == null)) {
                            AppUtils.doUserLoggedOut(EcommerceActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(EcommerceActivity.this, response.code(), errorBody.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network or conversion failure only shows a toast; the badge is not changed.
                AndroidUtils.showToast(EcommerceActivity.this, getString(R.string.failure_msg));
            }
        });

    }

    @Override
    public void callPayment(String orderId, int amount, String currency) {
        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setKeyID("RAZORPAY_KEY_ID");
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Product");
            options.put("image", "https://shop.example/public/landing_page_assets/images/logo_main.png");
            options.put("order_id", orderId);
            options.put("theme.color", "#EA9E53");
            options.put("currency", currency);
            options.put("amount", amount);
            co.open(activity, options);
        } catch (Exception e) {
            Log.e("EcommerceActivity", "callPayment: " + e.getMessage());
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Called by the fragment that starts payment; it must be set before a payment result arrives,
     * since both result methods call it directly.
     */
    public void initPaymentSuccess(PaymentSuccessFail paymentSuccessFail) {
        this.paymentSuccessFail = paymentSuccessFail;
    }

    public void initSearch(Search search) {
        this.search = search;
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Forwards the payment id string and payment data to the registered handler.
        paymentSuccessFail.Success(s, paymentData);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // The numeric error code is dropped; only the description and payment data reach the
        // handler.
        paymentSuccessFail.Fail(s, paymentData);
    }

    /**
     * homeEnable, shopEnable, cartEnable and accountEnable each set exactly one of the four bottom
     * icons to its enabled drawable and the other three to disabled.
     */
    public void homeEnable() {
        imgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_enable));
        imgShop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shop_disable));
        imgCart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cart_disable));
        imgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.account_disable));
    }

    public void shopEnable() {
        imgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_disable));
        imgShop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shop_enable));
        imgCart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cart_disable));
        imgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.account_disable));
    }

    public void cartEnable() {
        imgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_disable));
        imgShop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shop_disable));
        imgCart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cart_enable));
        imgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.account_disable));
    }

    public void accountEnable() {
        imgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_disable));
        imgShop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shop_disable));
        imgCart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cart_disable));
        imgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.account_enable));
    }

    /**
     * The badge shows the number of entries in the cart list, not the sum of their quantities; for
     * three entries it reads "3", and an empty list hides it.
     */
    public void cartBadge(ArrayList<CartResponse.CartItem> data) {
        if (!data.isEmpty()) {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText("" + data.size());
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }

    public void openShop()
    {
        // Pops the back stack down to the home screen and keeps home (inclusive is false).
        navHostFragment.getNavController().popBackStack(R.id.ecommerceHomeFragment,false);
    }

    @Override
    public void onBackPressed() {
        NavController navController = navHostFragment.getNavController();

        // From the order-success screen, back goes to home instead of returning to the finished
        // checkout screens; every other screen uses the default back behavior.
        if (navController.getCurrentDestination().getId() == R.id.orderSuccessFragment) {
            openShop();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
