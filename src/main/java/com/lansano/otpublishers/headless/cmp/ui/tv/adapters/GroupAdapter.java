/*
 * Adapts a JSON array of consent groups into focusable TV list rows and ties each row's focus and
 * key handling to the owning preference center fragment. Binding resets each recycled row to
 * default colors and text, then attaches focus and key listeners and sets explicit D-pad
 * neighbours for edge rows. Gaining focus selects a group, which either shows its details at once
 * or goes through a posted step that can smooth-scroll first. focusedPosition is shared between
 * the key handler, which records the row whose details were opened, and attachment, which gives
 * focus back to that row when it reappears.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.r;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Helper.LayoutDirectionHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.UI.Helper.EventHelper;
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper;
import com.lansano.otpublishers.headless.UI.Helper.KeyHelper;
import com.lansano.otpublishers.headless.UI.TVUI.adapter.TvFocusListener;
import com.lansano.otpublishers.headless.UI.TVUI.adapter.TvKeyListener;
import com.lansano.otpublishers.headless.UI.UIProperty.ItemColorScheme;
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty;
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils;
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.PreferenceCenterFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvConsentDialogFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConsentActionTask;
import unnamed.FocusRunnable;
import unnamed.LogHelper;

/**
 * RecyclerView adapter for the group list in the TV preference center. Each item shows a
 * group name and handles the D-pad focus logic for selecting and navigating between groups.
 */
public final class GroupAdapter extends RecyclerView.Adapter {

    /**
     * Passed to the accessibility checks that decide focus bridges and how selection is deferred.
     */
    public final r activity;

    /**
     * Source of rows; adapter position N reads element N, so the item count is its length and an
     * empty array shows no rows.
     */
    public final JSONArray groups;

    /**
     * Receives detail requests and owns the secondary adapter, consent dialog and button layout
     * that key handling reaches into.
     */
    public final PreferenceCenterFragment fragment;

    public final boolean moveFocusToButtons;
    public final boolean showBackButton;

    /**
     * Supplies the default, focused and selected color pairs applied on bind, focus and key
     * actions.
     */
    public final PcUIProperty uiProperty;

    /**
     * Starts at 0, so the first row takes focus when first attached; action 22 in onGroupKey moves
     * it to the row whose details were opened.
     */
    public int focusedPosition;

    public GroupAdapter(r activity, JSONArray groups, PreferenceCenterFragment fragment, PcUIProperty uiProperty, boolean showBackButton, boolean moveFocusToButtons) {
        this.activity = activity;
        this.groups = groups;
        this.fragment = fragment;
        this.uiProperty = uiProperty;
        this.showBackButton = showBackButton;
        this.moveFocusToButtons = moveFocusToButtons;
    }

