/*
 * Holds intro screen settings: show strategy, content items, skip, back-navigation and
 * progress-indicator flags defaulting to false, a filter, a theme and a showIntro string
 * defaulting to empty.
 */
package com.syrabex.create.models

import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

/**
 * Model class representing the feature intro data
 */
class FeatureIntro {
  var name: String? = null
  var showStrategy: List<String>? = null
  var introContent: List<Item>? = null
  var isAllowSkip = false
  var isAllowBackNavigation = false
  var isShowProgressIndicator = false
  var filter: Filter? = null
  var theme: Theme? = null
  var showIntro: String? = ""
}
