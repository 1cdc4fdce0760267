/*
 * Shows a bottom sheet with edit, delete and cancel entries for one item of a feed list. The
 * caller builds the dialog and then calls clicked_position to record the tapped row and the
 * listener to notify. That call must come before the sheet is shown. A tap on edit or delete
 * passes the stored position to the listener's matching callback and then dismisses the sheet,
 * while cancel only dismisses it.
 */
package com.caldelio.wellcure;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EditBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private Button cancelButton;
    private TextView editTextView, deleteTextView;
    /**
     * Row index set by clicked_position; it stays 0 until that call, so an edit or delete before
     * it reports position 0.
     */
    private int mPosition;
    /**
     * Set through clicked_position. onClick calls it directly for edit and delete, so it must be
     * supplied before either can be tapped.
     */
    private AllFeedAdaptersOnClickListener itemClickListener;

    public EditBottomSheetDialog(@NonNull Context context) {
        // Uses the ReportDialog style, which the event-edit and report sheets use as well.
        super(context, R.style.ReportDialog);
        this.context = context;
        // Builds and wires the views at once, so the click listeners are in place before the
        // dialog can be shown.
        create();
    }

    public void create() {
        // Inflated with no parent, because setContentView places the view in the dialog's own
        // sheet container.
        View view = getLayoutInflater().inflate(R.layout.custom_edit_popup_menu, null);
        setContentView(view);
        // view.getParent() is the sheet container created by setContentView, so this lookup
        // depends on running after that call.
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
        editTextView = findViewById(R.id.edit);
        deleteTextView = findViewById(R.id.delete);

        editTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Records the tapped row and the listener that the next edit or delete tap reports to.
     */
    public void clicked_position(int clickedPosition, AllFeedAdaptersOnClickListener itemClickListener) {
        this.mPosition = clickedPosition;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; a click from a view with any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.edit:
                itemClickListener.onClickEdit(mPosition);
                dismiss();
                break;
            case R.id.delete:
                itemClickListener.onClickDelete(mPosition);
                dismiss();
                break;
            case R.id.cancel_report_dialog:
                dismiss();
                break;
        }
    }
}
