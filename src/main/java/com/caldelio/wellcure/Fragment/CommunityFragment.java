/*
 * Shows the community screen, listing top contributors. onCreateView sets the shared toolbar's
 * colour and title, shows a user-code line, and prepares preferences and a Google sign-in client.
 * It then attaches an empty list to the RecyclerView adapter. When the network is available,
 * loadData requests the top contributors. The asynchronous response is parsed into
 * TopContributorModel, its entries are appended to the list the adapter holds, and the adapter is
 * notified. Other statuses lead to a toast for 204, a logout through AppUtils for 401 or 403, or a
 * snackbar with the server's message.
 */
package com.caldelio.wellcure.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.adapter.contributorDetails.TopContributorAdapter;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.model.contributor.ContributorUserDetialsModel;
import com.caldelio.wellcure.model.contributor.TopContributorModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityFragment extends Fragment implements NotificationClickListener {

    View view;
    Toolbar toolbar;
    TextView toolbarTitle, txtUserCode;
    /**
     * Set in onAttach, where the cast requires the host to be HomePageActivity. Every later
     * context use in this fragment goes through this field.
     */
    private HomePageActivity mContext;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ApiInterface apiInterface;

    TopContributorAdapter topContributorAdapter;
    TopContributorModel topContributorModel;
    /**
     * The adapter receives this same list instance, so rows appear by filling it and calling
     * notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<ContributorUserDetialsModel> contributorList;

    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    private String strEnvironment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.fragment_community, container, false);

        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarTitle = getActivity().findViewById(R.id.toolbar_title_text_view);
        toolbarTitle.setText(getResources().getString(R.string.communities));

        txtUserCode = (TextView) view.findViewById(R.id.txtUserCode);
        // Passed through Html.fromHtml so the b tag renders as bold; the rest of the text comes
        // from the user_code string resource.
        txtUserCode.setText(Html.fromHtml("User <b>code WS2101</B> "+getResources().getString(R.string.user_code)));

        // Opens the private preferences file named "pref" and keeps an editor for later writes.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Requests the user's email in addition to the default sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        recyclerView = view.findViewById(R.id.recyclerViewContributor);
        contributorList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        // Registers this fragment as the adapter's NotificationClickListener.
        topContributorAdapter = new TopContributorAdapter(mContext, contributorList, this, "contributor");
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(topContributorAdapter);

        // Without a connection, no request is made; the list stays empty and only a toast is
        // shown.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            contributorList.clear();
            loadData();
        } else {
            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
        }

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onNotificationContentClick(int postId, String postType, int position, String postPage) {

    }

    @Override
    public void onNotificationImageClick(int userId, int position) {

    }

    public void loadData() {
        // Builds the Retrofit instance from the context for each call. enqueue runs the request
        // asynchronously, and Retrofit on Android delivers the callback on the main thread, so the
        // adapter can be updated directly.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getTopContributor();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200) {

                    // The JsonElement body is turned back into text, read as a JSONObject and then
                    // mapped by Gson onto TopContributorModel.
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                        topContributorModel = gson.fromJson(jsonObject.toString(), TopContributorModel.class);

                        // addAll appends, so each successful call adds to the rows already
                        // present.
                        contributorList.addAll(topContributorModel.getTop_contributors());
                        topContributorAdapter.notifyDataSetChanged();
                    }

                } else if (response.code() == 204) {

                    // Status 204 carries no body, so a short "No Data" toast is the only feedback.
                    Toast.makeText(mContext, "No Data", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    // A 401, or a 403 whose error body gave no message, logs out with an empty
                    // message. A 403 with a readable message passes the server's text along.
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    }
                } else {
                    Gson gson = new Gson();
                    MyErrorMessage errorMessage;
                    try {
                        // Every other status reads the error body as MyErrorMessage. A missing
                        // body, bad JSON or a null message ends in the catch, which shows the
                        // generic failure toast.
                        errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                        // Both branches show the same long snackbar with the server's message, so
                        // the listed codes end up shown like any other status.
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });
    }
}
