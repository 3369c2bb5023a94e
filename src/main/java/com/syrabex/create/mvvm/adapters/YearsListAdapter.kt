/*
 * Shows season years as RecyclerView rows. Each row displays the value of an AdditionalButton and
 * takes its colours from the theme's selector style. setCurrentYear finds a year string in the
 * list, and setCurrentSeasonPos stores that index and redraws every row. onBindViewHolder then
 * gives the row at that index the selected background. Tapping a row's text passes that row's
 * button to the listener.
 */
package com.syrabex.create.mvvm.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.archive.AdditionalButton
import com.syrabex.create.mvvm.views.theme.ThemeEngine

import laola1.wrc.R

class YearsListAdapter(
    private var years: List<AdditionalButton>?,
    private val theme: Theme,
    private val yearsSelectedListener: YearsSelectedListener
) : RecyclerView.Adapter<YearsListAdapter.YearsViewHolder>() {
    /**
     * This is null until a position is set. While it is null, getCurrentYearPos treats row 0 as
     * current.
     */
    private var currentSeasonPos: Int? = null

    class YearsViewHolder(parent: ViewGroup, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var yearNo: CustomTextView

        init {
            yearNo = itemView.findViewById(R.id.year_no)
        }
    }

    interface YearsSelectedListener {
        fun onYearsSelected(year: AdditionalButton?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_year, parent, false)
        return YearsViewHolder(parent, view)
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old current row loses the selected background
     * and the new one gains it.
     */
    fun setCurrentSeasonPos(currentSeasonPos: Int) {
        this.currentSeasonPos = currentSeasonPos
        notifyDataSetChanged()
    }

    /**
     * Matching ignores case and stops at the first hit. If the list is null or empty, or nothing
     * matches, the current position stays as it was. For example, with values 2022, 2023 and 2024
     * and currentYear "2023", position 1 becomes current.
     */
    fun setCurrentYear(currentYear: String?) {
        if (!years.isNullOrEmpty()) {
            for (i in years?.indices!!) {
                if (years!![i].value.equals(currentYear, ignoreCase = true)) {
                    setCurrentSeasonPos(i)
                    break
                }
            }
        }
    }

    private fun getCurrentYearPos(): Int {
        return currentSeasonPos ?: 0
    }

    override fun onBindViewHolder(holder: YearsViewHolder, position: Int) {
        holder.yearNo.text = years?.get(position)?.value

        with(theme.compositeStyle.selectorStyle)
        {
            if (position == getCurrentYearPos()) {
                holder.itemView.setBackgroundColor(
                    ThemeEngine.getColor(
                        this.selected.backgroundColor.code
                    )
                )
                holder.yearNo.setTextColor(
                    ThemeEngine.getColor(
                        this.normal.textColor.code
                    )
                )
            } else {
                holder.itemView.setBackgroundColor(
                    ThemeEngine.getColor(
                        this.normal.backgroundColor.code
                    )
                )
                holder.yearNo.setTextColor(
                    ThemeEngine.getColor(
                        this.normal.textColor.code
                    )
                )
            }
            // The click handler reads years at click time using the position captured when the row
            // was bound.
            holder.yearNo.setOnClickListener {
                yearsSelectedListener.onYearsSelected(years?.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        return years?.size!!
    }

}
