/*
 * Holds ad settings: a name defaulting to empty, override ad URL items, supported ad type strings
 * and an ad player theme.
 */
package com.syrabex.create.models

import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

/**
 * Model class representing the feature advertisement data
 */
class FeatureAdvertisement {
  var name: String? = ""
  var overrideAdUrls: List<Item>? = null

  var supportedAdTypes: List<String>? = null

  var adPlayerTheme: Theme? = null
}
