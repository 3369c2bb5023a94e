/*
 * Continuation that receives a TaskOutcome and either passes it on through qe2.I or schedules the
 * next attempt for the same key with a backoff delay.
 */
package unnamed;

public final class RetryStep implements dzf {
    public final int attempt;
    public final long baseDelay;
    public final String key;
    public final LeaderboardRequestState scheduler;

    public RetryStep(LeaderboardRequestState leaderboardRequestState, int attempt, long baseDelay, String key) {
        this.scheduler = leaderboardRequestState;
        this.attempt = attempt;
        this.baseDelay = baseDelay;
        this.key = key;
    }

    @Override // unnamed.dzf
    public final r96 zza(Object obj) {
        long delay;
        TaskOutcome taskOutcome = (TaskOutcome) obj;
        // Only RETRIABLE_FAILURE is retried; every other outcome is returned as is.
        if (taskOutcome != TaskOutcome.RETRIABLE_FAILURE) {
            return qe2.I(taskOutcome);
        }
        LeaderboardRequestState leaderboardRequestState = this.scheduler;
        RetryConfig retryConfig = (RetryConfig) leaderboardRequestState.config;
        long initialDelay = retryConfig.initialDelay;
        int i = this.attempt;
        // The first retry uses the configured delay; later ones scale the previous delay.
        if (i == 1) {
            delay = initialDelay;
        } else {
            // Example: multiplier 1.5 and baseDelay 1000 give 1500; the cast truncates any
            // fraction.
            delay = (long) (retryConfig.backoffMultiplier * this.baseDelay);
        }
        // The next step receives attempt plus one.
        return leaderboardRequestState.scheduleRetry(i + 1, delay, this.key);
    }
}
