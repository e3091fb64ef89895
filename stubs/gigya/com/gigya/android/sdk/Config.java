// Stand-in for the Gigya SDK (sign-in service client, not served here): the settings the stand-in's
// Gigya keeps, of which the project reads the server time offset.
package com.gigya.android.sdk;

public class Config {

    private Long serverOffset;

    /** Seconds between the service's clock and the device's; null until the service has answered. */
    public Long getServerOffset() {
        return serverOffset;
    }

    void setServerOffset(Long serverOffset) {
        this.serverOffset = serverOffset;
    }
}
