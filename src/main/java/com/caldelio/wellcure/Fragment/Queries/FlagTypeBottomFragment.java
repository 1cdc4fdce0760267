/*
 * Lets the user choose a reason type when flagging content, shown as a bottom sheet list. Flag
 * types are first copied from CustomApplication; only when that yields none are they fetched from
 * the server, appended to the adapter's list and stored back in CustomApplication. The caller
 * passes the flagged content's "id" and a "source" string as arguments. A row tap sends source,
 * that row's flag type id and the content id to an OnFlagClickListener before the sheet closes.
 * The host must be a FragmentActivity, which serves as the layout, network and Retrofit context.
 */
package com.caldelio.wellcure.Fragment.Queries;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.Queries.FlagTypesAdapter;
import com.caldelio.wellcure.listener.OnFlagClickListener;
import com.caldelio.wellcure.listener.RecyclerItemClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlagTypeBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener, RecyclerItemClickListener {

    private FragmentActivity mContext;
    private Button btnCancel;
    private View view;
    private RecyclerView recyclerFlaggedType;
    private FlagTypesAdapter flagTypesAdapter;
    /**
     * Backing list shared with FlagTypesAdapter; it is filled in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    /**
     * Id of the content being flagged, read from the "id" argument with a default of 0.
     */
    private int id;
    private OnFlagClickListener onFlagClickListener;
    /**
     * Starts as the empty string but is replaced by getString, which yields null when a bundle
     * exists without a "source" key.
     */
    private String source = "";
    private RelativeLayout layoutRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_flag_type_bottom, container, false);
        layoutRoot = view.findViewById(R.id.root_layout);
        recyclerFlaggedType = view.findViewById(R.id.recycler_flagged_type);
        recyclerFlaggedType.setLayoutManager(new LinearLayoutManager(mContext));
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        flagTypesAdapter = new FlagTypesAdapter(flaggedTypesList, this);
        recyclerFlaggedType.setAdapter(flagTypesAdapter);
        // Cached types are copied in before the arguments are read; the emptiness check below
        // decides whether a fetch is needed.
        flaggedTypesList.addAll(new CustomApplication().getFlaggedTypesList());

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id", 0);
            source = bundle.getString("source");
        }
        // An empty cache triggers the network call; when offline the list stays empty and a toast
        // is shown instead.
        if (flaggedTypesList != null && !flaggedTypesList.isEmpty()) {
            flagTypesAdapter.notifyDataSetChanged();
        } else {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                callGetFlagTypesApi();
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Passes source, the flag type id of the tapped row and the content id.
        // The listener comes from setOnFlagClickListener, or from the parent fragment or activity
        // when either implements OnFlagClickListener.
        if (onFlagClickListener == null) {
            if (getParentFragment() instanceof OnFlagClickListener) {
                onFlagClickListener = (OnFlagClickListener) getParentFragment();
            } else if (mContext instanceof OnFlagClickListener) {
                onFlagClickListener = (OnFlagClickListener) mContext;
            }
        }
        if (onFlagClickListener != null) {
            onFlagClickListener.onFlagClick(source, flaggedTypesList.get(position).getFlagged_type_id(), id);
        }
        // The sheet closes even when no listener was found, so the tap is then dropped.
        dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast requires the host to be a FragmentActivity; onItemClick later checks this same
        // object for OnFlagClickListener.
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    public void callGetFlagTypesApi() {

        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);

        Call<JsonElement> getFlaggedTypesCall = apiInterface.getContentFlaggedTypes();

        getFlaggedTypesCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // Success needs both isSuccessful and exactly 200, so other 2xx responses add
                // nothing to the list.
                if (response.isSuccessful()) {

                    if (response.code() == 200) {

                        if (response.body() != null) {

                            JSONObject flagTypesJson = null;
                            try {
                                // The body is rendered to a string, parsed as an org.json object,
                                // and then mapped by Gson into GetFlaggedTypesResponse.
                                flagTypesJson = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Gson gson = new Gson();

                            GetFlaggedTypesResponse getFlaggedTypesResponse = gson.fromJson(flagTypesJson.toString(), GetFlaggedTypesResponse.class);
                            flaggedTypesList.addAll(getFlaggedTypesResponse.getContent_flagged_types());
                            flagTypesAdapter.notifyDataSetChanged();
                            // Stores the displayed list through a fresh CustomApplication
                            // instance, the same way onCreateView reads it.
                            new CustomApplication().setFlaggedTypesList(flaggedTypesList);
                        }

                    }
                }

                // Checked independently of the success branch; for 400, 401 and 409 the server's
                // non-empty message is shown as a snackbar anchored on layoutRoot rather than a
                // toast.
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                    try {
                        Gson gson = new Gson();
                        MyErrorMessage message;
                        message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null) {
                            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(layoutRoot, message.getMessage().toString());
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } else if (response.code() == 500) {
                }
            }

            // A transport failure, like a 500 response, produces no message and leaves the list as
            // it was.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });

    }

    /**
     * Leaves outState untouched and does not run the superclass implementation, so nothing is
     * saved for this sheet.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void setOnFlagClickListener(OnFlagClickListener flagClickListener) {
        // An explicitly set listener takes precedence, because onItemClick only looks at the
        // parent fragment or activity while this field is null.
        this.onFlagClickListener = flagClickListener;
    }
}
