// Stand-in for androidx.ads:ads-identifier (not served here): the error given when no provider
// can answer with an advertising ID.
package androidx.ads.identifier;

public final class AdvertisingIdNotAvailableException extends Exception {

    public AdvertisingIdNotAvailableException(String message) {
        super(message);
    }
}
