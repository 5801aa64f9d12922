package iboss.evsabex.taxmann.interfaces;

/**
 * Interface used for handling Back button press on Fragment
 */
public interface IOnBackPressed {
    /**
     * Unlike BackPressedListener, this reports a boolean result back to the caller.
     */
    boolean onBackPressed();
}
