package lib.base.core.event;

/** An event as the main screens read it: the code that tells what happened. EventMessage is the one class posted. */
public interface Event {
    int getCode();
}
