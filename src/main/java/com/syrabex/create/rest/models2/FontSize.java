/*
 * Returns 15 on a tablet and 12 otherwise, and ignores its argument.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.CreateApp;

public class FontSize {
    int getFontSize(String fontSize) {
        if(CreateApp.getsInstance().isTablet()){
            return 15;
        }
            return 12;
    }
}
