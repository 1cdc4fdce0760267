/*
 * Everything is built once, in the constructor: the fields keep its arguments for initView, which
 * inflates dialog_report, makes it the sheet's content and binds a ReportAdapter that is given
 * this dialog so it can close the sheet after a pick.
 */
package com.caldelio.wellcure.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.ReportAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Sheet listing the report reasons. Tapping a reason passes its id and the source (a post or a
 * message/comment, from R.string.source_post or R.string.source_message) to the listener's
 * onClickReportIcon and closes the sheet (see ReportAdapter); cancel only closes it.
 */
public class ReportDialogClass extends BottomSheetDialog {

    private Context context;
    private ArrayList<GetFlaggedTypes> flaggedTypesList;
    private AllFeedAdaptersOnClickListener itemClickListener;
    private String source;
    private RecyclerView reportRecyclerView;
    private Button cancelButton;

    public ReportDialogClass(@NonNull Context context, ArrayList<GetFlaggedTypes> flaggedTypesList,
                             AllFeedAdaptersOnClickListener itemClickListener, String source) {
        // The ReportDialog style is the same one the filter sheets pass to BottomSheetDialog.
        super(context, R.style.ReportDialog);
        this.context = context;
        this.flaggedTypesList = flaggedTypesList;
        this.itemClickListener = itemClickListener;
        this.source = source;
        // initView must run after the fields are set, since it reads the context, list, listener
        // and source from them.
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_report, null);
        // Inflating with a null parent ignores the root's layout parameters; setContentView then
        // places the view inside the sheet.
        setContentView(view);
        reportRecyclerView = view.findViewById(R.id.report_recycler_view);
        cancelButton = view.findViewById(R.id.cancel_button);
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the source string unchanged, so each tapped row can report where it
        // came from before it dismisses the sheet.
        reportRecyclerView.setAdapter(new ReportAdapter(context, flaggedTypesList, itemClickListener, this, source));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
