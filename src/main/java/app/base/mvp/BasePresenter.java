package app.base.mvp;

/**
 * MVP
 *
 * @param <V> Views
 */
public abstract class BasePresenter<V> {

    /**
     * Both hooks do nothing here; subclasses override them to keep or drop the view.
     */
    public void attachView(V view) {
    }

    public void detachView() {
    }

}
