/*
 * Continuation state for BookmarksRepository.sendBookmark. invokeSuspend stores the resumed value
 * in result, sets label's top bit with Integer.MIN_VALUE, and calls sendBookmark again with itself
 * plus null and zero arguments.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {
    public String cacheKey;
    public long startTime;
    public long endTime;
    public Object result;
    public int label;
    public final BookmarksRepository owner;

    public ResumeContinuation(BookmarksRepository bookmarksRepository, j92 continuation) {
        super(continuation);
        this.owner = bookmarksRepository;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendBookmark(null, 0L, 0L, this);
    }
}
