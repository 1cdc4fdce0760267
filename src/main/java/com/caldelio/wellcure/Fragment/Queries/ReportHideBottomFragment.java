/*
 * Shows a bottom sheet with report, hide and cancel actions for one list row, given by the
 * "position" argument. Report and hide pass that index to a ReportHideEditDeleteListener and close
 * the sheet; cancel only closes it. The listener is set by setReportHideEditDeleteListener or,
 * when still null at click time, taken from the parent fragment or the activity, whichever
 * implements the interface first.
 */
package com.caldelio.wellcure.Fragment.Queries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.queryListener.ReportHideEditDeleteListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ReportHideBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextView txtReport, txtHide;
    private Button btnCancel;
    private View view;
    private int position;
    /**
     * Same callback type as EditDeleteBottomFragment; this sheet calls only onReportClick and
     * onHideClick.
     */
    private ReportHideEditDeleteListener reportHideEditDeleteListener;

    public ReportHideBottomFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_report_hide_bottom, container, false);
        txtReport = view.findViewById(R.id.txt_report);
        txtHide = view.findViewById(R.id.txt_hide);
        btnCancel = view.findViewById(R.id.btn_cancel);
        txtReport.setOnClickListener(this);
        txtHide.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, the same as when no arguments bundle was supplied.
            position = bundle.getInt("position", 0);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // After recreation the listener is the host that opened the sheet.
        if (reportHideEditDeleteListener == null) {
            // The parent fragment is preferred; the activity is used only when the parent does not
            // implement the listener.
            if (getParentFragment() instanceof ReportHideEditDeleteListener) {
                reportHideEditDeleteListener = (ReportHideEditDeleteListener) getParentFragment();
            } else if (getActivity() instanceof ReportHideEditDeleteListener) {
                reportHideEditDeleteListener = (ReportHideEditDeleteListener) getActivity();
            }
        }
        switch (id) {
            case R.id.txt_report:
                // If neither host implements the interface, the field stays null, and report or
                // hide just close the sheet without a callback.
                if (reportHideEditDeleteListener != null) {
                    reportHideEditDeleteListener.onReportClick(position);
                }
                dismiss();
                break;
            case R.id.txt_hide:
                if (reportHideEditDeleteListener != null) {
                    reportHideEditDeleteListener.onHideClick(position);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setReportHideEditDeleteListener(ReportHideEditDeleteListener reportHideEditDeleteListener) {
        this.reportHideEditDeleteListener = reportHideEditDeleteListener;
    }
}
