/*
 * Shows a bottom sheet with an edit option and a cancel button for one query row. The opener
 * passes the row index as the "position" argument and usually a listener through setEditListener.
 * Tapping edit reports that index to the listener and closes the sheet; cancel only closes it.
 */
package com.caldelio.wellcure.Fragment.Queries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.queryListener.EditQueryListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class EditBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextView txtEdit;
    private Button btnCancel;
    private View view;
    /**
     * Set by setEditListener; it is null after the sheet is recreated by the system and is then
     * filled lazily on the first click.
     */
    private EditQueryListener EditQueryListener;
    private int position;

    public EditBottomFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bottom_edit, container, false);
        txtEdit = view.findViewById(R.id.txt_edit);
        btnCancel = view.findViewById(R.id.btn_cancel);
        txtEdit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 0 when the key is missing; with no arguments bundle at all, position
            // keeps its field default of 0.
            position = bundle.getInt("position", 0);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // After recreation the listener is the host that opened the sheet.
        if (EditQueryListener == null) {
            // The parent fragment wins when it implements EditQueryListener; otherwise the
            // activity is cast, so it must implement the interface.
            EditQueryListener = getParentFragment() instanceof EditQueryListener ? (EditQueryListener) getParentFragment() : (EditQueryListener) getActivity();
        }
        switch (id) {
            case R.id.txt_edit:
                EditQueryListener.onQueryEditClick(position);
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setEditListener(EditQueryListener click) {
        EditQueryListener = click;
    }

}
