/*
 * Parcelable card data: question number and text, unique id, player id, image and name, an integer
 * value and an attempt flag.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MOLCardModel(
    val qno: String,
    val uniqueId : String,
    val question: String,
    val playerId: String,
    val playerImg: String,
    val playerFName: String,
    val playerLName: String,
    val values: Int,
    val isAttemptCard: Boolean
) : Parcelable
