/*
 * Presenter typed to FeedbackContract views that also implements the empty FeedbackView, adding
 * nothing.
 */
package app.feedback;

import app.base.mvp.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackContract> implements FeedbackView {

}
