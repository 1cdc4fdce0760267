package com.caldelio.wellcure.utils;

import android.content.Context;
import android.view.View;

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

    public FilterDialogClass(@NonNull Context context, ArrayList<BodyWisdomTag> tagList, AllFeedAdaptersOnClickListener itemClickListener) {
        // Chains to the protected constructor so the style is set in one place. Subclasses call
        // that constructor and supply their own adapter.
        this(context);
        // The dialog is handed to the adapter so that a tap on a tag can dismiss it.
        showList(new FilterAdapter(context, tagList, itemClickListener, this));
    }

    protected FilterDialogClass(@NonNull Context context) {
        super(context, R.style.ReportDialog);
    }

    /**
     * Call this once per dialog. Each call inflates and sets a fresh layout, replacing the
     * previous content.
     */
    protected void showList(RecyclerView.Adapter<?> adapter) {
        // Inflated without a parent because setContentView places the view inside the sheet's own
        // container.
        View view = getLayoutInflater().inflate(R.layout.custom_filter_dialog, null);
        setContentView(view);
        RecyclerView filterRecyclerView = view.findViewById(R.id.filter_recycler_view);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        filterRecyclerView.setAdapter(adapter);
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
