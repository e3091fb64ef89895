// Stand-in for androidx.ads:ads-identifier (not served here): the advertising ID a provider
// answers with.
package androidx.ads.identifier;

/**
 * Only getId here; the library's class also offers getProviderPackageName and
 * isLimitAdTrackingEnabled.
 */
public abstract class AdvertisingIdInfo {

    public abstract String getId();
}
