package com.caldelio.wellcure.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.FilterAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Tag filter sheet of the post, recipe and health journey feeds. Tapping a tag closes the sheet
 * and hands the tag's id and name to the listener's getPostByTag (see FilterAdapter); cancel only
 * closes it.
 */
public class FilterDialogClass extends BottomSheetDialog {

    private Context context;
    private ArrayList<BodyWisdomTag> tagList;
    private AllFeedAdaptersOnClickListener itemClickListener;
    private RecyclerView filterRecyclerView;
    private Button cancelButton;

    public FilterDialogClass(@NonNull Context context, ArrayList<BodyWisdomTag> tagList, AllFeedAdaptersOnClickListener itemClickListener) {
        super(context, R.style.ReportDialog);
        this.context = context;
        this.tagList = tagList;
        this.itemClickListener = itemClickListener;
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.custom_filter_dialog, null);
        setContentView(view);
        filterRecyclerView = view.findViewById(R.id.filter_recycler_view);
        cancelButton = view.findViewById(R.id.cancel_button);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        filterRecyclerView.setAdapter(new FilterAdapter(context, tagList, itemClickListener, this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
