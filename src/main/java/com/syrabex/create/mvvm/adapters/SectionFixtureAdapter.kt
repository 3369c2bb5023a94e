/*
 * Displays fixtures grouped into sections. Each row shows a group name and hosts a nested
 * RecyclerView that lists that group's matches through FixtureAdapter. On tablets the nested list
 * is a three-column grid with spacing; on other devices it is a vertical list. A new
 * FixtureAdapter is created on every bind, and it reads whether to hide scores from
 * PreferencesHelper at that moment.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.util.SportsSpaceItemDecoration
import com.syrabex.create.mvvm.views.models.sports.GroupMatch
import laola1.wrc.R

class SectionFixtureAdapter(var items: List<GroupMatch>, var context: Context, var mHideScore: Boolean) : RecyclerView.Adapter<SectionFixtureAdapter.SectionFixtureItemViewHolder>() {

    class SectionFixtureItemViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        var header: CustomTextView = root.findViewById(R.id.match_header)
        var list: RecyclerView = root.findViewById(R.id.match_list)
    }


    override fun onBindViewHolder(holder: SectionFixtureItemViewHolder, position: Int) {
        holder.header.text = items[position].groupName

        // The adapter-null check means a recycled holder that is already a grid does not get a
        // second layout manager or a second SportsSpaceItemDecoration. Decorations stack, so
        // adding one on every bind would keep adding spacing.
        if (CreateApp.getsInstance().isTablet()) {
            if (holder.list.adapter == null) {
                holder.list.layoutManager = GridLayoutManager(context, 3)
                holder.list.addItemDecoration(SportsSpaceItemDecoration(10, 3))
            }
        } else {
            // Phones get a new LinearLayoutManager on every bind, replacing the previous one.
            holder.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // The nested adapter is rebuilt from this group's items on each bind rather than reused,
        // so a recycled row never shows another group's matches.
        val adapter = FixtureAdapter(items[position].items, context, PreferencesHelper().isHideScore)
        holder.list.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionFixtureItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_section_fixture_items, parent, false)
        return SectionFixtureItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun showScore(show: Boolean) {
        this.mHideScore = show
    }
}
