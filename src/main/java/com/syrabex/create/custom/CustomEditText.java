/*
 * Provides an edit field whose text and hint come from message keys in XML attributes and whose
 * typeface is loaded from assets by font index. Construction reads the attributes once, then a
 * local broadcast receiver, registered only while the view is attached, reapplies both keys
 * through updateText when the locale changes. Every background, null included, is wrapped before
 * it reaches the platform. A back key seen before the input method handles it is reported to an
 * optional listener without being consumed.
 */
package com.syrabex.create.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.models.AppMessages;
import com.syrabex.createv2.R;

public class CustomEditText extends AppCompatEditText {

    public interface OnBackPreImeListener {
        void onBackPreIme();
    }

    /**
     * Set in initialize before attribute parsing, which reads it, and later used by setFont.
     */
    private Context context;

    private String messageId;
    private String hintId;

    private OnBackPreImeListener preImeListener;

    /**
     * Re-applying the message key replaces whatever the user has typed with the translated text.
     */
    private BroadcastReceiver localeChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_locale_changed".equalsIgnoreCase(intent.getAction())) {
                updateText();
            }
        }
    };

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CustomEditText(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
    }

    private void setCustomTypeFace(AttributeSet attrs) {
        if (attrs != null) {
            try {
                // Reads the CustomEditText styleable: index 0 is the text key, 1 the font index
                // (default 0) and 2 the hint key.
                TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
                int customFontIndex = attributeArray.getInt(1, 0);
                messageId = attributeArray.getString(0);
                hintId = attributeArray.getString(2);
                // Text is applied before the font loads, so it is shown even if the font lookup
                // throws.
                updateText();

                Typeface customFont = Typeface.createFromAsset(context.getAssets(),
                        AppConstants.FONT.FONT_FOLDER_NAME +
                                SyrabexFont.getFontNameFromIndex(customFontIndex) +
                                AppConstants.FONT.FONT_EXTENSION);
                setTypeface(customFont, 0);
                attributeArray.recycle();
            } catch (Exception e) {
                // Any failure is only logged, leaving the default typeface.
                Log.d("Exception ", "CustomEditText SetCustomTypeFace " + e);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver exists only between attach and detach, so detached fields neither update
        // nor stay registered.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                localeChangeListener,
                new IntentFilter("action_locale_changed"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                localeChangeListener);
    }

    private void updateText() {
        if (messageId != null) {
            setText(AppMessages.get(messageId));
        }
        if (hintId != null) {
            setHint(AppMessages.get(hintId));
        }
    }

    public void setFont(SyrabexFont fontValue){
        Typeface customFont = Typeface.createFromAsset(context.getAssets(),
                AppConstants.FONT.FONT_FOLDER_NAME +
                        fontValue.toString() +
                        AppConstants.FONT.FONT_EXTENSION);
        setTypeface(customFont, 0);
    }

    @Override
    public void setBackground(Drawable backgroundDrawable) {
        // Unlike CustomButton, a null background is wrapped too instead of clearing the
        // background.
        super.setBackground(new SyrabexBackgroundDrawable(backgroundDrawable));
    }

    @Override
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        super.setBackgroundDrawable(new SyrabexBackgroundDrawable(backgroundDrawable));
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is told first, then the super call still handles the key, so the back
        // action proceeds as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && preImeListener != null) {
            preImeListener.onBackPreIme();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setPreImeListener(OnBackPreImeListener preImeListener) {
        this.preImeListener = preImeListener;
    }
}
