/*
 * Shows sports fixtures grouped into sections, with a horizontal row of season chips and a switch
 * whose state is kept through PreferencesHelper. The first time the fragment becomes visible,
 * setMenuVisibility looks up its views, shows the progress state and requests fixtures for the
 * first season. Every response or failure posts a new request 10 seconds later on the main looper,
 * so the list keeps reloading until the fragment is hidden, which removes the pending request.
 * setListAdapter builds the sections from each response, and getChipList builds the season chips
 * once. Tapping a chip switches the season and reloads at once.
 */
package com.syrabex.create.mvvm.views.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SwitchButton
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.adapters.SectionFixtureAdapter
import com.syrabex.create.mvvm.adapters.SportsChipAdapter
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.sports.FixtureInfo
import com.syrabex.create.mvvm.views.models.sports.GroupMatch
import com.syrabex.create.mvvm.views.models.sports.Season
import com.syrabex.create.mvvm.views.models.sports.SportsInfo
import com.syrabex.create.mvvm.views.views.ChipView
import com.syrabex.create.views.base.BaseActivity

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle key for the string that onCreate reads into param1, which is passed as the first argument
 * of every fixture request.
 */
private const val ARG_PARAM1 = "id"

/**
 * Bundle key for the season list; its first entry picks the season of the first request.
 */
private const val ARG_PARAM2 = "season_id"

class ScoresFragment : PageFragment() {
    /**
     * Kept so that setMenuVisibility can look up child views after onCreateView has run.
     */
    private var rootView: View? = null
    /**
     * Season id of the current request; updateListRunnable reads it, so the periodic reload
     * follows the last chip tapped.
     */
    private var seasonNumber: String = ""
    private var showScoreSwitch: SwitchButton? = null
    private var showScoreLayout: View? = null
    private var matchList: RecyclerView? = null
    private var gameList: RecyclerView? = null
    private var sportsAdapter: SectionFixtureAdapter? = null
    private var gameAdapter: SportsChipAdapter? = null
    /**
     * Read when the fragment is constructed; setTheme only checks it for null.
     */
    private var popUpTheme = CreateApp.getsInstance().contentfulData.popUpTheme

