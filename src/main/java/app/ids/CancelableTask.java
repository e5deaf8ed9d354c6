package app.ids;

/**
 * A running or scheduled piece of work that can be called off (background tasks, delayed runnables).
 */
public interface CancelableTask {
    void cancel();
}
