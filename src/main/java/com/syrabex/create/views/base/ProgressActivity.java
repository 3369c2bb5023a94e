package com.syrabex.create.views.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

/**
 * Base for screens with one modal progress indicator shared by several callers. A guarded caller
 * holds the indicator open under its guard name; the indicator closes only when no guard holds it.
 * Back and outside taps cannot close it.
 */
public abstract class ProgressActivity extends AppCompatActivity {
    private static final String UNGUARDED = "progress";
    private Dialog progressDialog;
    private final List<String> guards = new ArrayList<>();

    public void showProgress() {
        showProgressGuarded(UNGUARDED);
    }

    /**
     * Forgets every guard and closes the indicator.
     */
    public void dismissProgress() {
        guards.clear();
        if (isProgressShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressGuarded(String guard) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!guards.contains(guard)) {
            guards.add(guard);
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_progress);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressGuarded(String guard) {
        guards.remove(guard);
        if (guards.isEmpty() && isProgressShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        if (isProgressShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
