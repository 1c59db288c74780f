package ad.sdk.core.task;

/** The same runner as {@link lib.ad.sdk.task.AsyncTaskRunner}. */
public class AsyncTaskRunner extends lib.ad.sdk.task.AsyncTaskRunner {
}
