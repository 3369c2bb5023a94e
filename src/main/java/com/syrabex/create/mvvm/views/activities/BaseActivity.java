/*
 * Keeps one shared progress dialog that several callers can hold at once, each identified by a
 * tag. showProgress creates the dialog on first use, shows it and records the tag. dismissProgress
 * with a tag releases only that tag and hides the dialog when none remain, while the no-argument
 * form releases all of them. For example, after showing A and B and then dismissing A, the dialog
 * stays visible until B is dismissed.
 */
package com.syrabex.create.mvvm.views.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;

import laola1.wrc.R;

public class BaseActivity extends FragmentActivity {
    private Dialog progressDialog;
    private ProgressBar progressBar;
    // Ids of callers currently holding the progress dialog open
    private ArrayList<String> progressIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void showProgress(String fragmentTag) {
        if (progressDialog == null) {
            createProgress();
        }
        Log.e("BaseActivity", "showProgress#" + fragmentTag + ", " + isProgressShowing() + ", " + progressIds.contains(fragmentTag));
        if (!isProgressShowing())
            progressDialog.show();

        // A tag is recorded only once, so repeated shows with the same tag are released by a
        // single dismiss.
        if (!progressIds.contains(fragmentTag)) {
            progressIds.add(fragmentTag);
        }
    }

    private void createProgress() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
        // Tints the spinner with the pop-up theme's primary background colour; the window is then
        // made transparent so only this layout is visible.
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(ThemeEngine.getInstance().popUpTheme.getBody().getBackground().getPrimaryColor().getCode()), PorterDuff.Mode.SRC_ATOP);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog cannot be cancelled by touch or back, so it closes only through
        // dismissProgress.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    // The dialog is only dismissed once no caller still holds it
    public void dismissProgress(String fragmentTag) {
        // Removing an unknown tag changes nothing, but the dialog is still hidden if the list is
        // already empty.
        progressIds.remove(fragmentTag);
        progressIds.trimToSize();
        Log.e("BaseActivity", "dismissProgress#" + fragmentTag + ", " + progressIds.isEmpty() + ", " + progressIds.size());
        if (progressIds.isEmpty()) {
            if (isProgressShowing())
                progressDialog.dismiss();
        }
    }

    public void dismissProgress() {
        Log.e("BaseActivity", "dismissAll#" + progressIds.isEmpty() + ", " + progressIds.size());
        progressIds.clear();
        progressIds.trimToSize();
        if (isProgressShowing())
            progressDialog.dismiss();
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
    public void showMessage(String message){
        // String.valueOf shows a null message as the text null instead of failing.
        Toast.makeText(this, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }
}
