package unnamed;

/**
 * Runs a Runnable; implementations decide the thread and timing.
 */
public interface RunnableExecutor {
    void execute(Runnable command);
}
