/*
 * A mutable description of how one error is presented, with every field nullable: its code, texts,
 * UI type, logging level, up to two actions with labels, FAQ items, a Theme and matching server
 * error codes.
 */
package com.syrabex.create.mvvm.rest.models.contentful

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

class ErrorConfiguration {
     var id: String? = null
     var name: String? = null
     var code: String? = null
     var title: String? = null
     var description: String? = null
     var uiType: String? = null
     var filter: String? = null
     var loggingLevel: String? = null
     var type: String? = null
     var redirectionData: String? = null
     var primaryActionType: String? = null
     var primaryActionLabel: String? = null
     var secondaryActionType: String? = null
     var secondaryActionLabel: String? = null
     var secondaryActionDescription: String? = null
     var faqLabel: String? = null
     var faqDescription: String? = null
     /**
      * The property name starts with a capital letter, and default Gson mapping uses that exact
      * key.
      */
     var Faq: List<Item>? = null
     var theme: Theme? = null
     var serverErrorCode: ArrayList<String>? = null
}
