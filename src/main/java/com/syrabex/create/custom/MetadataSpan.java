/*
 * A clickable text span that passes taps to a listener along with its type tag, value and display
 * text. It draws its text in the stored color and underlines it only for the types "tos",
 * "withdrawal" and "privacy".
 */
package com.syrabex.create.custom;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Objects;

public class MetadataSpan extends ClickableSpan {


    private final String type;
    private final String value;
    private final MetadataClickListener listener;
    private final String displayValue;
    private final Integer theme;


    public MetadataSpan(String type, String value, String displayValue, MetadataClickListener listener, Integer theme) {
        this.type = type;
        this.value = value;
        this.displayValue = displayValue;
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // The listener is not null-checked, so a span built with a null listener throws
        // NullPointerException when tapped.
        listener.onClick(type, value, displayValue);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // theme is unboxed to an int, so a null color throws here. Underlining is set both ways
        // because ClickableSpan's default updateDrawState turns it on.
        ds.setColor(theme);
        if (Objects.equals(type, "tos") || Objects.equals(type, "withdrawal") || Objects.equals(type, "privacy")) {
            ds.setUnderlineText(true);
        } else {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Receives the tapped span's type tag, its value, and the text shown for it.
     */
    public interface MetadataClickListener {
        void onClick(String type, String value, String displayValue);
    }

}
