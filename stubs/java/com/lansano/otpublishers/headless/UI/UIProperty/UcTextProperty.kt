// Stand-in for the consent SDK (served by no registry): a text of its consent purposes page ("true"
// visible or not, its font family).
package com.lansano.otpublishers.headless.UI.UIProperty

class UcTextProperty(val text: String?, val visible: String?, val fontFamily: String?)
