package unnamed

import com.brarito.core.mol.business.utils.F1Throwable

/** A failed call to the game server; [error] carries the server's RetVal as its code. */
class ErrorState(val error: F1Throwable) : GameResult {
    override fun getError(): String? = error.message
}
