package lib.base.core.play;

/** A page that plays media: told when it becomes visible and when to pause. */
public interface Playable {
    void onVisible();

    void pause();
}
