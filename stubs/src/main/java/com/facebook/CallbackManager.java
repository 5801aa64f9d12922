// Stand-in for the Facebook SDK's CallbackManager: the activity passes its onActivityResult here, and the
// callback registered for that request code (by LoginButton / LoginManager) handles it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when a callback was registered for requestCode and handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
