/*
 * Dialog with no title bar and a transparent window background. Cancelling on an outside touch is
 * switched on only when the third constructor passes true; otherwise it stays at the theme
 * default.
 */
package com.syrabex.create.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

public class FullscreenDialog extends Dialog {
    private boolean mSetCancelOnTouchOutside = false;    //Default will not be cancel when touch out side.

    public FullscreenDialog(Context context) {
        super(context);
    }

    public FullscreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FullscreenDialog(Context context, boolean setCancelOnTouchOutside) {
        super(context);
        mSetCancelOnTouchOutside = setCancelOnTouchOutside;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate, because window features must be
        // set before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        if (mSetCancelOnTouchOutside){
            this.setCanceledOnTouchOutside(true);
        }
    }
}
