// Stand-in for the Gigya SDK (sign-in service client, not served here): an account as the stand-in's
// Gigya hands it out, read from the stored account's JSON by Gson (subclasses add their own fields,
// such as the account's "data" object).
package com.gigya.android.sdk.account.models;

/**
 * This stub holds only UID, loginProvider and profile, far fewer fields than the SDK's account.
 */
public class GigyaAccount {

    private String UID;
    private String loginProvider;
    private Profile profile;

    public String getUID() {
        return UID;
    }

    /** "site" for an email and password account, else the social provider it signed in with. */
    public String getLoginProvider() {
        return loginProvider;
    }

    public Profile getProfile() {
        return profile;
    }
}
