/*
 * Turns an incoming link into saved preferences and then hands over to SplashActivity. The link
 * text is split on "/", and the last three segments decide what is stored through
 * PreferencesHelper: a confirmation type with its code and email, a footer menu type, a media id
 * and a media type. A season number is taken from the full link text. Any exception skips the
 * remaining steps, and the activity just finishes.
 */
package com.syrabex.create.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syrabex.create.helpers.PreferencesHelper;

public class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Uri uri;
            uri = getIntent().getData();
            Intent intentdeep = new Intent(this, SplashActivity.class);
            if (getIntent() != null) {
                PreferencesHelper helper = new PreferencesHelper();
                // Clears any season saved by an earlier link, so a season is stored only when this
                // link carries one.
                helper.saveDeepLinkSeasonNumberId(null);
                String[] uriList = uri != null ? uri.toString().split("/") : new String[0];
                if (uriList.length > 1) {
                    String typestring = uriList[uriList.length - 2];
                    String menuType = uriList[uriList.length - 3];
                    if (typestring != null && (typestring.contains("emailconfirmation") || typestring.contains("migratepassword") || typestring.contains("resetpassword"))) {
                        helper.saveDeepLinkConfirmType(typestring);
                        if (uriList[uriList.length - 1].contains("e=")) {
                            String emailString = uriList[uriList.length - 1];
                            // For a last segment abc?e=name, the email is name, taken after the
                            // last e=, and the code is abc, taken before the first ?.
                            String deepLinkEmail = emailString.substring(emailString.lastIndexOf("e=") + 2);
                            String deepLinkCode = emailString.substring(0, emailString.indexOf("?"));
                            helper.saveDeepLinkEmail(deepLinkEmail);
                            helper.saveDeepLinkConfirmCode(deepLinkCode);
                        }
                    } else if (menuType != null && (menuType.contains("footer"))) {
                        helper.saveDeepLinkMenuType(uriList[uriList.length - 1]);
                    }
                }
                String slugString = uriList.length > 1 ? uriList[uriList.length - 1] : "";
                String deepLinkMediaId = "";
                if (slugString != null && !slugString.isEmpty()) {
                    // A slug such as 123_title gives the media id 123. Without an underscore, the
                    // id is the text after the last / with the query removed; if there is no ?,
                    // lastIndexOf returns -1, substring throws, and the catch keeps the text after
                    // the last / unchanged.
                    if (slugString.contains("_")) {
                        String[] strings = slugString.split("_");
                        if (strings.length > 0) {
                            deepLinkMediaId = strings[0];
                        }
                    } else {
                        try {
                            String qParam = uri.toString().substring(uri.toString().lastIndexOf("?"));
                            deepLinkMediaId = uri.toString().substring(uri.toString().lastIndexOf("/")).replace(qParam, "").replace("/", "");
                        } catch (Exception e) {
                            deepLinkMediaId = uri.toString().substring(uri.toString().lastIndexOf("/")).replace("/", "");
                        }
                    }
                }
                if (uri != null && !uri.toString().isEmpty() && uri.toString().contains("seasonNumber=")) {
                    // Takes the text after the first seasonNumber=, up to any later occurrence;
                    // for example, seasonNumber=2 at the end gives 2.
                    String[] s = uri.toString().split("seasonNumber=");
                    helper.saveDeepLinkSeasonNumberId(s[1]);
                }
                helper.saveDeepLinkMediaId(deepLinkMediaId);
                if (uriList.length > 3) {
                    helper.saveDeepLinkMediaType(uriList[uriList.length - 3]);
                }

                startActivity(intentdeep);
                intentdeep.putExtras(getIntent());
                intentdeep.setData(getIntent().getData());
            }
        } catch (Exception e) {
        }
        // Runs whether or not parsing succeeded, so this screen closes after every link.
        finish();
    }
}
