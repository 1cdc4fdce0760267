package com.caldelio.wellcure.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.EventFilterAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.event.EventCategory;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Category filter sheet of the events list. Tapping a category closes the sheet and hands its id
 * and name to the listener's getPostByTag (see EventFilterAdapter); cancel only closes it.
 */
public class EventFilterDialogClass extends BottomSheetDialog {

    private Context context;
    private List<EventCategory> categoryList;
    private AllFeedAdaptersOnClickListener itemClickListener;
    private RecyclerView filterRecyclerView;
    private Button cancelButton;

    public EventFilterDialogClass(@NonNull Context context, List<EventCategory> categoryList, AllFeedAdaptersOnClickListener itemClickListener) {
        super(context, R.style.ReportDialog);
        this.context = context;
        this.categoryList = categoryList;
        this.itemClickListener = itemClickListener;
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.custom_filter_dialog, null);
        setContentView(view);
        filterRecyclerView = view.findViewById(R.id.filter_recycler_view);
        cancelButton = view.findViewById(R.id.cancel_button);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        filterRecyclerView.setAdapter(new EventFilterAdapter(context, categoryList, itemClickListener, this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
