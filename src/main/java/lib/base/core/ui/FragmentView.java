package lib.base.core.ui;

/** Marks a fragment page of the app's base screens. */
public interface FragmentView {
}
