/*
 * Lists report reasons in a RecyclerView, one text row per flagged type, and turns a tap into a
 * report for the chosen reason. The tap sends the type's id as a string, together with the source
 * given at construction, to the listener. It then dismisses the dialog that hosts the list.
 */
package com.caldelio.wellcure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.utils.ReportDialogClass;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportAdapterViewHolder> {

    private ArrayList<GetFlaggedTypes> flaggedTypesList;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    private ReportDialogClass reportDialog;
    /**
     * Holds the last chosen flagged type id, written on each tap just before it is passed on.
     */
    private String tag_id;
    /**
     * Passed through unchanged with every tap, so the listener receives the same source value for
     * each report from this list.
     */
    private String source;

    public ReportAdapter(Context context, ArrayList<GetFlaggedTypes> flaggedTypesList,
                         AllFeedAdaptersOnClickListener itemClickListener, ReportDialogClass reportDialog, String source) {
        this.context = context;
        this.flaggedTypesList = flaggedTypesList;
        this.itemClickListener = itemClickListener;
        this.reportDialog = reportDialog;
        this.source = source;
    }

    @Override
    public ReportAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_filter_dialog_recycler_view, viewGroup, false);
        return new ReportAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportAdapterViewHolder reportAdapterViewHolder, int i) {
        reportAdapterViewHolder.tagName.setText(flaggedTypesList.get(i).getFlagged_type_desc());

        // The click reads the entry at the position captured at bind time and converts its id with
        // String.valueOf. It notifies the listener and only then dismisses the dialog.
        reportAdapterViewHolder.tagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag_id = String.valueOf(flaggedTypesList.get(i).getFlagged_type_id());
                itemClickListener.onClickReportIcon(tag_id, source);
                reportDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return flaggedTypesList.size();
    }

    /**
     * Holds the single text view that shows a reason's description.
     */
    public class ReportAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tagName;

        public ReportAdapterViewHolder(View itemView) {
            super(itemView);
            tagName = (TextView) itemView.findViewById(R.id.tag_name);
        }
    }
}
