/*
 * Shows the details screen for one media item, with a skeleton placeholder until the
 * activity-scoped view model reports the item available, and then the image, titles, play,
 * favourite, download and share controls and a collapsible description. The item comes in through
 * newInstance, which stores it both in a field and in the arguments bundle, or it is read back
 * from the arguments in onStart and then passed to viewModel.init. Theme colours are applied
 * before any data arrives. Once availability turns non-null, setDefaultData wires each section,
 * and most sections observe view model LiveData and push the values into binding views. Download
 * state flows back through the downloadIcon LiveData, which also rewrites the item's
 * downloadStatus that the download click handler later reads.
 */
package com.syrabex.create.mvvm.feature.detailsview.fragment

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.syrabex.create.CreateApp
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.feature.detailsview.MetaDataListener
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.activities.DownloadsActivity
import com.syrabex.create.mvvm.views.fragments.BaseFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeDrawable
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.createv2.databinding.FragmentDetailsViewBinding
import com.syrabex.downloadmanager.constants.Download
import kotlin.math.roundToInt
import laola1.wrc.R

class DetailsViewFragment : BaseFragment() {
    /**
     * Scoped to the hosting activity, so this fragment shares the instance with the activity and
     * any sibling using activityViewModels, and the state survives recreation of this fragment's
     * view.
     */
    private val viewModel: DetailsViewModel by activityViewModels()
    private lateinit var binding: FragmentDetailsViewBinding
    /**
     * Set only through setMediaItem and not saved in the arguments, so a fragment built any other
     * way has no listener, and the play click guard then skips the call.
     */
    private var mListener: MetaDataListener? = null
    private var mMediaItem: MediaItem? = null
    /**
     * Despite its name, this marks that the description's line count has already been measured, so
     * the posted block in setDescription measures only once.
     */
    private var onShowMoreClick = false
    private var shareUrl: String? = null
    /**
     * Line count captured by that one measurement, used by showMoreOrLessInfo as the expanded
     * bound, e.g. 7 lines against a collapsed limit of 3.
     */
    private var measuredLineCount = 0
    /**
     * Cleared in onCreateView so that each new view gets its initialisation and observers once in
     * onStart.
     */
    private var isPageLoaded = false
    private val shareLinkListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Returns this typed as Fragment, which is why newInstance casts the result back to
     * DetailsViewFragment.
     */
    fun setMediaItem(item: MediaItem?, listener: MetaDataListener): Fragment {
        mMediaItem = item
        this.mListener = listener
        return this
    }

    companion object {
        private const val ARG_FRAGMENT_METADATA: String = "meta_data"

        /**
         * Puts the item in the bundle as well as the field, so onStart can recover it from the
         * arguments when the field is null.
         */
        fun newInstance(item: MediaItem?, listener: MetaDataListener): DetailsViewFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARG_FRAGMENT_METADATA, item)
            val fragment: DetailsViewFragment =
                DetailsViewFragment().setMediaItem(item, listener) as DetailsViewFragment
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaces the item read by click handlers and by the direct text setters, but does not re-run
     * setDetailText or setStaticIcon itself; the view model receives the new item through
     * setRefreshItem.
     */
    fun refreshMediaItem(item: MediaItem) {
        mMediaItem = item
        viewModel.setRefreshItem(item)
    }

