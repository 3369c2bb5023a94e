package com.syrabex.epg.util

import com.syrabex.epg.model.EpgConfig
import org.junit.Assert.assertEquals
import org.junit.Test

/** The guide's days: the configuration's days before today, today and its days after it, each time the guide is built. */
class PGHelperTest {
    @Test
    fun theGuideGetsTheSameDaysEachTime() {
        val config = EpgConfig(numberOfPreviousDay = 2, numberOfUpNextDay = 3)
        val helper = PGHelper()

        assertEquals(6, helper.calculateListOfFragments(config).size)
        assertEquals(6, helper.calculateListOfFragments(config).size)
        assertEquals(3, config.numberOfUpNextDay)
    }
}
