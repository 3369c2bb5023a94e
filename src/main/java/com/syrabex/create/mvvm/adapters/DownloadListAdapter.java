/*
 * Binds a list of DownloadItem records into RecyclerView rows. For each row it decodes the item's
 * JSON metadata into a MediaObj with Gson to get the title and series flag, loads local thumbnail
 * and category images with Glide, and picks the action icon, status text and progress widgets from
 * the item's download state. A tap on a row goes through the adapter's own onClick, which passes
 * only completed items to the callback's onPlay and ignores repeat taps within one second. A tap
 * on the button area goes to menuClickListener, either at once or, in edit mode, after a 300 ms
 * fade of the row. Both paths find the item from the list position stored as a view tag during
 * binding, so the tags are only correct while the list matches what was last bound.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.interfaces.DownloadItemCallback;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DownloadUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.MediaObj;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import laola1.wrc.R;

/**
 * The adapter is also the click listener for every row root. It keeps the list reference it was
 * given, so later changes the caller makes to that list are seen here.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadItemViewHolder> implements View.OnClickListener {
    /**
     * Edit mode flag. It is read at bind time by setButtonImage and at click time by the button
     * listener, and it is unboxed in both places, so it must not be null.
     */
    public Boolean isEditableClick;
    private List<DownloadItem> downloadItems;
    private DownloadItemCallback downloadItemCallback;
    private Theme theme;
    /**
     * Time of the last accepted row tap, in elapsedRealtime milliseconds. The starting value of 0
     * lets the first tap through.
     */
    private long mLastClickTime = 0;
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null callback makes button taps do nothing.
            if (downloadItemCallback != null) {
                try {
                    // The tag holds the adapter position stored on the button layout in
                    // onBindViewHolder. A missing tag or an out-of-range position throws, and the
                    // empty catch turns that into no action.
                    downloadItemCallback.onActionMenuClicked(v, downloadItems.get((int) v.getTag()));
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * A single RequestOptions object is shared by every Glide load this adapter starts.
     */
    private RequestOptions imageRequestOption = new RequestOptions();

    /**
     * Both the callback and the theme may be null. A null callback disables tap forwarding, and a
     * null theme makes setTheme leave the row unstyled.
     */
    public DownloadListAdapter(List<DownloadItem> mediaItems, DownloadItemCallback callback, Theme pageTheme, Boolean isEditableClick, Integer maxDownload) {
        downloadItems = mediaItems;
        this.isEditableClick = isEditableClick;
        downloadItemCallback = callback;
        theme = pageTheme;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set during binding. A null tag or null callback ends the tap
        // silently.
        if (downloadItemCallback != null && v.getTag() != null) {
            // Positions past the end of the current list are ignored. For example, tag 5 with a
            // 5-item list returns here.
            if (!((Integer) v.getTag() < downloadItems.size())) {
                return;
            }
            // Only completed downloads start playback. Taps on rows in any other state are
            // dropped.
            if (!(downloadItems.get((int) v.getTag()).getCurrentDownloadState() == Download.STATE.COMPLETED))
                return;
            //prevent fast clicks
            if ((SystemClock.elapsedRealtime() - mLastClickTime < 1000))
                return;
            // The timestamp is only updated after the one-second check passes. So a tap 600 ms
            // after the last accepted one is dropped and does not push the window forward.
            mLastClickTime = SystemClock.elapsedRealtime();

            downloadItemCallback.onPlay(downloadItems.get((int) v.getTag()));
        }
    }

    @Override
    public DownloadItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_download_list_item, parent, false);
        return new DownloadItemViewHolder(parent, view);
    }

    /**
     * Returns the drawable for the state button and sets the visibility of the button and its
     * layout. Edit mode overrides every state and shows the delete icon. States not listed here,
     * such as NONE, PREPARING, PREPARING_COMPLETE, EXPIRED and EXPIRED_PENDING_CLEANUP, reach the
     * last branch, which is the only one that hides both views.
     */
    private static int setButtonImage(DownloadItem downloadObj, Boolean isEditableClick, ImageView ashImage, View buttonLayout) {
        // Both views are first reset to visible because a recycled row may still have them hidden
        // from a previous item that reached the last branch.
        ashImage.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (isEditableClick) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_delete;
        } else if (downloadObj.getCurrentDownloadState() == Download.STATE.DOWNLOADING) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_controller_pause;
        } else if (downloadObj.getCurrentDownloadState() == Download.STATE.DATA_RESTRICTED ||
                downloadObj.getCurrentDownloadState() == Download.STATE.USER_PAUSED ||
                downloadObj.getCurrentDownloadState() == Download.STATE.SYSTEM_PAUSED) {
            buttonLayout.setVisibility(View.VISIBLE);
            // Paused and data-restricted items use the same icon as the last branch, but their
            // button stays visible.
            return R.drawable.ic_download;
        } else if (downloadObj.getCurrentDownloadState() == Download.STATE.COMPLETED) {
            buttonLayout.setVisibility(View.VISIBLE);
            ashImage.setVisibility(View.VISIBLE);
            return R.drawable.ic_download_complete;
        } else if (downloadObj.getCurrentDownloadState() == Download.STATE.QUEUE) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_queue;
        } else if (downloadObj.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR ||
                downloadObj.getCurrentDownloadState() == Download.STATE.ERROR) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_download_error;
        } else {
            // The returned icon is still set on the image, but it is not shown because both views
            // are gone.
            buttonLayout.setVisibility(View.GONE);
            ashImage.setVisibility(View.GONE);
            return R.drawable.ic_download;
        }
    }

    /**
     * Binding order matters: theming runs first, then the item data. Everything after the list
     * lookup is inside one try block, so any failure, such as malformed metadata or a null state
     * in the switch, hides the row's layout instead of crashing.
     */
    @Override
    public void onBindViewHolder(DownloadItemViewHolder downloadItemViewHolder, final int position) {
        setTheme(downloadItemViewHolder);
        DownloadItem downloadObj = downloadItems.get(position);
        try {
            // The layout is made visible again because this holder may have been hidden by an
            // earlier failed bind.
            downloadItemViewHolder.downloadItemLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw. That exception reaches the outer catch and hides
            // the row.
            MediaObj mediaObj = gson.fromJson(downloadObj.getMetadata(), MediaObj.class);
            int mCurrentProgress;
            // Null or negative progress is shown as 0. For example, -1 becomes 0 and the label
            // reads "0%".
            if (downloadObj.getProgress() != null && downloadObj.getProgress() >= 0) {
                mCurrentProgress = downloadObj.getProgress();
            } else {
                mCurrentProgress = 0;
            }
            setTitle(downloadItemViewHolder, mediaObj);
            if (downloadItems.get(position).getThumbnailLocalUri() != null) {
                ContextWrapper cw = new ContextWrapper(CreateApp.getsInstance());
                File imagePath = new File(downloadItems.get(position).getThumbnailLocalUri());
                // The thumbnail is loaded only if the local file still exists. Otherwise the small
                // download placeholder is shown.
                if (imagePath.exists()) {
                    try {
                        Glide.with(downloadItemViewHolder.thumbnailView.getContext()).load(imagePath.getAbsolutePath()).apply(imageRequestOption.fitCenter()).into(downloadItemViewHolder.thumbnailView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        downloadItemViewHolder.thumbnailView.setImageDrawable(downloadItemViewHolder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                    }
                } else {
                    downloadItemViewHolder.thumbnailView.setImageDrawable(downloadItemViewHolder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                }
                // The corner radius depends on whether the device is a tablet, and it is set on
                // both the local-file and the placeholder paths.
                downloadItemViewHolder.thumbnailView.setRadius(CreateApp.getsInstance().isTablet() ? 0.3f : 0.5f);
            } else {
                downloadItemViewHolder.thumbnailView.setImageDrawable(downloadItemViewHolder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                downloadItemViewHolder.thumbnailView.setRadius(CreateApp.getsInstance().isTablet() ? 0.3f : 0.5f);
            }
            // Any earlier Glide request on this recycled logo view is cleared before deciding.
            // This stops the previous item's logo from staying or arriving late. With no local
            // file, the view is left without a placeholder.
            Glide.with(downloadItemViewHolder.categoryLogo.getContext()).clear(downloadItemViewHolder.categoryLogo);
            if (downloadItems.get(position).getChampionshipLocalUri() != null) {
                File imagePath = new File(downloadItems.get(position).getChampionshipLocalUri());
                if (imagePath.exists()) {
                    try {
                        Glide.with(downloadItemViewHolder.categoryLogo.getContext()).load(imagePath.getAbsolutePath()).apply(imageRequestOption.fitCenter()).into(downloadItemViewHolder.categoryLogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fallback drawable is fetched through the thumbnail view's context.
                        // Both views belong to the same row.
                        downloadItemViewHolder.categoryLogo.setImageDrawable(downloadItemViewHolder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                    }
                }
            }
            //For Series
            downloadItemViewHolder.descriptionView.setText(mediaObj.isSeries() ? mediaObj.getTitle() : "");
            // Only series items show the description line, and it holds the media title. For
            // series, the main title is replaced by a fixed label in setTitle.
            downloadItemViewHolder.descriptionView.setVisibility(mediaObj.isSeries() ? View.VISIBLE : View.GONE);
            downloadItemViewHolder.progressTextView.setText(getDownloadStatusString(downloadObj));
            // Progress is treated as a percentage out of 100, matching the "%" label set below.
            downloadItemViewHolder.progressBar.setProgress(mCurrentProgress);
            downloadItemViewHolder.progressBar.setMax(100);
            downloadItemViewHolder.root.setId(position);
            downloadItemViewHolder.root.setOnClickListener(this);
            // onClick reads the position from this tag, so it must be set again on every bind for
            // recycled rows.
            downloadItemViewHolder.root.setTag(position);
            // Picks the state icon and also sets the visibility of the button and its layout.
            downloadItemViewHolder.downnloadButton.setImageResource(setButtonImage(downloadObj, isEditableClick, downloadItemViewHolder.downnloadButton
                    , downloadItemViewHolder.buttonlayout));
            // Installs the button click listener for this holder. The listener reads the tag set
            // on the next line when it fires.
            setAnimation(position, downloadItemViewHolder);
            downloadItemViewHolder.buttonlayout.setTag(position);
            downloadItemViewHolder.progressValue.setText(mCurrentProgress + "%");
            // The availability line is visible only for completed items. For expired items the
            // text is still set, but the view stays gone.
            downloadItemViewHolder.availableTill.setVisibility(downloadObj.getCurrentDownloadState() == Download.STATE.COMPLETED ? View.VISIBLE : View.GONE);
            // setIsAvailable also sets imageLayout's visibility and may ask the callback to sync,
            // so it runs on every bind.
            downloadItemViewHolder.availableTill.setText(setIsAvailable(downloadObj, downloadItemViewHolder.imageLayout));

            // The progress section stays visible in every listed state except COMPLETED. Only
            // downloading and paused items show the percentage. Each listed case sets all four
            // views, so a recycled row carries nothing over, while the default case leaves them as
            // they were.
            switch (downloadObj.getCurrentDownloadState()) {
                case DOWNLOADING:
                case SYSTEM_PAUSED:
                case USER_PAUSED:
                    downloadItemViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressValue.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressTextView.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressValue.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressTextView.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                // Preparing states show the bar without a percentage.
                case PREPARING:
                case PREPARING_COMPLETE:
                    downloadItemViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressValue.setVisibility(View.GONE);
                    downloadItemViewHolder.progressTextView.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                // Data-restricted, error and expired states show only the status text inside the
                // visible progress section.
                case DATA_RESTRICTED:
                case RECOVERABLE_ERROR:
                case EXPIRED:
                case ERROR:
                case EXPIRED_PENDING_CLEANUP:
                    downloadItemViewHolder.progressValue.setVisibility(View.GONE);
                    downloadItemViewHolder.progressTextView.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressBar.setVisibility(View.GONE);
                    downloadItemViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    break;
                case QUEUE:
                case NONE:
                    downloadItemViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressValue.setVisibility(View.GONE);
                    downloadItemViewHolder.progressTextView.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case COMPLETED:
                    downloadItemViewHolder.progressValue.setVisibility(View.GONE);
                    downloadItemViewHolder.progressTextView.setVisibility(View.VISIBLE);
                    downloadItemViewHolder.progressBar.setVisibility(View.GONE);
                    downloadItemViewHolder.progressbarLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // The row is hidden rather than shown half-bound.
            downloadItemViewHolder.downloadItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this method installs the button-area click listener, creating a new one on
     * each bind and capturing this holder. The edit-mode flag is checked when the tap happens, not
     * at bind time. In edit mode the row fades and the menu callback runs when the fade ends.
     * Otherwise any running fade is cleared and the callback runs at once.
     */
    private void setAnimation(final int position, final DownloadItemViewHolder holder) {

        holder.buttonlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEditableClick) {

                    holder.downloadItemLayout.startAnimation(getFadingAnimation(v));

                } else {
                    // Clearing stops a fade left over from an earlier edit-mode tap on this
                    // recycled row.
                    holder.downloadItemLayout.clearAnimation();
                    menuClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Builds a 300 ms, accelerating fade from fully opaque to fully transparent. The listener
     * forwards the captured button view to menuClickListener at the end, so the tag it reads is
     * the one from bind time.
     */
    private Animation getFadingAnimation(final View v) {
        // fillAfter is not set, so the row is drawn at full opacity again once the animation ends.
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                menuClickListener.onClick(v);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * Non-series items get their own title. Series items get a fixed localized season label
     * instead.
     */
    private void setTitle(DownloadItemViewHolder downloadItemViewHolder, MediaObj mediaObj) {
        if (mediaObj.getType() != MediaItem.TYPE.SERIES) {
            // Building through a StringBuilder turns a null title into empty text instead of
            // "null".
            StringBuilder titleString = new StringBuilder();
            if (mediaObj.getTitle() != null) {
                titleString.append(mediaObj.getTitle());
            }
            downloadItemViewHolder.titleView.setText(titleString);
        } else {
            String seriesTitle = AppMessages.get("label_details_season");
            downloadItemViewHolder.titleView.setText(seriesTitle);
        }
    }

    /**
     * Applies the page theme colours on every bind so recycled rows always match. If the theme is
     * null the method does nothing, and it returns early when the holder is null.
     */
    private void setTheme(DownloadItemViewHolder downloadItemViewHolder) {
        if (theme == null || downloadItemViewHolder == null) {
            return;
        }
        downloadItemViewHolder.root.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        downloadItemViewHolder.titleView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        downloadItemViewHolder.descriptionView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        setColorForProgressBar(downloadItemViewHolder.progressBar, theme);
        downloadItemViewHolder.progressTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        downloadItemViewHolder.progressValue.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        // Tints the state icon with the primary text colour, whichever drawable setButtonImage
        // picks.
        downloadItemViewHolder.downnloadButton.setColorFilter(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        downloadItemViewHolder.availableTill.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return downloadItems == null ? 0 : downloadItems.size();
    }

    /**
     * Maps a download state to its localized status line. DOWNLOADING, COMPLETED and NONE fall
     * through to an empty string, so a completed row's visible status text is blank.
     */
    private static String getDownloadStatusString(DownloadItem downloadObj) {
        switch (downloadObj.getCurrentDownloadState()) {
            case DOWNLOADING:
                return AppMessages.get("label_download_downloading");
            case SYSTEM_PAUSED:
            case USER_PAUSED:
                return AppMessages.get("label_download_paused");
            case DATA_RESTRICTED:
                return AppMessages.get("error_download_list_pause_data_restriction");
            case ERROR:
            case RECOVERABLE_ERROR:
                return getErrorString(downloadObj.getErrorReason(), downloadObj);
            case EXPIRED:
            case EXPIRED_PENDING_CLEANUP:
                return AppMessages.get("label_download_expired");
            case QUEUE:
                return AppMessages.get("label_download_queued");
            case PREPARING:
            case PREPARING_COMPLETE:
                return AppMessages.get("label_download_preparing");
        }
        return "";
    }

    /**
     * Builds the error line as the failed label, a colon and the quoted reason, for example
     * <failed label>: "<network label>". GENERIC gives the bare failed label, and reasons not
     * listed give an empty string.
     */
    private static String getErrorString(Download.ERROR errorReason, DownloadItem downloadObject) {
        switch (errorReason) {
            case SMIL_FETCH:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_fetch") + "\"";
            case SMIL_PARSE:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_parse") + "\"";
            case UNKNOWN_FORMAT:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_format") + "\"";
            case UNSUPPORTED_DRM:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_drm") + "\"";
            case CONCURRENCY:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_concurrency") + "\"";
            case GEO_BLOCKED:
            // Geo and VPN blocks share one message.
            case VPN_BLOCKED:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_geo_blocked") + "\"";
            case ENTITLEMENT:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_entitlement") + "\"";
            case PREPARE_FAILED:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_preparing") + "\"";
            case LOW_SPACE:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_low_space") + "\"";
            case INVALID_PATH:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_storage") + "\"";
            case NETWORK:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_network") + "\"";
            case MISSING_FILES:
                return AppMessages.get("label_download_failed") + ": \"" + AppMessages.get("error_download_list_missing_files") + "\"";
            case GENERIC:
                return AppMessages.get("label_download_failed");
        }
        return "";
    }

    /**
     * Only the indeterminate drawable is tinted, with the accent primary colour in SRC_IN mode.
     * The determinate progress drawable keeps its own colours.
     */
    private static void setColorForProgressBar(ProgressBar currentProgress, Theme pageComponentTheme) {
        currentProgress.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(pageComponentTheme.getBody().getAccent().getPrimaryColor().getCode()), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Returns the availability text and, as a side effect, shows imageLayout for expired items and
     * hides it for completed ones. For other states the view is left unchanged and the text is
     * empty.
     */
    private String setIsAvailable(DownloadItem downloadItem, View imageLayout) {
        if (downloadItem.getCurrentDownloadState() == Download.STATE.EXPIRED_PENDING_CLEANUP || downloadItem.getCurrentDownloadState() == Download.STATE.EXPIRED) {
            imageLayout.setVisibility(View.VISIBLE);
            return AppMessages.get("label_download_expired");
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.COMPLETED) {
            imageLayout.setVisibility(View.GONE);
            // A completed item with zero days left asks the callback to sync. This happens each
            // time the row is bound.
            if (downloadItem.getRemainingDays() == 0)
                downloadItemCallback.onSyncRequired();
            // For example, 3 remaining days gives "<available label> 3 <days label>".
            return AppMessages.get("label_download_available_for") + " " + downloadItem.getRemainingDays() + " " + AppMessages.get("details_days");
        } else {
            return "";
        }
    }

    private void setFileSizeAndStorage(TextView fileSizeTextView, DownloadItem downloadObj) {
        if (downloadObj.getBytesDownloaded() != null) {
            fileSizeTextView.setVisibility(downloadObj.getCurrentDownloadState() == Download.STATE.COMPLETED ? View.VISIBLE : View.GONE);
            if (!downloadObj.getSdcard()) {
                fileSizeTextView.setText(String.format("%s  \u2022  %s", DownloadUtil.formatFileSize(downloadObj.getBytesDownloaded().longValue()), AppMessages.get("label_download_internal")));
            } else {
                fileSizeTextView.setText(String.format("%s  \u2022  %s", DownloadUtil.formatFileSize(downloadObj.getBytesDownloaded().longValue()), AppMessages.get("label_download_sd_card")));
            }
        }
    }
}
