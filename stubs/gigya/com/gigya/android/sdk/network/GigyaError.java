// Stand-in for the Gigya SDK (sign-in service client, not served here): an error answer of the
// stand-in's Gigya, with its Gigya error code, its message and the whole answer as data.
package com.gigya.android.sdk.network;

import com.gigya.android.sdk.api.GigyaApiResponse;

public class GigyaError {

    private final int errorCode;
    private final String localizedMessage;
    private final String data;

    public GigyaError(int errorCode, String localizedMessage, String data) {
        this.errorCode = errorCode;
        this.localizedMessage = localizedMessage;
        this.data = data;
    }

    /** Reads errorCode, and errorDetails (else errorMessage) as the message, from an answer. */
    public static GigyaError fromResponse(GigyaApiResponse response) {
        Integer errorCode = response.getField("errorCode", Integer.class);
        String message = response.getField("errorDetails", String.class);
        if (message == null) {
            message = response.getField("errorMessage", String.class);
        }
        return new GigyaError(errorCode == null ? 0 : errorCode, message == null ? "" : message, response.asJson());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GigyaError(" + errorCode + ", " + localizedMessage + ")";
    }
}
