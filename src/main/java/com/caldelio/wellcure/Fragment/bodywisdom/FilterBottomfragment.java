/*
 * Shows a bottom sheet dialog that holds a vertical list and a cancel button that closes the
 * sheet. onAttach stores the host context, and onCreateView then uses it for the list's layout
 * manager, so attach must come before the view is built. The host must be a FragmentActivity,
 * because onAttach casts to it.
 */
package com.caldelio.wellcure.Fragment.bodywisdom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.FilterAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class FilterBottomfragment extends BottomSheetDialogFragment implements View.OnClickListener {


    private AllFeedAdaptersOnClickListener itemClickListener;
    private RecyclerView filterRecyclerView;
    private FilterAdapter filterAdapter;
    private Context mContext;
    private Button cancelButton  ;
    /**
     * Field initializers run in declaration order, so this instance exists before the next line
     * asks it for the filter tag list.
     */
    CustomApplication application = new CustomApplication();
    /**
     * Filled once, when the fragment object is constructed, from the list returned by the
     * CustomApplication instance created above.
     */
    private ArrayList<BodyWisdomTag> tagArrayList = application.getBodyWisdomFilterTagList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.custom_filter_dialog, container, false);
        filterRecyclerView = (RecyclerView) view.findViewById(R.id.filter_recycler_view);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        // mContext was set in onAttach, which the fragment lifecycle runs before onCreateView.
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        filterRecyclerView.setAdapter(filterAdapter);
        cancelButton.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() closes the bottom sheet; the click has no other effect.
                dismiss();
            }
        });
        return view;

    }

    public void onAttach(Context context) {
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // a FragmentActivity.
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {

    }
}
