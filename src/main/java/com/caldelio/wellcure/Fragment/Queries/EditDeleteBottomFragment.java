/*
 * Shows a bottom sheet offering edit, delete and cancel for one list row, identified by the
 * "position" argument. Edit and delete forward that index to a ReportHideEditDeleteListener and
 * close the sheet; cancel just closes it. The listener comes from setReportHideEditDeleteListener,
 * or from the host activity when that field is still null at click time.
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

public class EditDeleteBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextView txtEdit, txtDelete;
    private Button btnCancel;
    private View view;
    private int position;
    /**
     * Same callback type as ReportHideBottomFragment; this sheet calls only its onEditClick and
     * onDeleteClick methods.
     */
    private ReportHideEditDeleteListener reportHideEditDeleteListener;

    public EditDeleteBottomFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bottom_edit_delete, container, false);
        txtEdit = view.findViewById(R.id.txt_edit);
        txtDelete = view.findViewById(R.id.txt_delete);
        btnCancel = view.findViewById(R.id.btn_cancel);
        txtEdit.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 when absent, so a missing argument targets the first row.
            position = bundle.getInt("position", 0);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // After recreation the listener is the activity that opened the sheet.
        if (reportHideEditDeleteListener == null) {
            // No parent fragment is consulted here: the activity is cast directly, so it must
            // implement the listener whenever none was set.
            reportHideEditDeleteListener = (ReportHideEditDeleteListener) getActivity();
        }
        switch (id) {
            case R.id.txt_edit:
                reportHideEditDeleteListener.onEditClick(position);
                dismiss();
                break;
            case R.id.txt_delete:
                reportHideEditDeleteListener.onDeleteClick(position);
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
