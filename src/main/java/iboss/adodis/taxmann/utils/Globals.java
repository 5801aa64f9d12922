package iboss.adodis.taxmann.utils;

import android.content.Context;

public class Globals {
    public static Context appContext;
}
