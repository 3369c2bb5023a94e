/*
 * Renders one selectable user profile tile. The constructors inflate the user_profile_view layout
 * and cache its child views. setProfile then fills in the avatar, name and kids badge from a
 * UserProfile, and the setters restyle those views from color strings resolved through
 * ThemeEngine. setSelected and setUnSelected toggle the selection ring, the tick and the
 * highlighted background, while the edit button reports the current profile to an optional
 * EditProfileClickListiner. setProfile must run before any method that reads the stored profile,
 * since those methods dereference it.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.syrabex.create.mvvm.rest.models.mpx.profile.PROFILE_TYPE;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.models2.UserProfile;

import de.hdodenhof.circleimageview.CircleImageView;

import laola1.wrc.R;

public class ProfileSelectionView extends LinearLayout {
    private CircleImageView circleImageView;
    private UserProfile profile;
    private CircleImageView selectionView;
    private TextView nameView;
    private CircleImageView selectionTick;
    private CardView tickView;
    private TextView kidsPlaceholder;
    private EditProfileClickListiner editProfileClickListiner;
    private ConstraintLayout parentView;
    private ImageView editView;

    public String getProfileName() {
        return profile.getName();
    }

    /**
     * Writes the flag onto the UserProfile object held here, which is the same instance passed to
     * setProfile, so other holders of that profile see the change.
     */
    public void setDeleteEnabled(Boolean deleteEnabled) {
        profile.setDeleteEnabled(deleteEnabled);
    }

    public void setTextColor(String color) {
        nameView.setTextColor(ThemeEngine.getColor(color));
    }

    public void setStrokeColor(String color) {
        // The selection ring's background must be a GradientDrawable or the cast fails; the stroke
        // width of 7 is in pixels and the ring's fill is left untouched.
        GradientDrawable gradientDrawable = (GradientDrawable) selectionView.getBackground();
        gradientDrawable.setStroke(7, ThemeEngine.getColor(color));
    }

    public void setTickColor(String color) {
        tickView.setCardBackgroundColor(ThemeEngine.getColor(color));
    }

    public void setBackground(String color) {
        parentView.setBackgroundColor(ThemeEngine.getColor(color));
    }

    public void setPlaceholderTextColor(String color) {
        kidsPlaceholder.setTextColor(ThemeEngine.getColor(color));
    }

    public void setPlaceholderText(String placeholder) {
        kidsPlaceholder.setText(placeholder);
    }

    public void setEditImageTint(String color) {
        // A null color falls back to a fixed hex value, so the edit icon is always tinted.
        if (color != null)
            editView.setColorFilter(ThemeEngine.getColor(color));
        else editView.setColorFilter(ThemeEngine.getColor("#ffe300"));
    }

    public ProfileSelectionView(Context context) {
        super(context);
        init();
    }

    public ProfileSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors share this method, so every instance has its child views cached
     * before any setter runs; each lookup depends on an id in the inflated layout.
     */
    void init() {
        View.inflate(getContext(), R.layout.user_profile_view, this);
        editView = findViewById(R.id.edit_btn);
        parentView = findViewById(R.id.parent_view);
        selectionView = findViewById(R.id.selection_bg);
        nameView = findViewById(R.id.name_view);
        kidsPlaceholder = findViewById(R.id.kids_placeholder);
        circleImageView = findViewById(R.id.circleImageView);
        selectionTick = findViewById(R.id.selection_tick);
        selectionTick = findViewById(R.id.selection_tick);
        tickView = findViewById(R.id.tick_view);
        int color = getResources().getColor(R.color.black);
        // MULTIPLY with an opaque black source keeps the tick image's alpha but sets every color
        // channel to zero, so the tick always draws black.
        selectionTick.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is read at click time, so the button reports whatever setProfile
                // last stored; with no listener set the click does nothing.
                if (editProfileClickListiner != null) {
                    editProfileClickListiner.onEditProfileClicked(profile);
                }
            }
        });
    }

    public interface EditProfileClickListiner {
        void onEditProfileClicked(UserProfile userProfile);
    }

    /**
     * Only the KID type shows the kids placeholder; every other type, including a null type, hides
     * it.
     */
    public void setProfile(UserProfile profile) {
        this.profile = profile;
        if (profile.getType() == PROFILE_TYPE.KID) {
            setAsKidsProfile();
        } else {
            setAsAdultProfile();
        }
        // Avatar and name must be non-null, because both setters call isEmpty on them.
        setImage(profile.getAvatar());
        setName(profile.getName());
    }

    private void setAsAdultProfile() {
        kidsPlaceholder.setVisibility(GONE);
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setSelected() {
        selectionView.setVisibility(VISIBLE);
        tickView.setVisibility(VISIBLE);
        // The tick color is read from the profile-management selector style on every call, so a
        // configuration change shows up at the next selection.
        setTickColor(ContentfulUtil.Companion.getFeatureProfileManagement().getThemeProfileList().getCompositeStyle().getSelectorStyle().getSelected().getImage().getCode());
        parentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selection_bg));
    }

    public void setUnSelected() {
        selectionView.setVisibility(GONE);
        tickView.setVisibility(GONE);
        // Deselecting sets a transparent background, which also clears any color applied earlier
        // through setBackground.
        parentView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public void setAsKidsProfile() {
        kidsPlaceholder.setVisibility(VISIBLE);
    }

    public void setName(String name) {
        // An empty name keeps whatever text the name view already shows.
        if (!name.isEmpty()) {
            nameView.setText(name);
        }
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
     * Replaces any earlier listener; passing null turns the edit button's clicks into no-ops.
     */
    public void setEditableListener(EditProfileClickListiner editProfileClickListiner) {
        this.editProfileClickListiner = editProfileClickListiner;
    }

    /**
     * Glide ties the request to the circular image view, so a later call cancels any earlier load
     * still pending for that view.
     */
    public void setImage(String image) {
        if (!image.isEmpty()) {
            Glide.with(getContext()).load(image).into(circleImageView);
        } else {
            // Fall back to the first configured avatar
            Glide.with(getContext()).load(ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0)).into(circleImageView);
        }
    }

    public void setEditable(boolean isEditable) {
        if (isEditable) {
            editView.setVisibility(VISIBLE);
        } else {
            editView.setVisibility(GONE);
        }
    }
}
