package com.caldelio.wellcure;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.caldelio.wellcure.listener.AddLinkListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Sheet that asks for a link address. Add hands the entered address to the listener set through
 * clicked_position and closes the sheet; cancel only closes it. The entered text stays in the
 * field, so a sheet that is shown again still holds the last address.
 */
public class AddLinkBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private EditText linkEditText;
    private Button addButton, cancelButton;
    private AddLinkListener addLinkListener;

    public AddLinkBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.ReportDialog);
        this.context = context;
        // The views are built here, so setText works before the sheet is first shown.
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_link, null);
        setContentView(view);
        linkEditText = view.findViewById(R.id.link_edit_text);
        addButton = view.findViewById(R.id.add_link_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Sets the listener that receives the entered address.
     */
    public void clicked_position(AddLinkListener addLinkListener) {
        this.addLinkListener = addLinkListener;
    }

    /**
     * Returns the address currently in the field.
     */
    public String getEditTextView() {
        // Surrounding whitespace is dropped, so "  a.com " comes back as "a.com". Whitespace alone
        // comes back as "".
        return linkEditText.getText().toString().trim();
    }

    /**
     * Puts an address into the field, for example a link already saved with the post.
     */
    public void setText(String link) {
        linkEditText.setText(link);
        // When a link is given, the cursor is placed after its last character, so typing carries
        // on from the end.
        if (link != null) {
            linkEditText.setSelection(linkEditText.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_link_button:
                String link = getEditTextView();
                // A blank or whitespace-only entry keeps the sheet open and marks the field with
                // an error. The listener is not called.
                if (link.isEmpty()) {
                    linkEditText.setError(context.getResources().getString(R.string.ownb_please_enter_link));
                    break;
                }
                // This needs a listener set through clicked_position first. The listener gets the
                // trimmed address before the sheet closes.
                addLinkListener.insertLink(link);
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            default:
                break;
        }
    }
}
