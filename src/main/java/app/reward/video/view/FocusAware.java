/*
 * Declares one method that is told whether focus is held.
 */
package app.reward.video.view;

public interface FocusAware {

   void setFocus(boolean hasFocus);
}