    private var param1: String = ""
    /**
     * Must hold at least one entry by the time the fragment first becomes visible, because that
     * entry's season starts the first request.
     */
    private var seasonList: List<Season>? = ArrayList()
    private var progressBar: ProgressBar? = null
    private var scoresLayout: View? = null
    private var errorText: CustomTextView? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reads the fields when it runs, not when it is created, so it always reloads the current
     * season.
     */
    private val updateListRunnable = Runnable { getMatchList(param1, seasonNumber) }
    /**
     * Set once and never cleared, so the view lookup and first fetch run only on the first visible
     * call.
     */
    private var menuVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is absent, toString on the null value gives the text "null".
            param1 = it.getString(ARG_PARAM1).toString()
            seasonList = it.getParcelableArrayList(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sports, container, false)
        return rootView
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (!menuVisible && visible) {
            matchList = rootView?.findViewById(R.id.sports_items)
            showScoreSwitch = rootView?.findViewById(R.id.switch_show_score)
            showScoreLayout = rootView?.findViewById(R.id.show_score_layout)
            gameList = rootView?.findViewById(R.id.game_list)
            progressBar = rootView?.findViewById(R.id.score_progress)
            scoresLayout = rootView?.findViewById(R.id.scores_layout)
            errorText = rootView?.findViewById(R.id.error_text)
            scoresLayout?.visibility = View.GONE
            menuVisible = true
            setTheme()
            showScoreProgress()
            // With a null list, toString on null gives the season "null".
            seasonNumber = seasonList?.get(0)?.season.toString()
            getMatchList(param1, seasonNumber)
        }else{
            showScoreSwitch?.isChecked = PreferencesHelper().isHideScore()
            addRunnable()
        }
        // Cancels any reload that the else branch just posted when the fragment is being hidden.
        if (!visible) {
            removeRunnable()
        }
    }

    private fun addRunnable() {
        // Removing first means only one reload is ever pending, so repeated calls don't stack up
        // requests.
        mainHandler.removeCallbacks(updateListRunnable)
        mainHandler.postDelayed(updateListRunnable, 10000)
    }

    private fun removeRunnable() {
        mainHandler.removeCallbacks(updateListRunnable)
    }

    private fun getMatchList(param: String, seasonId: String) {
        // Without a BaseActivity context nothing is fetched and the progress state stays on
        // screen.
        if (context is BaseActivity) {
            val mediaContentUtil = MediaContentUtil(context as BaseActivity)
            mediaContentUtil.fetchSportsFixture(context as BaseActivity, param, seasonId, object : Callback<SportsInfo?> {
                override fun onResponse(call: Call<SportsInfo?>, response: Response<SportsInfo?>?) {
                    // Posted before the body is checked, so polling goes on after empty or bad
                    // responses.
                    addRunnable()
                    // Only a non-null, non-empty fixture list is shown; any other response clears
                    // the sections.
                    if (response?.body()?.apiInfo?.get(0)?.fixtureInfo != null && response.body()?.apiInfo?.get(0)?.fixtureInfo?.isNotEmpty()!!) {
                        setListAdapter(response.body()?.apiInfo?.get(0)?.fixtureInfo!!)
                    } else {
                        setListAdapter(ArrayList())
                    }
                    getChipList()
                    // True only when the list exists but is empty. A null body or null list passes
                    // false, so the empty scores layout is shown instead of the error text.
                    hideScoreProgress(response?.body()?.apiInfo?.get(0)?.fixtureInfo != null && response.body()?.apiInfo?.get(0)?.fixtureInfo?.isEmpty()!!)
                }

                override fun onFailure(call: Call<SportsInfo?>, t: Throwable) {
                    addRunnable()
                    hideScoreProgress(true)
                }
            })
            showScoreSwitch?.isChecked = PreferencesHelper().isHideScore()
            // Set again on each fetch, replacing the earlier listener; the stored flag and the
            // adapter flag always get the same value.
            showScoreSwitch?.setOnCheckedChangeListener { view, isChecked ->
                if (isChecked) {
                    sportsAdapter?.showScore(true)
                    PreferencesHelper().saveHideScore(true)
                    sportsAdapter?.notifyDataSetChanged()
                } else {
                    sportsAdapter?.showScore(false)
                    PreferencesHelper().saveHideScore(false)
                    sportsAdapter?.notifyDataSetChanged()

                }
            }
        }

    }

    /**
     * Groups fixtures by groupName in the order each name first appears. For example, fixtures in
     * groups A, B, A give section A with the first and third fixtures, then section B with the
     * second. A null name becomes an empty section title.
     */
    fun setListAdapter(listItems: List<FixtureInfo>) {
        val groupMatchList: MutableList<GroupMatch?> = ArrayList()
        if (listItems.isNotEmpty()) {
            val groupNameList: MutableList<String?> = ArrayList()
            for (i in listItems.indices) {
                val fixtureInfo: FixtureInfo? = listItems.get(i)
                groupNameList.addAll(mutableListOf<String?>(fixtureInfo?.groupName))
            }
            val groupsList: MutableList<String?> = groupNameList.distinct() as MutableList<String?>
            for (group in groupsList) {
                val matches: MutableList<FixtureInfo?> = ArrayList()
                for (j in listItems.indices) {
                    val fixtureInfo: FixtureInfo? = listItems.get(j)
                    if (fixtureInfo?.groupName == group) {
                        matches.add(fixtureInfo)
                    }
                }
                groupMatchList.add(GroupMatch(group.orEmpty(), matches.filterNotNull()))
            }
        }

        // The first call with a context creates the adapter and a vertical layout; later calls
        // only swap in the new sections and redraw.
        if (context != null && sportsAdapter == null) {
            val baseActivity = context as BaseActivity?
            val showScore = PreferencesHelper().isHideScore()
            sportsAdapter = baseActivity?.let { SectionFixtureAdapter(groupMatchList.filterNotNull(), it, showScore) }
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            matchList?.layoutManager = linearLayoutManager
            matchList?.adapter = sportsAdapter
        } else {
            sportsAdapter?.items = groupMatchList.filterNotNull()
            sportsAdapter?.notifyDataSetChanged()
        }
    }

    fun getChipList() {
        // Built only once, because seasonList does not change after onCreate.
        if (gameAdapter == null) {
            gameAdapter = SportsChipAdapter(context, seasonList, ChipView.ChipType.SCORE, ContentfulUtil.Companion.getFeatureCatalog().metaTheme,
                    object : SportsChipAdapter.OnChipItemClickListener {

                        override fun onChipItemCLicked(value: String?, type: ChipView.ChipType) {
                            if (value != null) {
                                // Cancels the pending reload so the old season cannot load in
                                // between; the new response posts the next reload.
                                removeRunnable()
                                showScoreProgress()
                                seasonNumber = value
                                getMatchList(param1, value)
                            }
                        }

                    })
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            gameList?.layoutManager = linearLayoutManager
            gameList?.adapter = gameAdapter
            gameList?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // On touch down, asks the parent not to intercept, so an enclosing
                            // scrolling view does not take the chips' horizontal scroll. Returning
                            // false leaves all events to the RecyclerView.
                            gameList?.parent?.requestDisallowInterceptTouchEvent(true)
                        }

                    }
                    return false
                }
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }
            })
        }
    }

    /**
     * Disables the chips so that no second season request can start while one is loading. On
     * phones the switch row is hidden as well.
     */
    private fun showScoreProgress() {
        gameAdapter?.setIsClickable(false)
        progressBar?.visibility = View.VISIBLE
        scoresLayout?.visibility = View.GONE
        errorText?.visibility = View.GONE
        if (!CreateApp.getsInstance().isTablet) {
            showScoreLayout?.visibility = View.GONE
        }
    }

    /**
     * Turns the chips back on. When the result is empty, the error text is shown and the switch
     * row stays visible only on tablets.
     */
    fun hideScoreProgress(isEmpty: Boolean) {
        gameAdapter?.setIsClickable(true)
        progressBar?.visibility = View.GONE
        if (isEmpty) {
            errorText?.visibility = View.VISIBLE
            scoresLayout?.visibility = View.GONE
            if (!CreateApp.getsInstance().isTablet) {
                showScoreLayout?.visibility = View.GONE
            } else {
                showScoreLayout?.visibility = View.VISIBLE
            }
        } else {
            errorText?.visibility = View.GONE
            scoresLayout?.visibility = View.VISIBLE
            showScoreLayout?.visibility = View.VISIBLE
        }
    }

    fun setTheme() {
        // The tint is a fixed color resource; the theme only decides whether the tint is applied.
        if (popUpTheme != null) {
            val progressDrawable = progressBar?.indeterminateDrawable
            progressDrawable?.setColorFilter(resources.getColor(R.color.basic_yellow), PorterDuff.Mode.SRC_ATOP)
        }
        showScoreSwitch?.setButtonColor(Color.BLACK)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: ArrayList<Season>): ScoresFragment {
            val fragment = ScoresFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putParcelableArrayList(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
