package com.syrabex.create.models

import com.syrabex.create.mvvm.rest.models.contentful.Item

/**
 * Model class representing the analytics integration data
 */
class AnalyticIntegration : Item() {
  /**
   * All fields stay null until they are populated from content data.
   */
  var name: String? = null
  var analyticsService: String? = null
  var analyticsConfiguration: String? = null
  var analyticEvents: List<Item>? = null
}
