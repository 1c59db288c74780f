/*
 * Declares a start and stop pair of methods with no arguments.
 */
package app.reward.task;

public interface Startable {

  void start();

  void stop();
}
