/*
 * A compound avatar view: it inflates single_user_profile_view, loads a circular image with Glide,
 * and shows or hides a selection background card and a tick card together. Every constructor runs
 * init to bind the views and tint the tick black. setSelected and setUnSelected toggle both cards
 * at once, and setStrokeColor colors both cards.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.syrabex.create.mvvm.util.ContentfulUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import laola1.wrc.R;

public class ProfileSelectionImageView extends LinearLayout {
    private CircleImageView circleImageView;
    private CardView selectionView, tickView;
    private CircleImageView selectionTick;

    private String image;

    public ProfileSelectionImageView(Context context) {
        super(context);
        init();
    }


    /**
     * Both cards parse the same string, so if it cannot be parsed the first call throws and
     * neither card changes. The exception is swallowed, leaving the previous colors in place.
     */
    public void setStrokeColor(String color) {
        try {
            tickView.setCardBackgroundColor(Color.parseColor(color));
            selectionView.setCardBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            //do nothing
        }
    }

    public ProfileSelectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ProfileSelectionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {
        View.inflate(getContext(), R.layout.single_user_profile_view, this);
        selectionView = findViewById(R.id.selection_bg);
        circleImageView = findViewById(R.id.circleImageView);
        selectionTick = findViewById(R.id.selection_tick);
        tickView = findViewById(R.id.tick_view);
        int color = getResources().getColor(R.color.black);
        // MULTIPLY with opaque black turns every tick pixel black while keeping the tick's own
        // transparency.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        selectionTick.setColorFilter(porterDuffColorFilter);
    }

    public void setSelected() {
        selectionView.setVisibility(VISIBLE);
        tickView.setVisibility(VISIBLE);
    }


    public void setUnSelected() {
        selectionView.setVisibility(GONE);
        tickView.setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A null image throws NullPointerException at isEmpty. An empty string falls back to the first
     * avatar in the profile-management feature config, which is cast to String. The field keeps
     * the string passed in, so getImage returns "" rather than the fallback URL.
     */
    public void setImage(String image) {
        this.image = image;

        if (!image.isEmpty()) {
            Glide.with(getContext()).load(image).into(circleImageView);
        } else {
            String unkownAvtar = (String) ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0);
            Glide.with(getContext()).load(unkownAvtar).into(circleImageView);
        }
    }

    public String getImage(){
        return image;
    }
}
