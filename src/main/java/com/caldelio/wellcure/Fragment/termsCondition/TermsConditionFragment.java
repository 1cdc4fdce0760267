/*
 * Shows a dialog with cancel and agree actions, plus links to the terms of use and the privacy
 * policy. onCreateView wires all four text views to the single onClick handler. Cancel and agree
 * report to the listener passed in through receiveTermsListener and then close the dialog. The two
 * links open WebViewActivity with a title string as an extra. receiveTermsListener must be called
 * before cancel or agree is tapped, since onClick calls the stored listener directly.
 */
package com.caldelio.wellcure.Fragment.termsCondition;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.caldelio.wellcure.listener.termsConditionListener.TermsAndConditionListener;

public class TermsConditionFragment extends DialogFragment implements View.OnClickListener {
    View view;
    private TextView txtCancel,txtIAgree,txtTerms,txtPrivacy;
    TermsAndConditionListener termsAndConditionListener;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate( R.layout.fragment_terms_condition, container, false );
        txtCancel=view.findViewById( R.id.txt_cancel );
        txtIAgree=view.findViewById( R.id.txt_iAgree );
        txtTerms=view.findViewById( R.id.txt_terms );
        txtPrivacy=view.findViewById( R.id.txt_view_privacy );
        txtCancel.setOnClickListener( this );
        txtIAgree.setOnClickListener( this );
        txtTerms.setOnClickListener( this );
        txtPrivacy.setOnClickListener( this );
        // The transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame; it relies on getDialog(), so the fragment has to be shown as a
        // dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    public void receiveTermsListener(TermsAndConditionListener listener) {
        termsAndConditionListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancel:
                termsAndConditionListener.cancelSelected(  );
                dismiss();
                break;
            case R.id.txt_iAgree:
                termsAndConditionListener.iAgreeSelected(  );
                dismiss();
                break;
            case R.id.txt_terms:
                Intent intent=new Intent( getContext(),WebViewActivity.class );
                // Both the extra key and its value come from string resources: the key is the
                // toolbar_text string and the value names the page to show, so WebViewActivity
                // must read the extra under that same key.
                intent.putExtra( getResources().getString( R.string.toolbar_text ),getResources().getString( R.string.terms_of_use ) );
                startActivity( intent );
                break;
            case  R.id.txt_view_privacy:
                Intent intent1=new Intent( getContext(),WebViewActivity.class );
                intent1.putExtra( getResources().getString( R.string.toolbar_text ),getResources().getString( R.string.privacy_and_policy ) );
                startActivity( intent1 );
                break;
        }
    }
}
