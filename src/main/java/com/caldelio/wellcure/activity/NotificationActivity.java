/*
 * Shows the signed-in user's notifications as a paged list fetched from a REST endpoint, and opens
 * the matching detail or profile screen when a row is tapped. onCreate sets up the toolbar, the
 * RecyclerView and a scroll listener, then asks loadData for page 1. The callbacks in loadData
 * append each page to the shared list that the adapter renders. The fields pageNo and nextPage
 * carry paging state between the listener and those callbacks. The tap handlers record the tapped
 * row so that onActivityResult can redraw it when a detail screen returns.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.NotificationAdapter;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.model.notification.AllNotificationModelClass;
import com.caldelio.wellcure.model.notification.NotificationContent;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements NotificationClickListener {
    RecyclerView notificationRecyclerView;
    NotificationAdapter notificationAdapter;
    ArrayList<NotificationContent> notificationContentArrayList;
    LinearLayoutManager linearLayoutManager;
    Toolbar notificationToolbar;
    TextView notificationToolbarTextView;
    int pageNo;
    private boolean nextPage;
    ApiInterface apiInterface;
    Intent intentNotification;
    private AllNotificationModelClass notificationModelClass;
    AppBarLayout appBarLayoutNotification;
    LinearLayout linearNoNotification;
    private String strEnvironment;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    RelativeLayout relativeRootNotification;
    int positionOfNotification;
    ShimmerFrameLayout shimmerFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        notificationToolbar = findViewById(R.id.basic_toolBar_web_view_page);
        relativeRootNotification = findViewById(R.id.relativeRootNotification);
        setSupportActionBar(notificationToolbar);
        notificationRecyclerView = findViewById(R.id.notification_recycler_view);
        linearNoNotification = findViewById(R.id.linear_no_notification);
        shimmerFrameLayout = findViewById(R.id.shimmer_notification);

        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // A missing extra gives 0, which as an ARGB colour is fully transparent, so the toolbar
        // and status bar then show no colour of their own.
        int colorCode = getIntent().getIntExtra("toolbarColor", 0);
        notificationToolbar.setBackgroundColor(colorCode);
        // Window.setStatusBarColor exists only from API 21, and it has no effect unless the window
        // draws the system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorCode);
        }
        notificationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        notificationToolbarTextView = findViewById(R.id.toolbar_title);
        notificationToolbarTextView.setText(getResources().getString(R.string.notifications));


        // The adapter is given this same list instance. Every add and remove on it below is
        // followed by a notify call so the RecyclerView stays in step with its contents.
        notificationContentArrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        notificationAdapter = new NotificationAdapter(notificationContentArrayList, NotificationActivity.this, NotificationActivity.this);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);
        notificationRecyclerView.setAdapter(notificationAdapter);
        // Only the first page is requested here. nextPage starts false, so the scroll listener
        // cannot ask for more until a 200 response has set it. Without a connection the list stays
        // empty and no retry is scheduled.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            pageNo = 1;
            loadData(pageNo);
        } else {
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            AndroidUtils.showToast(NotificationActivity.this, getResources().getString(R.string.no_internet_connection));

        }
        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the last item is visible
                if (linearLayoutManager.findLastVisibleItemPosition() == notificationContentArrayList.size() - 1 && nextPage) {
                    if (ConnectivityUtils.isNetworkAvailable(NotificationActivity.this)) {
                        // Cleared before the request so repeated scroll callbacks do not enqueue
                        // the same page twice; it is set again on a 200 response or a failed request.
                        nextPage = false;
                        // pageNo is advanced before the request. onFailure moves it back, so a
                        // failed page is asked for again on the next scroll to the bottom.
                        pageNo = pageNo + 1;
                        loadData(pageNo);
                    } else {
                        // nextPage is left true here, so each later scroll event that reaches the
                        // last row checks the connection again and shows this toast again.
                        AndroidUtils.showToast(NotificationActivity.this, getResources().getString(R.string.no_internet_connection));
                    }
                }
            }
        });


    }

    /**
     * Requests one page, sending the device time zone id and the page number as a string. A
     * successful response appends that page's items after those already shown. The parameter
     * shadows the field; the callbacks read the field, which holds the same value unless another
     * request changes it first.
     */
    public void loadData(final int pageNo) {
        if (pageNo == 1) {
            // For page 1 the shimmer placeholder stands in for the list. No loading row is added,
            // which matches the pageNo != 1 checks in both callbacks.
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } else {
            // null item shows the loading row at the bottom of the list
            notificationContentArrayList.add(null);
            // After the add, the null entry is the last index. For example, with 10 items shown,
            // the list grows to 11 entries and position 10 is reported as inserted.
            notificationAdapter.notifyItemInserted(notificationContentArrayList.size() - 1);
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> myNotificationCall = apiInterface.getMyAllNotification(AndroidUtils.getTimeZoneId(), String.valueOf(pageNo));
        myNotificationCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, final Response<JsonElement> response) {
                // Reads the field, not the parameter, to decide whether a loading row was
                // appended; it is removed on every response status and also in onFailure.
                if (NotificationActivity.this.pageNo != 1) {
                    // The last entry is the null loading row, because the scroll listener cannot
                    // append anything while nextPage is false. After removal the size equals the
                    // row's old index: 11 entries become 10, and position 10 is reported as
                    // removed.
                    notificationContentArrayList.remove(notificationContentArrayList.size() - 1);
                    notificationAdapter.notifyItemRemoved(notificationContentArrayList.size());
                }
                // Only a 200 response re-enables paging. The 204, 401/403 and other-status
                // branches leave nextPage false, so no further page is requested after them.
                if (response.code() == 200) {
                    linearNoNotification.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    JSONObject jsonObjectNotificationComments = null;
                    try {
                        // The Retrofit body is a Gson JsonElement; its text is parsed by org.json
                        // here and converted back to a string for Gson below.
                        jsonObjectNotificationComments = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Gson gson = new Gson();
                    notificationModelClass = gson.fromJson(jsonObjectNotificationComments.toString(), AllNotificationModelClass.class);
                    // The new page is added at the end of the existing items, and the whole list
                    // is then redrawn.
                    notificationContentArrayList.addAll(notificationModelClass.getMy_notifications());
                    notificationAdapter.notifyDataSetChanged();
                    // The server's next_page flag decides whether scrolling to the bottom asks for
                    // another page; false stops paging for this screen.
                    nextPage = notificationModelClass.isNext_page();


                } else if (response.code() == 204) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    if (NotificationActivity.this.pageNo == 1) {
                        linearNoNotification.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    Gson gson = new Gson();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() == 401 || myErrorMessage == null) {
                        AppUtils.doUserLoggedOut(NotificationActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(NotificationActivity.this, response.code(), myErrorMessage.getMessage());
                    }

                } else {
                    // For any other status the error body is read as a MyErrorMessage and its
                    // message is shown in a long Snackbar on the root layout. If reading or
                    // parsing fails with one of the caught exceptions, a generic failure toast is
                    // shown instead.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    Gson gson = new Gson();

                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(relativeRootNotification, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeRootNotification, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(NotificationActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                // For a later page this undoes what the scroll listener did: it removes the
                // loading row, steps pageNo back and re-enables paging. If page 3 fails, pageNo
                // returns to 2, and the next scroll to the bottom requests page 3 again. A failed
                // page 1 leaves an empty list and paging stays off.
                if (NotificationActivity.this.pageNo != 1) {
                    notificationContentArrayList.remove(notificationContentArrayList.size() - 1);
                    notificationAdapter.notifyItemRemoved(notificationContentArrayList.size());
                    NotificationActivity.this.pageNo = NotificationActivity.this.pageNo - 1;
                    nextPage = true;
                }
                Toast.makeText(NotificationActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onNotificationContentClick(final int id, String feedType, int position, String postPage) {
        // Only the most recent tap is remembered, and onActivityResult refreshes that single row.
        positionOfNotification = position;

        if (feedType.equals("B")) {
            intentNotification = new Intent(NotificationActivity.this, BodyWisdomPostDetailsActivity.class);
            intentNotification.putExtra("body_wisdom_id", id);
            startActivityForResult(intentNotification, 13);
        } else if (feedType.equals("R")) {
            intentNotification = new Intent(NotificationActivity.this, RecipeOfTheDayDetailsActivity.class);
            intentNotification.putExtra("recipe_id", id);
            startActivityForResult(intentNotification, 13);
        } else if (feedType.equals("H")) {
            intentNotification = new Intent(NotificationActivity.this, HealthJourneysPostDetailsActivity.class);
            intentNotification.putExtra("health_journeys_id", id);
            startActivityForResult(intentNotification, 13);
        } else if (feedType.equals("Q")) {
            intentNotification = new Intent(NotificationActivity.this, QueriesDetailActivity.class);
            intentNotification.putExtra("queryId", String.valueOf(id));
            startActivityForResult(intentNotification, 13);
        } else if (feedType.equals("E")) {
            intentNotification = new Intent(NotificationActivity.this, EventOfTheDayDetailsActivity.class);
            intentNotification.putExtra("recipe_id", id);
            startActivityForResult(intentNotification, 13);
        } else if (feedType.equals("S")) {
            intentNotification = new Intent(NotificationActivity.this, HomePageActivity.class);
            intentNotification.putExtra("source", feedType);
            intentNotification.putExtra("postPage", postPage);
            startActivity(intentNotification);
        }

    }

    @Override
    public void onNotificationImageClick(int id, int position) {
        // A tap on a row's image opens that user's profile, and the row is refreshed on return,
        // like the detail screens.
        positionOfNotification = position;
        intentNotification = new Intent(NotificationActivity.this, UserProfileActivity.class);
        intentNotification.putExtra("source", getResources().getString(R.string.source_details));
        intentNotification.putExtra("userId", id);
        startActivityForResult(intentNotification, 13);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            notificationAdapter.notifyItemChanged(positionOfNotification);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
