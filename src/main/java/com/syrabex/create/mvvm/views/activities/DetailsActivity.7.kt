package com.syrabex.create.mvvm.views.activities

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.fragments.ProductsComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductsComponent
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.utils.L
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import laola1.wrc.R

class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface,
    MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener,
    View.OnClickListener, SeasonsListDialog.SeasonSelectedListener,
    SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {

    private var playerConfiguration: PlayerConfiguration? = null

    /**
     * This stays true until the first successful fragment commit.
     */
    private var onfirstload: Boolean = true

    private var relatedFragment: PageComponentFragment? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var availableProductListingFragment: ProductsComponentFragment? = null

    /**
     * When a product branch in setPhoneFragments reads this before it is assigned, the access
     * exception is caught and logged there, and that transaction is never committed.
     */
    private lateinit var AVAILABLE_PRODUCT_LISTING_FRAGMENT: String

    private var recommededID: String? = null
    private var purchasedProductList: List<Product>? = null
    private var availableProductList: List<Product>? = null

    private var detailsHolder: LinearLayout? = null
    private var scrollView: ScrollView? = null
    private var mediaImage: ThemableImageView? = null
    private var playButton: ThemableImageView? = null
    private var rootLayout: View? = null
    private var toolbar: Toolbar? = null

   private var miniControllerholder: View? = null

    private var playerHolder: FrameLayout? = null

    private var mediaItem: MediaItem? = null
    private var isWentBackground: Boolean = false
    private var isWentOffline: Boolean = false

    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null

    private var tabletRelatedHolder: LinearLayout? = null

    private var trailerStreamURLs: List<Trailer>? = null
    private var featureCatalog: FeatureCatalog? = null
    private var theme: Theme? = null
    /**
     * This is true when the media item came from saved instance state rather than the intent.
     */
    private var onSaveInstance: Boolean = false
    private var portraitPlayerSize: PlayerSize? = null



    /**
     * Going offline also counts as going to the background.
     */
    override fun onOffline() {
        super.onOffline()
        isWentBackground = true
        isWentOffline = true
    }

    /**
     * Stopping marks the activity as having gone to the background. onOffline sets the same flag.
     */
    override fun onStop() {
        super.onStop()
        isWentBackground = true
    }

    private fun setThemeToViews() {
        rootLayout!!.setBackgroundColor(ThemeEngine.getColor(getPageTheme()?.body?.background?.primaryColor?.code))
    }

    private fun setToolBar() {
        setBackButtonEnabled(true)
        setUpToolBar(toolbar, getPageTheme())
    }

    /**
     * method to find the view by ids
     */
    private fun getViews() {
        playButton = findViewById(R.id.playButton)
        rootLayout = findViewById(R.id.root_details)
        toolbar = findViewById(R.id.main_toolbar)
        tabletRelatedHolder = findViewById(R.id.tablet_related_holder)
        detailsHolder = findViewById(R.id.details_holder)
        miniControllerholder = findViewById(R.id.mini_controller_placeholder)
        mediaImage = findViewById(R.id.media_image)
        if (mediaImage != null) {
            // The media image starts filled with the theme's tertiary colour.
            mediaImage!!.setImageDrawable(ColorDrawable(ThemeEngine.getColor(getPageTheme()?.body?.background?.tertiaryColor?.code)))
        }
        mediaImage?.setRadius(0.25f, 0f, 0.25f, 0f)
        scrollView = findViewById(R.id.sports_details_scrollView)
        playerHolder = findViewById(R.id.player_holder)


    }

    private fun addFragmentsToView() {
        // Tablets lay fragments out with a separate related holder, tinted with the page's primary
        // colour.
        if (CreateApp.getsInstance().isTablet) {
            if (tabletRelatedHolder != null) {
                tabletRelatedHolder!!.setBackgroundColor(ThemeEngine.getColor(getPageTheme()?.body?.background?.primaryColor?.code))
            }
            setTabletFragments()
        } else {
            setPhoneFragments()
        }

    }

    /**
     * Restored state takes priority over the launching intent, and the two sources use different
     * keys. onSaveInstance records which one supplied the item.
     */
    private fun getData(savedInstanceState: Bundle?) {
        if (intent != null && intent.extras != null) {
            if (savedInstanceState == null) {
                onSaveInstance = false
                mediaItem = intent.extras!!.getParcelable("media_item_object")
            } else {
                onSaveInstance = true
                mediaItem = savedInstanceState.getParcelable("key_media_item")
            }
        }
        if (mediaItem == null) {
            finish()
        }
        // Trailers are kept only when the list is non-empty. Otherwise trailerStreamURLs stays
        // null.
        if (mediaItem!!.trailers != null && !mediaItem!!.trailers.isEmpty()) {
            trailerStreamURLs = ArrayList()
            trailerStreamURLs = mediaItem!!.trailers
        }
        recommededID = mediaItem?.recommId
        playerConfiguration = ContentfulUtil.getPlayerConfiguration()

    }

    /**
     * Only a theme from the feature catalog is cached. The static page theme is looked up on each
     * call, so a catalog set later still takes effect.
     */
    private fun getPageTheme(): Theme? {
        var theme = this.theme
        if (theme == null) {
            if (featureCatalog != null) {
                theme =
                    featureCatalog!!.theme
                this.theme = theme
            } else {
                theme =
                    ThemeEngine.getInstance().getStaticPageTheme("page_media_details")
            }
        }
        return theme
    }

    private fun setPageTheme(pageTheme: Theme?) {
        theme = pageTheme
    }

    private fun createPortraitPlayerSize() {
        if (mediaImage != null) {
            val viewGroupMarginLayoutParams = mediaImage!!.layoutParams as ViewGroup.MarginLayoutParams
        }
        val width: Int
        // Tablets use a fixed player width, and phones use the full screen width.
        if (CreateApp.getsInstance().isTablet) {
            width = resources.getDimensionPixelSize(R.dimen.portrait_player_width)
        } else {
            width = DisplayUtil.getScreenWidth(this)
        }
        // 16:9 aspect ratio
        val height = (width * 0.5625f).toInt()
        val top = DisplayUtil.getActionBarHeight(this)
        // The player sits below the action bar, and its height is derived from the width. For
        // example, a width of 1080 px gives 1080 * 0.5625 = 607.5, which toInt truncates to 607.
        // The last three offsets are always zero here.
        portraitPlayerSize = PlayerSize(width, height, top, 0, 0, 0)
    }

    /**
     * Returns true only on tablets.
     */
    override fun performOrientationEnforcement(): Boolean {
        return CreateApp.getsInstance().isTablet
    }

    /**
     * Every add runs in one transaction and is guarded by a tag lookup, so calling this again only
     * adds what is missing. The add order sets the stacking in details_holder: metadata, episodes,
     * products, then related.
     */
    private fun setPhoneFragments() {

        fragmentTransaction = fragmentManager!!.beginTransaction()
        try {
            if (metaDataFragment != null && fragmentManager!!.findFragmentByTag("metadata_fragment") == null) {
                fragmentTransaction!!.add(
                    R.id.details_holder,
                    metaDataFragment!!,
                    "metadata_fragment"
                )
            }

            // The fragment is flagged as an episode listing before it is added.
            if (episodeListingFragment != null && fragmentManager!!.findFragmentByTag("episode_listing_fragment") == null) {
                episodeListingFragment!!.setIsEpisodeListing(true)
                if (fragmentManager!!.findFragmentByTag("episode_listing_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        episodeListingFragment!!,
                        "episode_listing_fragment"
                    )
                }
            }



            // With no purchased and no available products, only the related fragment is added.
            if ((purchasedProductList == null || purchasedProductList!!.isEmpty()) && (availableProductList == null || availableProductList!!.isEmpty())) {

                if (relatedFragment != null && fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        relatedFragment!!,
                        "related_fragment"
                    )
                }
            } else if (purchasedProductList != null && !purchasedProductList!!.isEmpty()) {

                if (availableProductList != null && !availableProductList!!.isEmpty() && purchasedProductList == null) {

                    if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) == null) {

                        val componentTitle = AppMessages.get("label_details_product_optional_purchase_title")
                        availableProductListingFragment = createAvailableProductListingFragment(
                            availableProductList!!,
                            componentTitle
                        )
                        if (availableProductListingFragment != null) {

                            fragmentTransaction!!.add(
                                R.id.details_holder, availableProductListingFragment!!
                                , AVAILABLE_PRODUCT_LISTING_FRAGMENT
                            )
                        }

                    } else {

                        val component = ProductsComponent().setProductList(availableProductList)
                            .setComponentTitle(
                                AppMessages.get("label_details_product_optional_purchase_title")
                            )
                            .setPurchasedList(false)
                        availableProductListingFragment?.updateProductDataset(component)
                    }

                } else {

                    // This path only refreshes an already attached products fragment. No new one
                    // is created here.
                    if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null) {

                        val component = ProductsComponent().setProductList(availableProductList)
                            .setComponentTitle(
                                AppMessages.get("label_details_product_optional_purchase_title")
                            )
                            .setPurchasedList(false)
                        availableProductListingFragment?.updateProductDataset(component)
                    }

                }

                if (relatedFragment != null && fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        relatedFragment!!,
                        "related_fragment"
                    )
                }
            } else {

                // Only available products are known here. A new fragment uses the product list
                // title, while an existing one is refreshed with the optional purchase title.
                if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) == null
                    && purchasedProductList == null
                ) {

                    if (availableProductList != null) {
                        val componentTitle = AppMessages.get("label_details_product_list_title")
                        availableProductListingFragment = createAvailableProductListingFragment(
                            availableProductList!!,
                            componentTitle
                        )
                    }
                    if (availableProductListingFragment != null) {

                        fragmentTransaction!!.add(
                            R.id.details_holder, availableProductListingFragment!!
                            , AVAILABLE_PRODUCT_LISTING_FRAGMENT
                        )
                    }
                } else {

                    val component = ProductsComponent().setProductList(availableProductList)
                        .setComponentTitle(
                            AppMessages.get("label_details_product_optional_purchase_title")
                        )
                        .setPurchasedList(false)
                    availableProductListingFragment?.updateProductDataset(component)
                }


                if (relatedFragment != null && fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        relatedFragment!!,
                        "related_fragment"
                    )
                }


            }
            // Once a purchased list exists, an attached available-products fragment is removed in
            // the same transaction.
            if (purchasedProductList != null && fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null && availableProductListingFragment != null) {

                fragmentTransaction!!.remove(availableProductListingFragment!!)

            }
            // The play button becomes usable only once fragment setup reaches this point without
            // an exception.
            playButton!!.isEnabled = true
            playButton!!.isClickable = true
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved. executePendingTransactions applies the adds at once, so a later call's
            // findFragmentByTag checks see these fragments and do not add duplicates.
            fragmentTransaction!!.commitAllowingStateLoss()
            fragmentManager!!.executePendingTransactions()
            // The scroll resets to the top only after the first successful commit, so later
            // refreshes keep the user's position.
            if (onfirstload){
                scrollView!!.smoothScrollTo(0, 0)
            }
            onfirstload=false
        } catch (e: Exception) {
            L.e("exception$e")
        }

    }

}
