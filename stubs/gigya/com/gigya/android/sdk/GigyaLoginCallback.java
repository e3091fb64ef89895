// Stand-in for the Gigya SDK (sign-in service client, not served here): the callback of register and
// login, which may also end in a pending verification of the account's email.
package com.gigya.android.sdk;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

/**
 * Unlike the SDK's login callback, this stub has no other interruptions, such as
 * onConflictingAccounts.
 */
public abstract class GigyaLoginCallback<T> extends GigyaCallback<T> {

    /** The user left a sign-in flow. The stand-in has no sign-in screen, so it never calls this. */
    public void onOperationCanceled() {
    }

    /** The account exists but its email is not verified yet; regToken is what resending the verification takes. */
    public void onPendingVerification(GigyaApiResponse response, String regToken) {
        onError(GigyaError.fromResponse(response));
    }
}
