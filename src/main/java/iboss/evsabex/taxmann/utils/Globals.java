/*
 * Holds the application context in a static field, so classes such as AppPreferences can reach a
 * Context once it has been set.
 */
package iboss.evsabex.taxmann.utils;

import android.content.Context;

public class Globals {
    public static Context appContext;
}
