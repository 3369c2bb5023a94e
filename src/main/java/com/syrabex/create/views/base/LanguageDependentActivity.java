package com.syrabex.create.views.base;

import android.content.Context;

import com.syrabex.create.helpers.LanguageHelper;

/**
 * Base of every screen: its context carries the language the user chose, so its resources and
 * layout direction follow that language.
 */
public abstract class LanguageDependentActivity extends ProgressActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.getLanguageContext(newBase));
    }
}
