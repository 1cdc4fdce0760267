/*
 * Gives fragments one shared loader dialog: showProgress creates it once on the host activity and
 * reuses it, and dismissProgress hides it if it exists.
 */
package com.caldelio.wellcure.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.caldelio.wellcure.R;

public class CoreFragment extends Fragment {

    //Loader
    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            // requireActivity throws if the fragment is not attached, so call showProgress only
            // while attached.
            progressDialog = new ProgressDialog(requireActivity());
        }
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        // The user cannot cancel the dialog, so only dismissProgress can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
