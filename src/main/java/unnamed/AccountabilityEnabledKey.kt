package unnamed

/** Remote flag: whether the store's age signals (accountability) decide what the settings show. */
object AccountabilityEnabledKey : OptionBase("Accountability", "Use the store's age signals for the age-dependent settings.", "accountability_enabled", false)
