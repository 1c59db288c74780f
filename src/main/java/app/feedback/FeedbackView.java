/*
 * Declares an empty interface with no methods.
 */
package app.feedback;

public interface FeedbackView {

}
