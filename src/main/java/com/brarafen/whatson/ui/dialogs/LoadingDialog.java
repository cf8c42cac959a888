/*
 * Wraps a ProgressDialog with the common loading text. showDialog does nothing while a dialog is
 * already shown, and dismissDialog clears the reference. Either call can be repeated, and the
 * dialog can be shown again afterwards.
 */
package com.brarafen.whatson.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.brarafen.whatson.R;

public class LoadingDialog {

    private final Context context;

    private ProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, null,
                    context.getString(R.string.common_loading));
            // A back press or an outside touch won't close it; only dismissDialog does.
            progressDialog.setCancelable(false);
        }
    }
}
