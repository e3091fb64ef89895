// Stand-in for the Gigya SDK (sign-in service client, not served here): the callback through which
// the stand-in's Gigya answers a call, with the result or with a GigyaError.
package com.gigya.android.sdk;

import com.gigya.android.sdk.network.GigyaError;

public abstract class GigyaCallback<T> {

    public abstract void onSuccess(T obj);

    public abstract void onError(GigyaError error);
}
