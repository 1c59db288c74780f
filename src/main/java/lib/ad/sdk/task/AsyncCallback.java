package lib.ad.sdk.task;

/** The same task as {@link ad.sdk.core.task.AsyncCallback}. */
public abstract class AsyncCallback<Result, Progress> extends ad.sdk.core.task.AsyncCallback<Result, Progress> {
}
