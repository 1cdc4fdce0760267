/*
 * Presents query tags in a bottom sheet so the user can pick one as a filter. When the view is
 * built, tags come from the list held by a CustomApplication instance, unless that list is null or
 * empty or NewTag reports a new tag. In that case they are fetched from the server, appended to
 * the same list the adapter displays, and handed back to CustomApplication. Tapping a row sends
 * that tag's name to the FilterTagClickListener and closes the sheet. The host must be a
 * HomePageActivity, which is both the toast context and the Retrofit client's context.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.adapter.FiltersAdapter;
import com.caldelio.wellcure.listener.FilterTagClickListener;
import com.caldelio.wellcure.listener.RecyclerItemClickListener;
import com.caldelio.wellcure.model.NewTag;
import com.caldelio.wellcure.model.TagsModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetTagsResponseModel;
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

public class FilterBottomFragment extends BottomSheetDialogFragment implements RecyclerItemClickListener {

    private HomePageActivity mContext;
    private RecyclerView recyclerFilter;
    private Button btnCancel;
    private View view;
    private FiltersAdapter filtersAdapter;
    /**
     * Backing list for FiltersAdapter; it is filled in place and followed by notifyDataSetChanged,
     * so the adapter must keep this same list object.
     */
    private ArrayList<TagsModel> tagsArrayList = new ArrayList<>();
    private CustomApplication customApplication = new CustomApplication();
    private RelativeLayout layoutRoot;
    /**
     * Must be set through setFilterTagClickListener before a row can be tapped, since onItemClick
     * calls it directly.
     */
    private FilterTagClickListener filterTagClickListener;

    public FilterBottomFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.custom_filter_dialog, container, false);
        btnCancel = view.findViewById(R.id.cancel_button);
        recyclerFilter = view.findViewById(R.id.filter_recycler_view);
        recyclerFilter.setLayoutManager(new LinearLayoutManager(mContext));
        filtersAdapter = new FiltersAdapter(this, tagsArrayList);
        recyclerFilter.setAdapter(filtersAdapter);
        if (customApplication != null) {
            // Cached tags are reused only when the list is present and non-empty and
            // NewTag.isIsNewTag() is false; otherwise the list is cleared and refetched.
            if (customApplication.getQueryFilterTagsList() != null && !customApplication.getQueryFilterTagsList().isEmpty() && !NewTag.isIsNewTag()) {
                tagsArrayList.addAll(customApplication.getQueryFilterTagsList());
                filtersAdapter.notifyDataSetChanged();
            } else {
                // Cleared before fetching so the response is not appended after stale entries.
                tagsArrayList.clear();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    callGetQueriesTagApi();
                } else {
                    // Offline with no usable cache, the sheet stays empty and only a toast
                    // explains why.
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    private void callGetQueriesTagApi() {

        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);

        Call<JsonElement> getTagsCall = apiInterface.getQueryTags();

        getTagsCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                // Only status 200 counts as success; other 2xx codes and unlisted errors such as
                // 404 fall through every branch and show nothing.
                if (response.code() == 200) {

                    if (response.body() != null) {

                        JSONObject getTagsJson = null;
                        try {
                            // The body JsonElement is rendered to text and reparsed into an
                            // org.json object before Gson maps it into GetTagsResponseModel.
                            getTagsJson = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Gson gson = new Gson();

                        GetTagsResponseModel tagsResponseModel = gson.fromJson(getTagsJson.toString(), GetTagsResponseModel.class);

                        // Appends the tags; because the adapter shares tagsArrayList, notifying
                        // right after refreshes the visible rows.
                        tagsArrayList.addAll(tagsResponseModel.getTags());
                        filtersAdapter.notifyDataSetChanged();
                        if (customApplication != null) {
                            // The displayed list itself is handed over as the cache that
                            // onCreateView reads on a later opening.
                            customApplication.setQueryFiltersTagsList(tagsArrayList);
                        }

                    }


                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                    try {
                        Gson gson = new Gson();
                        MyErrorMessage message;
                        // For 400, 401 and 409 the error body is read as a string and mapped into
                        // MyErrorMessage; its message is toasted only when non-empty.
                        message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null) {
                            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showToast(mContext, message.getMessage().toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    // A 500 response and a transport failure in onFailure both show the same
                    // generic failure string.
                    AndroidUtils.showToast(mContext, mContext.getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getString(R.string.failure_msg));

            }
        });

    }


    @Override
    public void onItemClick(int position) {
        // Maps the adapter position back to the tag in tagsArrayList and passes its tag_name, not
        // the model.
        filterTagClickListener.onFilterTagClick(tagsArrayList.get(position).getTag_name());
        dismiss();
    }

    public void setFilterTagClickListener(FilterTagClickListener filterTagClickListener) {
        this.filterTagClickListener = filterTagClickListener;
    }
}
