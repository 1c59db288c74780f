package app.event;

/** A posted event as the video tabs read it; lib.base.core.event.EventMessage is the class posted. */
public interface MessageEvent {
    int getCode();
}
