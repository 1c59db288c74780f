package app.reward.video.event;

/** A posted event as the reward screens read it; lib.base.core.event.EventMessage is the class posted. */
public interface MessageEvent {
    int getCode();

    Object getData();
}
