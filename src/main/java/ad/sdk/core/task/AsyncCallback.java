package ad.sdk.core.task;

/**
 * A task for AsyncTaskRunner: doInBackground runs off the main thread, then onSuccess or onError on the main thread.
 */
public abstract class AsyncCallback<Result, Progress> {
    public abstract Result doInBackground() throws Throwable;

    public abstract void onSuccess(Result result);

    public abstract void onError(Throwable t);
}
