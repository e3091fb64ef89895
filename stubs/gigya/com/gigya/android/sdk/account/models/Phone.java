// Stand-in for the Gigya SDK (sign-in service client, not served here): one entry of a profile's
// "phones" list.
package com.gigya.android.sdk.account.models;

/**
 * This stub holds only the number; the SDK's phone entry also has its type.
 */
public class Phone {

    private String number;

    public String getNumber() {
        return number;
    }
}
