/*
 * Modal, untitled loading dialog that back presses and touches outside cannot close, so whatever
 * shows it must also dismiss it.
 */
package com.welrozo.filerecovery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.welrozo.filerecovery.R;

public class LoadingDialog extends Dialog {

    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_loading_dialog);
    }
}
