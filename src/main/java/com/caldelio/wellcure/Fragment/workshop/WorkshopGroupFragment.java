/*
 * Loads the session list from the server and shows it in a RecyclerView, or shows a no-session
 * message when the list is empty. onCreateView builds the adapter before it starts the request, so
 * the callback always has an adapter to update. The payment gateway from the same response is kept
 * in a field and sent as JSON, together with the tapped item, to SessionDetailActivity. Error
 * responses are parsed into MyErrorMessage and shown as a snackbar; unreadable errors and network
 * failures fall back to a generic toast.
 */
package com.caldelio.wellcure.Fragment.workshop;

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
import com.caldelio.wellcure.adapter.session.SessionListAdapterTwo;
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

public class WorkshopGroupFragment extends CoreFragment {


    View view;
    private RecyclerView rcSession;
    private SessionListAdapterTwo sessionListAdapter;
    /**
     * Holds the gateway from the latest non-empty successful response and stays null until one
     * arrives.
     */
    private SessionResponse.PaymentGateway paymentGateway;
    private ApiInterface apiInterface;
    private ConstraintLayout clMain;
    private AppCompatTextView tvNoSession;

    public WorkshopGroupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( R.layout.fragment_session, container, false );
        // The title belongs to the host activity's toolbar, so whichever fragment creates its view
        // last decides the text shown there.
        TextView toolbarTitle = requireActivity().findViewById( R.id.toolbar_title_text_view );
        toolbarTitle.setText( getString( R.string.home ) );
        rcSession = view.findViewById( R.id.rcSession );
        clMain = view.findViewById( R.id.clMain );
        tvNoSession = view.findViewById( R.id.tvNoSession );
        setAdapter();
        getSession();
        return view;
    }

    private void setAdapter() {
        sessionListAdapter = new SessionListAdapterTwo( requireContext() );
        rcSession.setLayoutManager( new LinearLayoutManager( requireContext() ) );
        rcSession.setAdapter( sessionListAdapter );

        // The item and the gateway are both serialized with Gson into string extras, and
        // SessionDetailActivity reads them under the keys sessionItem and razorpay.
        sessionListAdapter.setOnItemClickListener( data -> {
            Intent intent = new Intent( requireContext(), SessionDetailActivity.class );
            intent.putExtra( "sessionItem", new Gson().toJson( data ) );
            intent.putExtra( "razorpay", new Gson().toJson( paymentGateway ) );
            startActivity( intent );


        } );
    }


    private void getSession() {
        showProgress();
        apiInterface = ApiClient.getClient().create( ApiInterface.class );
        //CREATE CALL OBJECT
        Call<SessionResponse> responseCall = apiInterface.getSession();
        responseCall.enqueue( new Callback<SessionResponse>() {
            @Override
            public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                // isSuccessful covers status codes 200 to 299; the progress indicator is dismissed
                // on every branch so it does not stay on screen.
                if (response.isSuccessful()) {
                    dismissProgress();
                    // A null list and an empty list both show the no-session text; only a
                    // non-empty list replaces the adapter's data and reveals the RecyclerView.
                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                        rcSession.setVisibility( View.VISIBLE );
                        tvNoSession.setVisibility( View.GONE );
                        paymentGateway = response.body().getPaymentGateway();
                        sessionListAdapter.update( response.body().getData() );
                        sessionListAdapter.notifyDataSetChanged();
                    } else {
                        rcSession.setVisibility( View.GONE );
                        tvNoSession.setVisibility( View.VISIBLE );
                    }

                } else {
                    dismissProgress();
                    try {
                        Gson gson = new Gson();
                        // The error body is read as a stream, which can be consumed only once; a
                        // missing or malformed body lands in the catch below, and status codes
                        // other than 409, 401, 400 and 404 show nothing.
                        MyErrorMessage message = gson.fromJson( response.errorBody().charStream(), MyErrorMessage.class );
                        if (response.code() == 409) {
                            Snackbar.make( clMain, message.getMessage(), Snackbar.LENGTH_LONG ).show();
                        } else if (response.code() == 401) {
                            Snackbar.make( clMain, message.getMessage(), Snackbar.LENGTH_LONG ).show();

                        } else if (response.code() == 400) {
                            Snackbar.make( clMain, message.getMessage(), Snackbar.LENGTH_LONG ).show();
                        } else if (response.code() == 404) {
                            Snackbar.make( clMain, message.getMessage(), Snackbar.LENGTH_LONG ).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        // getContext is checked because the response can arrive after the fragment
                        // has been detached, when requireContext would throw.
                        if (getContext() != null)
                            AndroidUtils.showToast( requireContext(), getResources().getString( R.string.failure_msg ) );
                    }

                }

            }

            @Override
            public void onFailure(Call<SessionResponse> call, Throwable t) {
                dismissProgress();
                Log.e( "WorkshopGroupFragment", "onFailure: " + t.getMessage() );
                // The toast is skipped if the fragment was detached before the call finished.
                if (getContext() != null)
                    AndroidUtils.showToast( requireContext(), getResources().getString( R.string.failure_msg ) );
            }
        } );


    }

    @Override
    public void onDestroyView() {
        // The rejoin button on HomePageActivity is hidden whenever this page's view is torn down,
        // for example when the ViewPager drops it.
        super.onDestroyView();
        ((HomePageActivity)requireActivity()).mFloatingReJoin.setVisibility(View.GONE);
    }
}
