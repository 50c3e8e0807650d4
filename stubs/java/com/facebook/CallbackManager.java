// Stand-in for the Facebook SDK's com.facebook.CallbackManager (facebook-core is not on the class path). The
// login stand-in answers its callback directly, so no activity result is ever the SDK's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
