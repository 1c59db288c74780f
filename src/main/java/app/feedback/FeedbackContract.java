/*
 * Declares an empty interface that only extends BaseView and adds no methods.
 */
package app.feedback;

import app.module.weishow.mvp.BaseView;

public interface FeedbackContract extends BaseView {

}