    /**
     * The skeleton and the real layout are always opposite: exactly one of the two is visible.
     */
    private fun showSkeletonLayout(show: Boolean) {
        binding.detailsSkeletonLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.detailsLayout.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_details_view,
            container,
            false
        )
        isPageLoaded = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground; this flag keeps init and the observer
        // registration to the first start of each view, so observers are not stacked.
        if (!isPageLoaded) {
            isPageLoaded = true
            // The arguments are read only when the field is empty, so an item given through
            // setMediaItem or refreshMediaItem takes precedence over the bundle copy.
            if (arguments != null && mMediaItem == null) {
                mMediaItem = requireArguments().getParcelable(ARG_FRAGMENT_METADATA)
            }
            // The theme is applied before init so the background and button styles are already in
            // place while the skeleton shows.
            setDefaultTheme()
            mMediaItem?.let { viewModel.init(it) }
            // A null emission means the details are not ready yet and shows the skeleton, and any
            // non-null value shows the content.
            viewModel.mediaItemAvailableForDetails.observe(viewLifecycleOwner) { availableForDetails ->
                if (availableForDetails != null) {
                    showSkeletonLayout(false)
                    // Each non-null emission rebuilds every section from the current mMediaItem
                    // and view model state.
                    setDefaultData()
                } else {
                    showSkeletonLayout(true)
                }
            }
        }
    }

    private fun setDefaultData() {
        setMediaImage()
        setPlayButton()
        setFavoriteIcon()
        setDownloadIcon()
        setAvailabilityTag()
        setDescription()
        setStaticIcon()
        setDetailText()
        setClickListener()
    }

    private fun setClickListener() {
        // Stores whatever createShareLink returns; the value stays null when either the activity
        // or the item is missing.
        binding.shareIcon.setOnClickListener {
            shareUrl = activity?.let { act -> mMediaItem?.let { viewModel.createShareLink(it, act) } }
        }

        binding.favoriteIcon.setOnClickListener {
            viewModel.callFavoriteApi()
        }

        binding.downloadIcon.setOnClickListener {
            // Only an item in state NONE starts a download; it is marked QUEUE at once, with
            // progress set to the QUEUE ordinal, before the API call. Any other state opens the
            // downloads screen instead. The downloadIcon observer later overwrites this status
            // with the emitted state.
            if (mMediaItem?.downloadStatus == Download.STATE.NONE) {
                mMediaItem?.downloadStatus = Download.STATE.QUEUE
                mMediaItem?.setDownloadProgress(Download.STATE.QUEUE.ordinal)
                activity?.let { it1 -> viewModel.downloadMediaApi(it1) }
            } else {
                startActivity(Intent(activity, DownloadsActivity::class.java))
            }
        }
    }

    private fun setDetailText() {
        binding.primaryTitle.text = mMediaItem?.getTitle()
        // The resolution tag shows only for a non-null, non-empty quality string, so both null and
        // "" hide it.
        if (mMediaItem?.maxQualityAvailable != null && !mMediaItem?.maxQualityAvailable.isNullOrEmpty()) {
            binding.resolutionTag.text = mMediaItem?.maxQualityAvailable
            binding.resolutionTag.visibility = View.VISIBLE
        } else {
            binding.resolutionTag.visibility = View.GONE
        }
        val availableTime = viewModel.availableTime
        // These observers use the fragment itself as owner, so they stay registered until the
        // fragment is destroyed rather than until its view is.
        availableTime.observe(this) { time -> binding.secondaryTitle.text = time }
        viewModel.duration.observe(this) { duration ->
            if (duration == null) {
                binding.mediaDuration.visibility = View.GONE
            } else {
                binding.mediaDuration.visibility = View.VISIBLE
                binding.mediaDuration.text = duration
            }
        }
        viewModel.description.observe(this) { description ->
            if (description == null) {
                binding.detailDescription.visibility = View.GONE
            } else {
                binding.detailDescription.visibility = View.VISIBLE
                binding.detailDescription.text = description
            }
        }
    }

    private fun setStaticIcon() {
        viewModel.flagTag.observe(this) { flagUrl ->
            if (flagUrl != null) {
                Glide.with(this)
                    .load(flagUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.eventFlag)
                binding.eventFlag.visibility = View.VISIBLE
            } else {
                binding.eventFlag.visibility = View.GONE
            }
        }
        // The logo drawable is looked up by name at runtime, and for any other championship value
        // categoryLogo is left as the layout set it.
        if (mMediaItem?.getChampionShip() == MediaItem.CHAMPIONSHIPTYPE.WRC) {
            loadDrawableFromName(binding.categoryLogo, "wrc_logo", requireContext())
        } else if (mMediaItem?.getChampionShip() == MediaItem.CHAMPIONSHIPTYPE.ERC) {
            loadDrawableFromName(binding.categoryLogo, "erc_logo", requireContext())
        } else if (mMediaItem?.getChampionShip() == MediaItem.CHAMPIONSHIPTYPE.WRX) {
            loadDrawableFromName(binding.categoryLogo, "wrx_logo", requireContext())
        }
        // Share visibility is read once for each setDefaultData call and is not observed.
        binding.shareIcon.visibility = if (viewModel.isShareEnable()) View.VISIBLE else View.GONE
    }

    private fun loadDrawableFromName(
        view: ImageView,
        name: String,
        ctx: Context,
        visible: Int = View.VISIBLE
    ) {
        // getIdentifier returns 0 when no drawable has that name; the view is still set to the
        // given visibility, which defaults to VISIBLE.
        view.setImageResource(ctx.resources.getIdentifier(name, "drawable", ctx.packageName))
        view.visibility = visible
    }

    private fun setAvailabilityTag() {
        viewModel.availabilityTag.observe(this) { availabilityTag ->
            if (availabilityTag != 0) {
                Glide.with(this)
                    .load(availabilityTag)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.availabilityType)
                binding.availabilityType.visibility = View.VISIBLE
            } else {
                binding.availabilityType.visibility = View.GONE
            }
        }
    }

    private fun setPlayButton() {
        // Asks the view model to compute the label first, then observes playButtonText to show it.
        viewModel.setPlayText()
        val playText = viewModel.playButtonText
        playText.observe(this) { buttonText -> binding.iconPlayText.text = buttonText }
        viewModel.playButtonVisibility.observe(
            this
        ) { visible ->
            binding.iconPlay.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
        // A true disableButton value turns off clicks on the whole button row.
        viewModel.disableButton.observe(this) { isDisable -> binding.buttonLayout.isEnabled = !isDisable }
        binding.buttonLayout.setOnClickListener {
            // watchLive is read at click time, so it reflects the view model's value when the
            // button is pressed, not when it was bound.
            if (mMediaItem != null && mListener != null) mListener!!.onPlayButtonClick(
                mMediaItem!!,
                viewModel.watchLive
            )
        }
    }

    private fun setFavoriteIcon() {
        // Visibility is read once here, while the favourite state itself is observed and swaps
        // between the two drawables.
        binding.favoriteIcon.visibility =
            if (viewModel.isFavouriteEnable()) View.VISIBLE else View.GONE
        viewModel.favouriteIcon.observe(
            this
        ) { isFavourite ->
            if (isFavourite) {
                Glide.with(this)
                    .load(R.drawable.ic_favorite)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.favoriteIcon)
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_unfavourite)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.favoriteIcon)
            }
        }
    }

    private fun setDownloadIcon() {
        // The download icon shows only when downloads are enabled and the user is subscribed;
        // failing either check hides it.
        binding.downloadIcon.visibility =
            if (!viewModel.isDownloadEnable() || !CreateApp.isSubscribed()) {
                View.GONE
            } else View.VISIBLE
        // One rotate animation is loaded for each setDownloadIcon call and reused for every state;
        // fillAfter keeps the last rotation frame when the animation ends.
        val animation =
            AnimationUtils.loadAnimation(CreateApp.getsInstance().applicationContext, R.anim.rotate)
        animation.fillAfter = true
        binding.downloadIcon.clearAnimation()
        viewModel.downloadIcon.observe(
            this
        ) { download ->
            if (mMediaItem != null) {
                // The emitted state is mirrored onto the item, with null treated as NONE, because
                // the download click handler branches on this field.
                mMediaItem!!.downloadStatus =
                    if (download == null) Download.STATE.NONE else download.currentDownloadState

            }
            // A null emission takes the NONE branch. The spinning states start the animation only
            // after updateProgressIcon, because that method clears any running animation at its
            // end.
            when (download?.currentDownloadState ?: Download.STATE.NONE) {
                Download.STATE.QUEUE -> {
                    updateProgressIcon(null, true, false)
                }
                Download.STATE.PREPARING_COMPLETE, Download.STATE.PREPARING -> {
                    updateProgressIcon(null, true, false)
                    binding.downloadIcon.startAnimation(animation)
                }
                Download.STATE.DOWNLOADING -> {
                    // For example, a progress of 42.6 becomes the float 42.6, rounds to 43 and
                    // shows as "43%".
                    updateProgressIcon(
                        download?.progress?.toFloat()?.roundToInt().toString() + "%",
                        true,
                        true
                    )
                    binding.downloadIcon.startAnimation(animation)
                }
                // Paused states show the plain download icon with no percentage.
                Download.STATE.PAUSING, Download.STATE.USER_PAUSED -> {
                    updateProgressIcon(null, false, false)
                }
                Download.STATE.COMPLETED -> {
                    updateProgressIcon(null, false, true)
                }
                // All of these remaining states reset to the plain icon with no text and no
                // animation.
                Download.STATE.NONE,
                Download.STATE.ERROR,
                Download.STATE.SYSTEM_PAUSED, Download.STATE.RECOVERABLE_ERROR,
                Download.STATE.DATA_RESTRICTED, Download.STATE.EXPIRED,
                Download.STATE.EXPIRED_PENDING_CLEANUP,
                Download.STATE.REMOVING,
                Download.STATE.RESUMING,
                Download.STATE.STOPPING -> {
                    updateProgressIcon(null, false, false)
                }
            }

        }
    }

    /**
     * isDownloading selects the downloading drawable at the progress_icon size; otherwise the icon
     * is the completed or the plain drawable at the download_icon size. isCompleted counts only
     * when isDownloading is false, so DOWNLOADING's (text, true, true) still gets the downloading
     * drawable.
     */
    private fun updateProgressIcon(
        progress: String?,
        isDownloading: Boolean,
        isCompleted: Boolean
    ) {
        if (isDownloading) {
            Glide.with(this)
                .load(R.drawable.ic_downloading)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(binding.downloadIcon)
            val layoutParams = binding.downloadIcon.layoutParams
            layoutParams.width = resources.getDimension(R.dimen.progress_icon).toInt()
            layoutParams.height = resources.getDimension(R.dimen.progress_icon).toInt()
            binding.downloadIcon.layoutParams = layoutParams
        } else {
            if (isCompleted) {
                Glide.with(this).load(R.drawable.ic_download_complete)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.downloadIcon)
            } else {
                Glide.with(this).load(R.drawable.ic_download)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.downloadIcon)
            }
            val layoutParams = binding.downloadIcon.layoutParams
            layoutParams.width = resources.getDimension(R.dimen.download_icon).toInt()
            layoutParams.height = resources.getDimension(R.dimen.download_icon).toInt()
            binding.downloadIcon.layoutParams = layoutParams
        }
        // The animation is always cleared here, so callers that want the spin must start it after
        // this call.
        binding.downloadIcon.clearAnimation()

        // The text is hidden first, so any call with null progress also removes a stale percentage
        // from an earlier state.
        binding.episodeDownloadProgress.visibility = View.GONE
        if (progress != null) {
            binding.episodeDownloadProgress.visibility = View.VISIBLE
            binding.episodeDownloadProgress.text = progress
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to re-evaluate favourite and download visibility each time the
        // fragment resumes.
        viewModel.setFavouriteVisibility()
        viewModel.setDownloadVisibility()
    }

    private fun setDescription() {
        // The collapsed line limit comes from the view model, and the label starts as the "show
        // more" text.
        binding.detailDescription.maxLines = viewModel.maxLine()
        binding.showDescriptionLabel.text = AppMessages.get("label_details_show_more")

        // Posting defers the measurement until the TextView has laid out, since lineCount is 0
        // before layout. For example, with a limit of 3 and 7 measured lines the label appears,
        // while with 2 lines the whole show-more row is hidden.
        binding.detailDescription.post {
            if (!onShowMoreClick) {
                onShowMoreClick = true
                measuredLineCount = binding.detailDescription.lineCount
                if (measuredLineCount > viewModel.maxLine()) {
                    binding.showDescriptionLabel.visibility = View.VISIBLE
                } else {
                    binding.showMoreLayout.visibility = View.GONE
                }
            }
        }
        binding.detailDescription.setOnClickListener {
            showMoreOrLessInfo()
        }
        binding.showDescriptionLabel.setOnClickListener {
            showMoreOrLessInfo()
        }
    }

    private fun showMoreOrLessInfo() {
        val start: Int
        val end: Int
        // The current label text decides the direction: "show less" collapses and anything else
        // expands.
        if (binding.showDescriptionLabel.text == AppMessages.get("label_details_show_less")) {
            binding.showDescriptionLabel.text = AppMessages.get("label_details_show_more")
            // Collapsing animates from the measured count down to the limit and puts the fade
            // gradient back.
            start = measuredLineCount
            end = viewModel.maxLine()
            binding.detailDescription.maxLines = end
            addGradient()
        } else {
            removeGradient()
            binding.showDescriptionLabel.text = AppMessages.get("label_details_show_less")
            // Expanding removes the gradient and animates from the limit up to the measured count,
            // e.g. from 3 to 7 lines over 100 ms.
            start = viewModel.maxLine()
            end = measuredLineCount
            binding.detailDescription.maxLines = start
        }

        val animator = ValueAnimator.ofInt(start, end)
            .setDuration(100)
        animator.addUpdateListener(object : AnimatorUpdateListener {
            // Consecutive frames of a 100 ms integer animation often repeat a value, so maxLines
            // is reassigned only when the value changes.
            var lastValue = -1
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animateValue = animation.animatedValue as Int
                if (animateValue == lastValue) {
                    return
                }
                lastValue = animateValue
                binding.detailDescription.maxLines = animateValue
            }
        })
        animator.start()
    }

    private fun addGradient() {
        // Fades from colour 0, which is fully transparent, at the top to the theme background
        // colour at the bottom behind the show-more row, so collapsed text appears to fade out.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                0,
                ThemeEngine.getColor(viewModel.getCatalogTheme().body?.background?.primaryColor?.code),
            )
        )
        binding.showMoreLayout.background = gd
    }

    private fun removeGradient() {
        binding.showMoreLayout.background = null
    }

    private fun setDefaultTheme() {
        // Requires the catalog theme to have a body background primary colour and a primary button
        // with a normal style; the non-null assertions here and below throw if any of these is
        // missing.
        binding.root.setBackgroundColor(
            ThemeEngine.getColor(
                viewModel.getCatalogTheme().body!!.background?.primaryColor!!
                    .code
            )
        )
        binding.showDescriptionLabel.setTextColor(ThemeEngine.getColor(viewModel.getCatalogMetaTheme().compositeStyle?.primaryButton?.normal?.textColor?.code))
        addGradient()
        binding.actionPlay.background =
            ThemeDrawable.setBackground(
                viewModel.getCatalogTheme().compositeStyle?.primaryButton?.normal,
                viewModel.getCatalogTheme().compositeStyle!!.primaryButton!!.edgeRadius
            )
        binding.iconPlayText.setTextColor(viewModel.getCatalogTheme().compositeStyle!!.primaryButton!!.normal!!.textColor)
        // The graphics image is applied only when the normal button style defines graphics;
        // otherwise iconPlay keeps its layout image.
        if (viewModel.getCatalogTheme().compositeStyle!!.primaryButton!!.normal!!.graphics != null) GraphicsRepo.applyGraphicsImage(
            binding.iconPlay,
            viewModel.getCatalogTheme().compositeStyle?.primaryButton?.normal?.graphics?.id
        )

        setTextAndIconTheme()
    }

    private fun setTextAndIconTheme() {
        binding.detailDescription.setTextColor(ThemeEngine.getColor(viewModel.getCatalogMetaTheme().body?.text?.tertiaryColor?.code))
        binding.primaryTitle.setTextColor(ThemeEngine.getColor(viewModel.getCatalogMetaTheme().header?.text?.primaryColor?.code))
        binding.secondaryTitle.setTextColor(ThemeEngine.getColor(viewModel.getCatalogMetaTheme().header?.text?.tertiaryColor?.code))
        binding.favoriteIcon.tintIcon(viewModel.getCatalogTheme().body?.accent?.primaryColor?.code)
        binding.shareIcon.tintIcon(viewModel.getCatalogTheme().body?.accent?.primaryColor?.code)
        binding.iconPlay.tintIcon(viewModel.getCatalogTheme().compositeStyle?.primaryButton?.normal?.image?.code)
    }

    fun setMediaImage() {
        // Tablets use a fixed player width and phones use the full screen width. The requested
        // height is width times 0.5625 truncated, e.g. 1080 gives 607, and 1.77 is passed as the
        // aspect ratio.
        var width: Int = if (CreateApp.getsInstance().isTablet()) {
            resources.getDimensionPixelSize(R.dimen.portrait_player_width)
        } else {
            DisplayUtil.getScreenWidth(requireContext())
        }
        val image =
            mMediaItem?.getImage(width.toFloat(), (width * 0.5625F).toInt().toFloat(), 1.77F, true)
        if (CreateApp.getsInstance().isTablet()) {
            // This binding field is nullable, which data binding does when the view is absent from
            // some layout variant, so the corner radius is set only where the container exists.
            binding.mediaImageContainer?.setRadius(16f)
        } else {
            binding.mediaImageContainer?.setRadius(0f)
        }

        if (image != null) {
            // Glide is sized to the width and height of the returned image, not to the requested
            // ones.
            width = image.width
            // Automatic disk caching with PNG encoding for cached results, while decoding uses
            // Glide's default format.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.DEFAULT)
            // The theme's disabled background colour fills the image area until the picture loads.
            val color = ThemeEngine.getColor(viewModel.getCatalogTheme().body?.background?.disabledColor?.code)
            Glide.with(this)
                .load(image.uri)
                .placeholder(ColorDrawable(color))
                .override(width, image.height)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(binding.mediaImage)
        }
    }
}
