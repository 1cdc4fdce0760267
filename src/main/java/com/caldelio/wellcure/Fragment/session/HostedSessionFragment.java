/*
 * Fetches the sessions the logged-in user hosts, lists them, and on a tap prepares a Galvolia
 * group chat for that session. The steps in onCreateView run in a fixed order. getData reads the
 * user id from the stored login JSON before getHostedSession sends it. setAdapter must run before
 * the request, because the response callback calls update on the adapter. A tap shows progress and
 * runs galvoliaInit. That progress stays until Galvolia_onConnectionStatus reports online, which
 * dismisses it and launches messaging with mProfile. onDestroyView clears mProfile and unregisters
 * the listener.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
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
 * Lists sessions hosted by the logged-in user and opens a Galvolia group chat for the one tapped,
 * once the connection goes online.
 */
public class HostedSessionFragment extends CoreFragment implements Galvolia.ConnectionListener {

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

    public HostedSessionFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hosted_session, container, false);
        // The toolbar title view belongs to the activity layout, not this fragment's layout, so
        // the fragment must be attached to an activity that has it.
        TextView tvTitle = requireActivity().findViewById(R.id.toolbar_title_text_view);
        tvTitle.setText(getString(R.string.host_session));
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        rcReJoin = view.findViewById(R.id.rcReJoin);
        getData();
        setAdapter();
        getHostedSession();

        return view;
    }

    private void getData() {
        String json = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse user = new Gson().fromJson(json, GetLogInResponse.class);
        // A zero id counts as absent and leaves userId at its default of 0, so the request then
        // sends "0".
        if (user.getUser_id() != 0)
            userId = user.getUser_id();
    }

    private void setAdapter() {
        reJoinAdapter = new ReJoinAdapter(requireContext());
        rcReJoin.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcReJoin.setAdapter(reJoinAdapter);
        // Each tap reruns the whole Galvolia setup for that row. The progress shown here is
        // dismissed only by the online status callback.
        reJoinAdapter.setOnItemClickListener(reJoinItem -> {
            showProgress();
            galvoliaInit(reJoinItem);
        });
    }

    private void getHostedSession() {
        showProgress();
        String user_id = String.valueOf(userId);
        // The Retrofit service is created again on every call to this method.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getHostedSession(user_id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Progress is dismissed before parsing. The body is turned back into a string and
                // parsed twice: first as a JSONObject, then by Gson into ReJoinResponse. A body
                // that is not a JSON object raises JSONException, which is only printed, so the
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
                    // Only 401 and 403 log the user out; any other error status dismisses the
                    // progress indicator and shows the failure message.
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        // The error body is parsed before the attachment check, so this parse
                        // happens even when the fragment is detached.
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (getContext() == null)
                            return;
                        // A 401 logs out with an empty message. A 403 passes the server's message
                        // when one was parsed, and an empty one otherwise.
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
                dismissProgress();
                // Progress is dismissed in every case; the toast appears only while the fragment
                // is attached.
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Setup runs on every tap: init, register this fragment as listener, set the item's token,
     * start, then build the group profile. The chat opens later in Galvolia_onConnectionStatus.
     */
    private void galvoliaInit(@NonNull ReJoinResponse.ReJoinItem reJoinItem) {

        Galvolia api = Galvolia.getInstance();
        api.init(requireActivity().getApplicationContext());
        api.addListener(this);
        Galvolia.setAccessToken(reJoinItem.getGalvoliaToken());
        Galvolia.setDatabase(getString(R.string.app_name), 0);
        Galvolia.start();
        // The group id arrives as a string; a non-numeric value makes parseLong throw
        // NumberFormatException.
        long gId = Long.parseLong(reJoinItem.getGalvoliaGroupid());
        mProfile = api.getProfile(gId);
        // The profile takes the session name, is subscribed, and is saved before any connection
        // status arrives.
        mProfile.setName(reJoinItem.getSessionName());
        mProfile.subscribe(true);
        mProfile.save();
        api.setAppInForeground(requireContext(), 0, true);
        GalvoliaUI.getUiDefaults().showReplyLayout = true;
    }

    @Override
    public void Galvolia_onConnectionStatus(int i) {
        Log.e("TAG", "Galvolia_onConnectionStatus: " + i);
        // Only the online status acts. Every other status is just logged and leaves the progress
        // indicator showing.
        if (Galvolia.STATUS_ONLINE == i) {
            if (getContext() != null) {
                dismissProgress();
                // These colours are written to the shared UI defaults, so they apply to any
                // messaging screen launched afterwards as well.
                GalvoliaUI.getUiDefaults().mStatusbarColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary);
                GalvoliaUI.getUiDefaults().mToolbarColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary);
                GalvoliaUI.getUiDefaults().mToolbarTextColor = ContextCompat.getColor(requireActivity(), R.color.white);
                // mProfile is null before any tap and after onDestroyView; in those cases no
                // messaging screen opens.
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
        // Registration used the instance method addListener, while removal here goes through the
        // static method.
        Galvolia.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, if initEx reports false, Galvolia is stopped.
        if (!Galvolia.initEx(requireContext())) {
            Galvolia.stop(true);
        }
    }

}
