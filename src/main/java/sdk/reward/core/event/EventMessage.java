package sdk.reward.core.event;

/** A posted event as the reward screens read it; lib.base.core.event.EventMessage is the class posted. */
public interface EventMessage {
    int getCode();

    Object getData();
}
