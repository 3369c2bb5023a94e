/*
 * Shows a themed list of cast routes for the user to pick from, using its own layout instead of
 * the stock chooser. While attached to its window it registers a router callback with active
 * scanning, and every route add, remove or change calls refreshRoutes. That copies the router's
 * routes, filters them, sorts them by name and hands them to the adapter at most once per 300 ms,
 * deferring later updates through the handler. Tapping an enabled row selects that route, starts a
 * connect trace and dismisses the dialog; a selection reported by the router also dismisses it.
 */
package com.syrabex.create.player.chromecast.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouter.RouteInfo;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import laola1.wrc.R;

@SuppressWarnings({"DanglingJavadoc", "WeakerAccess"})
public class MediaRouteChooserCustomDialog extends MediaRouteChooserDialog {

    static final int MSG_UPDATE_ROUTES = 1;
    // Minimum gap between two adapter updates; refreshes that come sooner are held back until this
    // gap has passed.
    private static final long UPDATE_ROUTES_DELAY_MS = 300;
    private RouteAdapter mAdapter;
    private MediaRouteSelector mSelector;
    private boolean mAttachedToWindow;
    private PlayerControlConfig castControlConfig;
    private com.syrabex.create.mvvm.rest.models.contentful.theme.Theme castTheme;
    private final MediaRouterCallback mCallback;
    private final MediaRouter mRouter;
    private long mLastUpdateTime;
    // Backing list shared with mAdapter; updateRoutes replaces its contents in place so the
    // adapter keeps the same list object.
    private ArrayList<RouteInfo> mRoutes;
    private ListView mListView;
    // Runs the deferred route updates posted by refreshRoutes on the thread that created the
    // dialog; msg.obj carries the already filtered and sorted list.
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_ROUTES:
                    updateRoutes((List<RouteInfo>) msg.obj);
                    break;
            }
        }
    };
    private ThemableImageView closeDialog;

    public MediaRouteChooserCustomDialog(Context context) {
        this(context, 0);
    }

    public MediaRouteChooserCustomDialog(Context context, int theme) {
        super(context, theme);
        // Starts with the empty selector, so no routes match until setRouteSelector supplies a
        // real one.
        mSelector = MediaRouteSelector.EMPTY;
        mRouter = MediaRouter.getInstance(getContext());
        mCallback = new MediaRouterCallback();
    }

    @Override
    public MediaRouteSelector getRouteSelector() {
        return mSelector;
    }

    @Override
    public void setRouteSelector(@NonNull MediaRouteSelector selector) {
        // Runtime guard in addition to the annotation, because Java callers can still pass null.
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        // An equal selector changes nothing, so the callback is not registered again and the list
        // is not rebuilt. While attached, the callback is removed and added again so the router
        // scans with the new selector.
        if (!mSelector.equals(selector)) {
            mSelector = selector;
            if (mAttachedToWindow) {
                mRouter.removeCallback(mCallback);
                mRouter.addCallback(selector, mCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
            }
            refreshRoutes();
        }
    }

    @Override
    public void onFilterRoutes(List<RouteInfo> routes) {
        // Walks from the end so that removing index i never shifts an entry that is still to be
        // checked.
        for (int i = routes.size(); i-- > 0; ) {
            if (!onFilterRoute(routes.get(i))) {
                routes.remove(i);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onFilterRoute(RouteInfo route) {
        // Keeps a route only if it is not the default or Bluetooth route, is enabled and matches
        // the current selector.
        return !route.isDefaultOrBluetooth() && route.isEnabled()
                && route.matchesSelector(mSelector);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cast_chooser);
        TextView title = findViewById(R.id.title);
        if (title != null) {
            // castControlConfig is assigned only a few lines below, so on this first call
            // getMetaTheme returns the static page theme unless castTheme is already cached.
            title.setTextColor(ThemeEngine.
                    getColor(getMetaTheme().getHeader().getText().getPrimaryColor().getCode()));
            title.setText(AppMessages.get("label_chromecast_cast_to"));
        }
        castControlConfig = ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl();

        mRoutes = new ArrayList<>();
        mAdapter = new RouteAdapter(getContext(), mRoutes);
        mListView = findViewById(R.id.mr_chooser_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        // The list shows the empty view whenever the filtered route list has no entries.
        mListView.setEmptyView(findViewById(android.R.id.empty));
        mListView.setDivider(null);

        closeDialog = findViewById(R.id.icon_cast_close);
        closeDialog.setTint(ThemeEngine.
                getColor(getMetaTheme().getBody().
                        getAccent().getPrimaryColor().getCode()));
        closeDialog.setOnClickListener(v -> dismiss());

        // A transparent window background lets the shape drawn by the layout show instead of the
        // default dialog frame.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        updateLayout();
    }

    // Only tablets get a fixed dialog width from MediaRouteDialogHelper; on phones the window
    // keeps its default size.
    void updateLayout() {
        if (!CreateApp.getsInstance().isTablet()) {
            return;
        }
        if (getWindow() != null) {
            getWindow().setLayout(MediaRouteDialogHelper.getDialogWidth(getContext()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Active scanning is requested only while the dialog is attached, and onDetachedFromWindow
        // removes the callback again.
        mRouter.addCallback(mSelector, mCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        refreshRoutes();
    }

    @Override
    public void onDetachedFromWindow() {
        mAttachedToWindow = false;
        mRouter.removeCallback(mCallback);
        // Drops any pending deferred update so the adapter is not changed after the dialog has
        // left the window.
        mHandler.removeMessages(MSG_UPDATE_ROUTES);
        super.onDetachedFromWindow();
    }

    @Override
    public void refreshRoutes() {
        if (mAttachedToWindow) {
            // Works on a copy, so filtering and sorting never change the router's own list.
            ArrayList<RouteInfo> routes = new ArrayList<RouteInfo>(mRouter.getRoutes());
            onFilterRoutes(routes);
            Collections.sort(routes, RouteComparator.sInstance);
            // Example: if the last update ran at 1000 ms and this refresh comes at 1100 ms, it is
            // posted for 1300 ms and replaces any update already waiting; a refresh at 1400 ms
            // updates at once.
            if (SystemClock.uptimeMillis() - mLastUpdateTime >= UPDATE_ROUTES_DELAY_MS) {
                updateRoutes(routes);
            } else {
                mHandler.removeMessages(MSG_UPDATE_ROUTES);
                this.mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_UPDATE_ROUTES, routes),
                        mLastUpdateTime + UPDATE_ROUTES_DELAY_MS);
            }
        }
    }

    void updateRoutes(List<RouteInfo> routes) {
        // Records the time of this update, which refreshRoutes uses to space out the next one.
        mLastUpdateTime = SystemClock.uptimeMillis();
        mRoutes.clear();
        mRoutes.addAll(routes);
        mAdapter.notifyDataSetChanged();
    }

    // Uses the theme from the cast control config and caches it. The static page theme is the
    // fallback and is not cached, so later calls check the config again.
    private Theme getMetaTheme() {
        if (castTheme != null) {
            return castTheme;
        }
        if (castControlConfig != null) {
            castTheme = castControlConfig.getTheme();
            return castTheme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
    }

    // Each change to the set of routes leads to a refresh, which may be deferred; when any route
    // becomes selected, the dialog closes.
    private final class MediaRouterCallback extends MediaRouter.Callback {

        MediaRouterCallback() {
        }

        @Override
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteChanged(MediaRouter router, RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
            dismiss();
        }
    }

    private final class RouteAdapter extends ArrayAdapter<RouteInfo>
            implements ListView.OnItemClickListener {

        private final LayoutInflater mInflater;
        private final Drawable mDefaultIcon;
        private final Drawable mTvIcon;
        private final Drawable mSpeakerIcon;
        private final Drawable mSpeakerGroupIcon;

        public RouteAdapter(Context context, List<RouteInfo> routes) {
            super(context, 0, routes);
            mInflater = LayoutInflater.from(context);

            // The attributes are read in array order, so indices 0 to 3 below match the default,
            // TV, speaker and speaker group icons, and the TypedArray is recycled once they are
            // read.
            final TypedArray styledAttributes = getContext().obtainStyledAttributes(new int[]{
                    R.attr.mediaRouteDefaultIconDrawable,
                    R.attr.mediaRouteTvIconDrawable,
                    R.attr.mediaRouteSpeakerIconDrawable,
                    R.attr.mediaRouteSpeakerGroupIconDrawable});

            mDefaultIcon = styledAttributes.getDrawable(0);
            mTvIcon = styledAttributes.getDrawable(1);
            mSpeakerIcon = styledAttributes.getDrawable(2);
            mSpeakerGroupIcon = styledAttributes.getDrawable(3);

            styledAttributes.recycle();

        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because isEnabled can differ per row, so the list asks about each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position).isEnabled();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is available; otherwise every field below
            // overwrites what the reused view showed.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_mr_chooser, parent, false);
            }
            RouteInfo route = getItem(position);
            Theme theme = getMetaTheme();
            TextView text1 = (TextView) convertView.findViewById(R.id.chooser_route_name);
            TextView text2 = (TextView) convertView.findViewById(R.id.chooser_route_desc);
            text1.setText(route.getName());
            String description = route.getDescription();
            boolean isDisconnected = (route.getConnectionState()
                    == MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED);
            // The second line appears only when the route is not disconnected and has a non-empty
            // description; the name then sits at the bottom of the row instead of centered.
            boolean hasDescription =
                    (!isDisconnected && description != null && !TextUtils.isEmpty(description));
            text1.setGravity(hasDescription ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
            text1.setTextColor(ThemeEngine.getColor(theme.getBody().getText().
                    getPrimaryColor().getCode()));
            text2.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
            text2.setText(description);
            text2.setTextColor(ThemeEngine.getColor(theme.getBody().getText().
                    getSecondaryColor().getCode()));
            convertView.setEnabled(route.isEnabled());

            ThemableImageView routeIcon = convertView.findViewById(R.id.mr_chooser_route_icon);
            if (routeIcon != null) {
                // Each row gets the cast TV drawable tinted with the body's primary text color.
                Drawable innerTvIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_chromecast_tv);
                routeIcon.setImageDrawable(getDrawable(ThemeEngine.
                        getColor(theme.getBody().getText().
                                getPrimaryColor().getCode()), innerTvIcon));
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            RouteInfo route = getItem(position);
            // Rows for disabled routes ignore taps, so the dialog stays open.
            if (route.isEnabled()) {
                route.select();
                FirebasePerformanceHelper.INSTANCE.startChromecastConnectTrace();
                dismiss();
            }
        }

    }

    // Tints in place with SRC_ATOP and returns the same drawable; a null drawable is returned
    // unchanged.
    private Drawable getDrawable(int color, Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    private static final class RouteComparator implements Comparator<RouteInfo> {

        public static final RouteComparator sInstance = new RouteComparator();

        @SuppressWarnings("ConstantConditions")
        @Override
        public int compare(RouteInfo lhs, RouteInfo rhs) {
            // String.compareTo compares UTF-16 char values, so the order is case-sensitive: "Zeta"
            // sorts before "alpha".
            return lhs.getName().compareTo(rhs.getName());
        }
    }
}
