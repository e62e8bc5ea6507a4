/*
 * Shows a fixed progress layout in a dialog that the back key cannot dismiss.
 */
package com.lc.tgxm.dialog;

import android.content.Context;

import com.lc.tgxm.R;

public class MProgressDialog extends BaseDialog {


    public MProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);

    }


}