    @Override
    public final int getItemCount() {
        return this.groups.length();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupItem((GroupViewHolder) holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_pc_list_item_tv_wcag, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restores focus to the remembered row when it scrolls back into view, e.g. after details
        // for row 3 were opened, row 3 requests focus on reattachment.
        if (holder.getAdapterPosition() == this.focusedPosition) {
            holder.itemView.requestFocus();
        }
    }

    public final void setFocusedPosition(int groupIndex) {
        this.focusedPosition = groupIndex;
    }

    /**
     * A row whose element is not a JSON object throws JSONException here, which is logged and
     * leaves the row only partly bound.
     */
    public final void bindGroupItem(GroupViewHolder groupHolder) {
        try {
            ItemColorScheme itemColorScheme = this.uiProperty.getItemColorScheme();
            int adapterPosition = groupHolder.getAdapterPosition();
            groupHolder.itemView.setFocusable(true);
            JSONObject jsonObject = this.groups.getJSONObject(adapterPosition);
            // Default colors are set on every bind because a recycled holder may still carry
            // focused or selected colors from another group.
            groupHolder.getGroupNameView().setTextColor(Color.parseColor(itemColorScheme.getDefaultTextColor()));
            groupHolder.getGroupLayout().setBackgroundColor(Color.parseColor(itemColorScheme.getDefaultBackgroundColor()));
            // Clears any text left by the previous group before the new name is set.
            groupHolder.getGroupNameView().setText("");
            String groupName = jsonObject.optString("groupName", "");
            EventHelper.setText(groupHolder.getGroupLayout().getContext(), groupHolder.getGroupNameView(), groupName);

            // An empty group name gets a zero-width space as content description.
            if (groupName.length() == 0) {
                groupHolder.itemView.setContentDescription("\u200b");
            } else {
                // Resetting to null keeps a reused holder from keeping the zero-width description
                // of an earlier unnamed group.
                groupHolder.itemView.setContentDescription(null);
            }
            // The alignment change is applied only for right-to-left layouts and is never undone
            // for left-to-right ones.
            if (LayoutDirectionHelper.isRtl(groupHolder.getGroupLayout().getContext())) {
                groupHolder.getGroupNameView().setTextAlignment(5);
            }
            groupHolder.itemView.setOnFocusChangeListener(new TvFocusListener(groupHolder, this, jsonObject, itemColorScheme, (byte) 3));
            groupHolder.itemView.setOnKeyListener(new TvKeyListener(this, groupHolder, itemColorScheme, (byte) 1));
            applyFocusBridges(groupHolder);
        } catch (JSONException jsonException) {
            LogHelper.logError("TV PC: error in rendering groups ", jsonException.getMessage(), "OneTrust");
        } catch (StringIndexOutOfBoundsException indexException) {
            OTLogger.logError("OneTrust", "TV PC: error in rendering groups due to corrupted data,  " + indexException);
        }
    }

    public final void applyFocusBridges(GroupViewHolder holder) {
        // With accessibility on, moving right from any row goes to a bridge view instead of the
        // default neighbour.
        if (AccessibilityUtils.isAccessibilityEnabled(this.activity)) {
            View itemView = holder.itemView;
            FocusHelper.setNextFocusRightId(itemView, R.id.accessibility_focus_bridge_right);
        }
        // Only the last row routes down to the bridge; with an empty array the check compares
        // against -1 and no row matches.
        if (holder.getAdapterPosition() == this.groups.length() - 1) {
            holder.itemView.setNextFocusDownId(R.id.accessibility_focus_bridge_down);
        }
        // The first row's up target depends on whether the back button is shown, falling back to
        // the navigation title.
        if (holder.getAdapterPosition() == 0) {
            if (this.showBackButton) {
                holder.itemView.setNextFocusUpId(R.id.ot_pc_tv_back);
            } else {
                holder.itemView.setNextFocusUpId(R.id.ot_tv_pc_navigation_layer_title);
            }
        }
    }

    /**
     * Takes the same holder, adapter, group and color scheme that bindGroupItem passes to its
     * focus listener; gaining focus selects the group and then paints focused colors, losing it
     * restores defaults.
     */
    public static final void onGroupFocusChanged(GroupViewHolder groupHolder, GroupAdapter groupAdapter, JSONObject jsonObject, ItemColorScheme colorScheme, View v, boolean hasFocus) {
        if (hasFocus) {
            groupAdapter.selectGroup(groupHolder, groupHolder.getAdapterPosition(), jsonObject);
            groupHolder.getGroupLayout().setBackgroundColor(Color.parseColor(colorScheme.focusedBackgroundColor));
            groupHolder.getGroupNameView().setTextColor(Color.parseColor(colorScheme.focusedTextColor));
            return;
        }
        groupHolder.getGroupLayout().setBackgroundColor(Color.parseColor(colorScheme.defaultBackgroundColor));
        groupHolder.getGroupNameView().setTextColor(Color.parseColor(colorScheme.defaultTextColor));
    }

    /**
     * Checks key actions in a fixed order; returning true consumes the event, returning false
     * leaves it to default focus handling.
     */
    public static final boolean onGroupKey(GroupAdapter groupAdapter, GroupViewHolder groupHolder, ItemColorScheme colorScheme, View v, int keyCode, KeyEvent event) {
        if (KeyHelper.resolveKeyAction(keyCode, event) == 22) {
            int adapterPosition = groupHolder.getAdapterPosition();
            groupAdapter.focusedPosition = adapterPosition;
            // Records the row before opening details so it can take focus again when reattached,
            // then marks it with the selected colors.
            groupAdapter.fragment.openGroupDetails(adapterPosition);
            groupHolder.getGroupLayout().setBackgroundColor(Color.parseColor(colorScheme.selectedBackgroundColor));
            groupHolder.getGroupNameView().setTextColor(Color.parseColor(colorScheme.selectedTextColor));
            return true;
        }
        if (KeyHelper.resolveKeyAction(keyCode, event) == 24) {
            // Action 24 only refreshes the secondary list and does not return, so the same event
            // still runs the checks below and may end up unconsumed.
            RecyclerView.Adapter adapter = groupAdapter.fragment.secondaryAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (KeyHelper.resolveKeyAction(keyCode, event) == 23) {
            // Action 23 is consumed even when no consent dialog exists to receive it.
            TvConsentDialogFragment rightFragment = groupAdapter.fragment.consentDialogFragment;
            if (rightFragment != null) {
                rightFragment.handleKeyAction(23);
            }
            return true;
        }
        // On the first row without a back button, action 25 keeps focus on the row instead of
        // letting it leave the list.
        if (groupHolder.getAdapterPosition() == 0 && KeyHelper.resolveKeyAction(keyCode, event) == 25 && !groupAdapter.showBackButton) {
            groupHolder.itemView.requestFocus();
            return true;
        }
        if (groupHolder.getAdapterPosition() == groupAdapter.groups.length() - 1
                && KeyHelper.resolveKeyAction(keyCode, event) == 26) {
            // On the last row, action 26 hands focus to the button layout and records that groups
            // no longer hold focus; otherwise focus stays on the row.
            if (groupAdapter.moveFocusToButtons) {
                PreferenceCenterFragment fragment = groupAdapter.fragment;
                fragment.groupsFocused = false;
                List<TvButtonLayout.Entry> entries = TvButtonLayout.entries;
                TvButtonLayout.requestFirstFocus(fragment.buttonLayout);
                fragment.focusTarget = PreferenceCenterFragment.FocusTarget.BUTTONS;
            } else {
                groupHolder.itemView.requestFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * -1 is RecyclerView's no-position value, returned for a holder not bound to a position; in
     * that case nothing is posted.
     */
    public final void selectGroup(GroupViewHolder groupHolder, int i, JSONObject jsonObject) {
        if (AccessibilityUtils.getAccessibilityManager((Context) this.activity) != null) {
            if (i != -1) {
                groupHolder.itemView.post(new FocusRunnable(groupHolder, this, i, jsonObject, (byte) 5));
            }
            return;
        }
        // Without an accessibility manager the details are shown immediately for the given
        // position.
        this.fragment.showGroupDetails(jsonObject, i);
    }

    /**
     * Skips detached rows, since only an attached row has a parent to scroll.
     */
    public static final void scrollToGroupIfAttached(GroupViewHolder groupHolder, GroupAdapter groupAdapter, int i, JSONObject jsonObject) {
        if (groupHolder.itemView.isAttachedToWindow()) {
            groupAdapter.smoothScrollToGroup(groupHolder, groupHolder.itemView.getParent(), i, jsonObject);
        }
    }

    /**
     * When the parent is a RecyclerView, a smooth scroll to the position is requested and a task
     * is posted to run 50 ms later; any other parent gets the details synchronously instead.
     */
    public final void smoothScrollToGroup(GroupViewHolder groupHolder, ViewParent viewParent, int position, JSONObject jSONObject) {
        if (viewParent instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) viewParent;
            if (!recyclerView.x) {
                RecyclerView.LayoutManager layoutManager = recyclerView.n;
                if (layoutManager == null) {
                    // Without a layout manager the scroll is only logged, but the delayed task
                    // below is still posted.
                    Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                } else {
                    layoutManager.smoothScrollToPosition(recyclerView, recyclerView.g0, position);
                }
            }
            View view = groupHolder.itemView;
            view.postDelayed(new ConsentActionTask(this, jSONObject, position, (byte) 6), 50L);
            return;
        }
        this.fragment.showGroupDetails(jSONObject, position);
    }

    /**
     * Static bridge that lets code holding only an adapter reference open a group's details on its
     * fragment.
     */
    public static final void showGroupDetails(GroupAdapter groupAdapter, JSONObject jsonObject, int position) {
        groupAdapter.fragment.showGroupDetails(jsonObject, position);
    }

    /**
     * Caches the two views each row uses so binding and listeners avoid repeated lookups; the
     * casts require the inflated layout to hold a TextView and a LinearLayout under these ids.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout groupLayout;

        public final TextView groupNameView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tv_grp_name);
            this.groupNameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_grp_layout);
            this.groupLayout = (LinearLayout) findViewById2;
        }

        public final TextView getGroupNameView() {
            return this.groupNameView;
        }

        public final LinearLayout getGroupLayout() {
            return this.groupLayout;
        }
    }
}
