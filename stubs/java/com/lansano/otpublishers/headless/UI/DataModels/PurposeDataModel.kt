// Stand-in for the consent SDK (served by no registry): one option of a consent purpose ("OPT_IN" or
// "OPT_OUT" once chosen).
package com.lansano.otpublishers.headless.UI.DataModels

class PurposeDataModel(
    val groupId: String?,
    val customPreferenceId: String?,
    val purposeId: String?,
    val label: String?,
    var status: String? = null,
)
