// Stand-in for the Facebook SDK (not served here). The app only initializes it for Gigya's Facebook
// sign-in, which the Gigya stand-in (stubs/gigya) answers itself, so this keeps the application
// context it is given and does nothing else.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /**
     * Only keeps the application context, unlike the Facebook SDK, which also loads and checks the
     * app's settings and starts the SDK.
     */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
