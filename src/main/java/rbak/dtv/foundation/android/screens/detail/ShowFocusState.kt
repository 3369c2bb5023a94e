package rbak.dtv.foundation.android.screens.detail

/**
 * Represents the detailed focus state within the show details screen.
 * Implements a state machine to manage navigation between seasons, episodes, and UI components.
 */
sealed class ShowFocusState {
    /**
     * Displays the show header with the latest season's first episode.
     * @property seasonIndex The index of the season to display.
     * @property episodeIndex The index of the episode to display.
     */
    data class FocusedHeader(val seasonIndex: Int, val episodeIndex: Int) : ShowFocusState() {
        /**
         * The state stays FocusedHeader on season, other-component and menu events; only
         * HeaderHidden and EpisodeFocused leave it.
         */
        override fun onEvent(event: ShowFocusEvent): ShowFocusState {
            if (event is ShowFocusEvent.HeaderHidden) {
                // FocusedEpisode takes the episode index first, the reverse of this class's order,
                // so the arguments are swapped on purpose.
                return FocusedEpisode(episodeIndex, seasonIndex)
            }
            if (event is ShowFocusEvent.EpisodeFocused) {
                // Uses the indices the event carries for the newly focused episode.
                return FocusedEpisode(event.episodeIndex, event.seasonIndex)
            }
            return this
        }
    }

    /**
     * Represents focus on any UI component other than season and episode lists.
     * @property lastFocusedState The previous focus state before moving to another component.
     */
    data class FocusedOther(val lastFocusedState: ShowFocusState) : ShowFocusState() {
        override fun onEvent(event: ShowFocusEvent): ShowFocusState {
            if (event is ShowFocusEvent.EpisodeFocused) {
                // Returns the exact state saved on leaving, so focus goes back to that episode
                // rather than the one the event names.
                return lastFocusedState
            }
            if (event is ShowFocusEvent.NavMenuOpened) {
                // Wrapping this state means closing the menu returns to FocusedOther, not to a
                // list.
                return MenuOpen(this)
            }
            return this
        }
    }

    /**
     * Represents focus within the season list.
     * @property seasonIndex The index of the currently focused season.
     * @property episodeIndex The episode index carried along with the focused season.
     */
    data class FocusedSeason(val seasonIndex: Int, val episodeIndex: Int) : ShowFocusState() {
        override fun onEvent(event: ShowFocusEvent): ShowFocusState {
            if (event is ShowFocusEvent.SeasonFocused) {
                return FocusedSeason(event.seasonIndex, event.episodeIndex)
            }
            if (event is ShowFocusEvent.EpisodeFocused) {
                return FocusedEpisode(event.episodeIndex, event.seasonIndex)
            }
            if (event is ShowFocusEvent.NavMenuOpened) {
                return MenuOpen(this)
            }
            if (event is ShowFocusEvent.HeaderShown) {
                // The season keeps the episode index it carried, so the header reopens on that
                // season and episode.
                return FocusedHeader(seasonIndex, episodeIndex)
            }
            return this
        }
    }

    /**
     * Represents focus within the episode list.
     * @property episodeIndex The index of the currently focused episode.
     * @property seasonIndex The index of the parent season containing the currently focused episode.
     */
    data class FocusedEpisode(val episodeIndex: Int, val seasonIndex: Int) : ShowFocusState() {
        override fun onEvent(event: ShowFocusEvent): ShowFocusState {
            if (event is ShowFocusEvent.OtherFocused) {
                // Saving this state lets a later EpisodeFocused restore the same episode and
                // season.
                return FocusedOther(this)
            }
            if (event is ShowFocusEvent.EpisodeFocused) {
                return FocusedEpisode(event.episodeIndex, event.seasonIndex)
            }
            if (event is ShowFocusEvent.SeasonFocused) {
                // Keeps the current episode index when moving focus to a season.
                return FocusedSeason(event.seasonIndex, episodeIndex)
            }
            if (event is ShowFocusEvent.NavMenuOpened) {
                return MenuOpen(this)
            }
            return this
        }
    }

    /**
     * The navigation menu is currently open.
     * @property lastFocusedState Once the Menu is closed, this is the state it will go back to.
     */
    data class MenuOpen(val lastFocusedState: ShowFocusState) : ShowFocusState() {
        override fun onEvent(event: ShowFocusEvent): ShowFocusState {
            // Every event except NavMenuClosed is ignored while the menu is open, including a
            // second NavMenuOpened, so menu states never nest.
            return if (event is ShowFocusEvent.NavMenuClosed) lastFocusedState else this
        }
    }

    /**
     * Processes an event to transition to an appropriate next state.
     * @param event The [ShowFocusEvent] to process.
     * @return An instance of [ShowFocusState] representing the resulting state, which may differ from the current state depending on the transition rules, or be the same instance if no transition applies.
     */
    abstract fun onEvent(event: ShowFocusEvent): ShowFocusState
}
