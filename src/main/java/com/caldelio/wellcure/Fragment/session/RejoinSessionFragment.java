/*
 * Fetches the user's booked sessions for rejoining, lists them, and on a tap prepares and opens
 * the session's Galvolia group chat. As in onCreateView, getData must fill userId before
 * getSession sends it, and setAdapter must create the adapter before the response arrives. A tap
 * shows progress, and Galvolia_onConnectionStatus dismisses it once online and launches messaging
 * with mProfile. The Galvolia instance is kept in api, so onDestroyView unregisters only after a
 * tap has set it. onDestroyView also makes the home activity's floating rejoin button visible
 * again, while SessionFragment hides that button when it is destroyed.
 */
package com.caldelio.wellcure.Fragment.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.adapter.session.ReJoinAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.session.ReJoinResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galvolia.api.Galvolia;
import com.galvolia.api.GalvoliaProfile;
import com.galvolia.messaging.GalvoliaUI;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's booked sessions for rejoining and opens the chosen session's Galvolia group chat
 * once online.
 */
public class RejoinSessionFragment extends CoreFragment implements Galvolia.ConnectionListener {

    private View view;

    private SharedPreferences sharedPref;
    private ApiInterface apiInterface;
    private RecyclerView rcReJoin;
    private ReJoinAdapter reJoinAdapter;
    private int userId;
    /**
     * Group profile built by the most recent tap. The online callback reads it to choose which
     * chat to open.
     */
    private GalvoliaProfile mProfile;
    /**
     * Stays null until the first tap; onDestroyView checks it before removing the listener.
     */
    private Galvolia api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_rejoin_session, container, false);
        // The toolbar title view belongs to the activity layout, so the fragment must be attached
        // to an activity that has it.
        TextView tvTitle = requireActivity().findViewById(R.id.toolbar_title_text_view);
        tvTitle.setText(getString(R.string.booking));
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        rcReJoin = view.findViewById(R.id.rcReJoin);
        getData();
        setAdapter();
        getSession();
        return view;
    }

    private void setAdapter() {
        reJoinAdapter = new ReJoinAdapter(requireContext());
        rcReJoin.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcReJoin.setAdapter(reJoinAdapter);
        // Each tap reruns the Galvolia setup for that row. The progress shown here is cleared only
        // by the online status callback.
        reJoinAdapter.setOnItemClickListener(reJoinItem -> {
            showProgress();
            galvoliaInit(reJoinItem);
        });
    }

    private void getData() {
        String json = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse user = new Gson().fromJson(json, GetLogInResponse.class);
        // A zero id counts as absent and leaves userId at 0, so the request then sends "0".
        if (user.getUser_id() != 0)
            userId = user.getUser_id();
    }

    private void getSession() {
        showProgress();
        String user_id = String.valueOf(userId);
        // The Retrofit service is created again on every call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getReJoinSession(user_id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Progress is dismissed before parsing. The body is parsed first as a JSONObject
                // and then by Gson into ReJoinResponse. A JSONException is only printed, so the
                // list keeps its previous contents.
                if (response.isSuccessful()) {
                    dismissProgress();
                    JSONObject jsonObject = null;
                    if (response.body() != null) {
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                            ReJoinResponse reJoinResponse = new Gson().fromJson(jsonObject.toString(), ReJoinResponse.class);
                            reJoinAdapter.update(reJoinResponse.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // 401 and 403 dismiss the progress indicator and log the user out; other
                    // error codes dismiss it and show the failure message.
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        // The error body is parsed before the attachment check below.
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (getContext() == null)
                            return;
                        // A 401 logs out with an empty message. A 403 passes the server's message
                        // when one was parsed.
                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(requireContext(), response.code(), myErrorMessage.getMessage());
                        }

                    } else {
                        dismissProgress();
                        if (getContext() != null)
                            AndroidUtils.showToast(getContext(), getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Progress is dismissed in every case; the toast appears only while the fragment
                // is attached.
                dismissProgress();
                if (getContext() != null)
                    AndroidUtils.showToast(getContext(), getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Unlike the hosted list, this first stops Galvolia when initEx reports false, then initialises
     * with the item's token.
     */
    private void galvoliaInit(@NonNull ReJoinResponse.ReJoinItem reJoinItem) {
        if (!Galvolia.initEx(requireContext())) {
            Galvolia.stop(true);
        }
        api = Galvolia.getInstance();
        // Initialisation uses the fragment's context here, where the hosted list passes the
        // application context.
        api.init(requireContext());
        api.addListener(this);
        Galvolia.setAccessToken(reJoinItem.getGalvoliaToken());
        Galvolia.setDatabase(getString(R.string.app_name), 0);
        Galvolia.start();
        // The group id arrives as a string; a non-numeric value makes parseLong throw
        // NumberFormatException.
        long gId = Long.parseLong(reJoinItem.getGalvoliaGroupid());
        mProfile = api.getProfile(gId);
        // The profile takes the session name and is subscribed; this method makes no save call on
        // it.
        mProfile.setName(reJoinItem.getSessionName());
        mProfile.subscribe(true);
        api.setAppInForeground(requireContext(), 0, true);
        GalvoliaUI.getUiDefaults().showReplyLayout = true;
    }

    @Override
    public void Galvolia_onConnectionStatus(int i) {
        Log.e("TAG", "Galvolia_onConnectionStatus: " + i);
        // Only the online status acts. Other statuses are logged and leave the progress indicator
        // showing.
        if (Galvolia.STATUS_ONLINE == i) {
            if (getContext() != null) {
                dismissProgress();
                // These colours go into the shared UI defaults, so later messaging screens use
                // them too.
                GalvoliaUI.getUiDefaults().mStatusbarColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary);
                GalvoliaUI.getUiDefaults().mToolbarColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary);
                GalvoliaUI.getUiDefaults().mToolbarTextColor = ContextCompat.getColor(requireActivity(), R.color.white);
                // mProfile is null before any tap and after onDestroyView; in those cases nothing
                // launches.
                if (mProfile != null) {
                    GalvoliaUI.GalvoliaMessageScreenOptions options = new GalvoliaUI.GalvoliaMessageScreenOptions();
                    options.profile = mProfile;
                    GalvoliaUI.launchMessaging(requireContext(), options);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mProfile = null;
        // api is null when no item was ever tapped, since only galvoliaInit assigns it.
        if (api != null)
            api.removeListener(this);
        ((HomePageActivity) requireActivity()).mFloatingReJoin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the same check galvoliaInit runs before each setup: Galvolia is stopped when
        // initEx returns false.
        if (!Galvolia.initEx(requireContext())) {
            Galvolia.stop(true);
        }
    }

}
