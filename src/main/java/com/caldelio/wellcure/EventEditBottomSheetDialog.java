/*
 * Shows a bottom sheet for an event row that offers only edit and cancel. After construction, the
 * caller passes the tapped row position and a listener through clicked_position. Tapping edit
 * forwards that position to the listener's onClickEdit and closes the sheet; cancel only closes
 * it.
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

public class EventEditBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private Button cancelButton;
    private TextView editTextView;
    private int mPosition;
    /**
     * Set by clicked_position. The edit tap calls it directly, so it must be supplied before the
     * sheet is shown.
     */
    private AllFeedAdaptersOnClickListener itemClickListener;

    public EventEditBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.ReportDialog);
        this.context = context;
        create();
    }

    public void create() {
        // The event layout must contain the edit and cancel_report_dialog ids that the lookups
        // below use.
        View view = getLayoutInflater().inflate(R.layout.custom_edit_event_popup_menu, null);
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
        editTextView = findViewById(R.id.edit);

        // This sheet has no delete entry, so onClickDelete is never sent from here.
        editTextView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void clicked_position(int clickedPosition, AllFeedAdaptersOnClickListener itemClickListener) {
        this.mPosition = clickedPosition;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the edit and cancel ids are handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.edit:
                itemClickListener.onClickEdit(mPosition);
                dismiss();
                break;
            case R.id.cancel_report_dialog:
                dismiss();
                break;
        }
    }

}
