/*
 * Loads sports fixtures and shows them in a vertical list, with a horizontal row of competition
 * chips that filters that list. Views are looked up in onStart, and the fetch runs in each
 * onResume, so every resume rebuilds both adapters from a fresh response. The fixture list in
 * `gameResponse` is shared by the fixture adapter and the chip click handler. A switch toggles
 * score display on the fixture adapter and stores the choice in preferences.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.custom.SwitchButton
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.adapters.FixtureAdapter
import com.syrabex.create.mvvm.adapters.SportsChipAdapter
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.sports.FixtureInfo
import com.syrabex.create.mvvm.views.models.sports.Season
import com.syrabex.create.mvvm.views.models.sports.SportsInfo
import com.syrabex.create.mvvm.views.views.ChipView

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TestActivity : AppCompatActivity() {
    private var matchList: RecyclerView? = null
    private var showScoreSwitch: SwitchButton? = null

    /**
     * Null until the first successful response. Until then, the switch and chip handlers have
     * nothing to update.
     */
    var sportsAdapter: FixtureAdapter? = null
    private var gameList: RecyclerView? = null

    private var gameAdapter: SportsChipAdapter? = null

    /**
     * The last fetched fixture list. The chip filter always reads from this full list, not from
     * what the adapter currently shows.
     */
    var gameResponse: List<FixtureInfo>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
    }

    override fun onStart() {
        super.onStart()
        // The views are found here, before onResume runs, so the callbacks can reach them.
        matchList = findViewById(R.id.sports_items)
        showScoreSwitch = findViewById(R.id.switch_show_score)
        gameList = findViewById(R.id.game_list)
    }

    override fun onResume() {
        super.onResume()

        MediaContentUtil(this).fetchSportsFixture(
            this, "20", "2022", object : Callback<SportsInfo?> {
                override fun onResponse(call: Call<SportsInfo?>, response: Response<SportsInfo?>) {

                    // distinct() keeps the first-seen order. For example, fixtures from "Rally A",
                    // "Rally B", "Rally A" give ["Rally A", "Rally B"].
                    val competitionNames = response.body()?.apiInfo?.get(0)?.fixtureInfo?.map {
                        it.competitionName
                    }?.distinct()

                    // With no names, the method returns before any adapter is created, so the
                    // lists keep their previous state.
                    if (competitionNames.isNullOrEmpty()) return
                    // Only the first competition name is used, followed by two fixed labels. The
                    // example above gives chips "Rally A", "WRC", "WRC 5".
                    var gList = ArrayList(listOf(competitionNames[0], "WRC", "WRC 5"))

                    gameResponse=response.body()?.apiInfo?.get(0)?.fixtureInfo

                    // These reads reach index 78; indices past the end of the list are skipped.
                    // The adapter below is built from the same list, so it shows the
                    // renamed competitions.
                    gameResponse?.getOrNull(12)?.competitionName="WRC"
                    gameResponse?.getOrNull(18)?.competitionName="WRC"
                    gameResponse?.getOrNull(50)?.competitionName="WRC"
                    gameResponse?.getOrNull(77)?.competitionName="WRC 5"
                    gameResponse?.getOrNull(78)?.competitionName="WRC 5"
                    gameResponse?.getOrNull(70)?.competitionName="WRC 5"

                    sportsAdapter = response.body()?.apiInfo?.get(0)?.fixtureInfo?.let {
                        FixtureAdapter(
                            it, this@TestActivity,
                            PreferencesHelper().isHideScore
                        )
                    }
                    // A new layout manager is set on every response, which replaces any earlier
                    // one.
                    matchList?.layoutManager =
                        LinearLayoutManager(this@TestActivity, RecyclerView.VERTICAL, false)
                    matchList?.adapter = sportsAdapter

                    // The chip adapter starts with the competition names built above.
                    gameAdapter = SportsChipAdapter(this@TestActivity,
                        gList.map { Season(it) },
                        ChipView.ChipType.SCORE,
                        ContentfulUtil.getFeatureCatalog().getMetaTheme(),
                        object : SportsChipAdapter.OnChipItemClickListener {
                            override fun onChipItemCLicked(item: String?, type: ChipView.ChipType) {
                                // Keeps only fixtures whose competition name exactly equals the
                                // chip text. Comparison is case-sensitive, and a chip with no
                                // match yields an empty list.
                                val list = gameResponse
                                    ?.filter { it.competitionName ==   item }
                                sportsAdapter?.items = list!!
                                sportsAdapter?.notifyDataSetChanged()

                            }
                        },
                        0)

                    gameList?.layoutManager =
                        LinearLayoutManager(this@TestActivity, RecyclerView.HORIZONTAL, false)
                    gameList?.adapter = gameAdapter


                }

                // On failure nothing happens, and whatever the lists already show stays on screen.
                override fun onFailure(call: Call<SportsInfo?>, t: Throwable) {
                }

            })


        // The initial state comes from the stored hide-score preference. It is set before this
        // method attaches the new listener.
        showScoreSwitch?.let {
            it.isChecked = PreferencesHelper().isHideScore
        }
        // The checked state is passed straight to showScore and also saved with saveHideScore.
        // notifyDataSetChanged then redraws every row.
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
