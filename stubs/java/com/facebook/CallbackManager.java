// Stand-in for the Facebook SDK callback manager (sign-in service): hands activity results to the
// callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
