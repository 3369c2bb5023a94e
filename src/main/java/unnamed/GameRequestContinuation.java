/*
 * Holds the suspended state of a game request run by GameActionRunner so that it can be resumed.
 */
package unnamed;

import com.brarito.core.mol.data.model.MOLGameRequestModelE;

public final class GameRequestContinuation extends Continuation2 {

    public final GameActionRunner repository;
    public ActionHandler2 session;
    public MOLGameRequestModelE gameRequest;
    public String cacheKey;
    public Object result;
    public int resumeLabel;

    public GameRequestContinuation(GameActionRunner repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value, sets the sign bit of resumeLabel, then re-enters
        // runGameRequest with this object and null for the other two arguments.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.repository.runGameRequest(null, null, this);
    }
}
