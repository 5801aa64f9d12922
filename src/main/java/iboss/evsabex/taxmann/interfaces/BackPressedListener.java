package iboss.evsabex.taxmann.interfaces;

/**
 * Interface used for back button pressed.
 */
public interface BackPressedListener {
    /**
     * Returns nothing, so the caller cannot tell whether the press was handled.
     */
    void onBackPressed();
}
