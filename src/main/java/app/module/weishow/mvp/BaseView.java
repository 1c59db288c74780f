package app.module.weishow.mvp;

/**
 * The view side of a presenter contract.
 */
public interface BaseView {
}
