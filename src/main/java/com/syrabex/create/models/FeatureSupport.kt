package com.syrabex.create.models

import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

/**
 * Model class representing the feature support data: the error texts per error type, the theme of
 * the error screens, the log levels that are reported and the link to the help pages.
 */
class FeatureSupport {
  var errorConfiguration: List<ErrorConfiguration>? = null
  var theme: Theme? = null
  var logLevel: List<String>? = null
  var faqLevel: String? = null
}
