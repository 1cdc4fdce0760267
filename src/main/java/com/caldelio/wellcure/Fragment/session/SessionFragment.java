/*
 * Home screen that fetches the session list and shows it, or shows a no-sessions message when the
 * list is missing or empty. One response carries both the list and the payment gateway details. A
 * tap opens SessionDetailActivity with the tapped item and those gateway details, each serialised
 * to JSON as an intent extra. When the view is destroyed, the home activity's floating rejoin
 * button is hidden.
 */
package com.caldelio.wellcure.Fragment.session;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.session.SessionDetailActivity;
import com.caldelio.wellcure.adapter.session.SessionListAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.session.SessionResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionFragment extends CoreFragment {
    View view;
    private SessionListAdapter sessionListAdapter;
    private RecyclerView rcSession;
    private ConstraintLayout clMain;
    private AppCompatTextView tvNoSession;
    private ApiInterface apiInterface;
    /**
     * Set only when a non-empty list arrives. Until then it is null, and a tap serialises that
     * null into the extra.
     */
    private SessionResponse.PaymentGateway paymentGateway;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_session, container, false);
        // The toolbar title view belongs to the activity layout, not this fragment's layout.
        TextView tvTitle = requireActivity().findViewById(R.id.toolbar_title_text_view);
        tvTitle.setText(getString(R.string.home));
        rcSession = view.findViewById(R.id.rcSession);
        clMain = view.findViewById(R.id.clMain);
        tvNoSession = view.findViewById(R.id.tvNoSession);
        setAdapter();
        getSession();
        return view;
    }

    private void setAdapter() {
        sessionListAdapter = new SessionListAdapter(requireContext());
        rcSession.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcSession.setAdapter(sessionListAdapter);
        sessionListAdapter.setOnItemClickListener(sessionItem -> {
            Intent intent = new Intent(requireContext(), SessionDetailActivity.class);
            intent.putExtra("sessionItem", new Gson().toJson(sessionItem));
            // The gateway details go under this key, serialised with Gson in the same way as the
            // item.
            intent.putExtra("razorpay", new Gson().toJson(paymentGateway));
            startActivity(intent);
        });
    }

    private void getSession() {
        showProgress();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getSession().enqueue(new Callback<SessionResponse>() {
            @Override
            public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    // A null list and an empty list both count as no sessions. In that case
                    // paymentGateway keeps its previous value.
                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                        rcSession.setVisibility(View.VISIBLE);
                        tvNoSession.setVisibility(View.GONE);
                        paymentGateway = response.body().getPaymentGateway();
                        sessionListAdapter.update(response.body().getData());
                    } else {
                        rcSession.setVisibility(View.GONE);
                        tvNoSession.setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissProgress();
                    try {
                        // The error body is read as MyErrorMessage. Only codes 409, 401, 400 and
                        // 404 show its message in a snackbar; other codes show nothing unless this
                        // parsing fails.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 ||response.code() == 404) {
                            Snackbar.make(clMain, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
                        if (getContext() != null)
                            AndroidUtils.showToast(requireContext(), getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<SessionResponse> call, Throwable t) {
                // Progress is dismissed and the cause is logged before the toast, which appears
                // only while attached.
                dismissProgress();
                Log.e("SessionFragment", "onFailure: " + t.getMessage());
                if (getContext() != null)
                    AndroidUtils.showToast(requireContext(), getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HomePageActivity) requireActivity()).mFloatingReJoin.setVisibility(View.GONE);
    }
}
