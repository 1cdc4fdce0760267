/*
 * Shows a bottom sheet with report, hide and cancel entries for a feed post. The constructor takes
 * the flag reasons and a listener and builds the views at once. clicked_position records the
 * tapped row and may replace the listener. Report opens a ReportDialogClass with the reason list,
 * the listener and the source_post string, then cancels this sheet. Hide sends the stored position
 * to the listener's onClickHideIcon. The class also implements AllFeedAdaptersOnClickListener with
 * empty bodies, while the events it acts on go to the held listener.
 */
package com.caldelio.wellcure;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.utils.ReportDialogClass;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ReportBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener, AllFeedAdaptersOnClickListener {

    private Context context;
    /**
     * Handed unchanged to each ReportDialogClass created when report is tapped.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList;
    private ReportDialogClass reportDialogClass;
    private Button cancelButton;
    private TextView reportTextView, hideTextView;
    private int mPosition;
    /**
     * Set in the constructor and possibly replaced by clicked_position; whichever was set last
     * receives the hide and report events.
     */
    private AllFeedAdaptersOnClickListener itemClickListener;

    public ReportBottomSheetDialog(@NonNull Context context, ArrayList<GetFlaggedTypes> flaggedTypesList, AllFeedAdaptersOnClickListener itemClickListener) {
        super(context, R.style.ReportDialog);
        this.context = context;
        this.flaggedTypesList = flaggedTypesList;
        this.itemClickListener = itemClickListener;
        // Wires the views before the dialog can be shown.
        create();
    }

    public void create() {
        View view = getLayoutInflater().inflate(R.layout.custom_report_popup_menu, null);
        setContentView(view);
        BottomSheetBehavior.from((View) view.getParent());
        new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
        cancelButton = findViewById(R.id.cancel_report_dialog);
        reportTextView = findViewById(R.id.report);
        hideTextView = findViewById(R.id.hide);
        hideTextView.setOnClickListener(this);
        reportTextView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Call this before the sheet is shown so hide reports the right row; mPosition stays 0 until
     * then.
     */
    public void clicked_position(int clickedPosition, AllFeedAdaptersOnClickListener itemClickListener) {
        this.mPosition = clickedPosition;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report:
                // A new report dialog is built on every tap, so it gets the reason list and
                // listener held at that moment.
                reportDialogClass = new ReportDialogClass(context, flaggedTypesList, itemClickListener, context.getResources().getString(R.string.source_post));
                // Lets a touch outside the report dialog close it.
                reportDialogClass.setCanceledOnTouchOutside(true);
                reportDialogClass.show();
                // cancel() runs any cancel listener set on this sheet before dismissing, whereas
                // the cancel button only calls dismiss().
                cancel();
                break;
            case R.id.hide:
                itemClickListener.onClickHideIcon(mPosition);
                cancel();
                break;
            case R.id.cancel_report_dialog:
                dismiss();
            default:
                break;
        }
    }

    /**
     * Every AllFeedAdaptersOnClickListener method from here down has an empty body; the real
     * handling happens in itemClickListener.
     */
    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void onClickHideIcon(int position) {

    }

    @Override
    public void onClickDelete(int position) {

    }

    @Override
    public void onClickEdit(int position) {

    }

    @Override
    public void onClickHelpVote(int position) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickShareIcon(int position) {

    }

    @Override
    public void onClickViewContainer(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }
}
