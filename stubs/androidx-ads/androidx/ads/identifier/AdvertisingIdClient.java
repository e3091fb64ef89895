// Stand-in for androidx.ads:ads-identifier (the AndroidX Advertising ID client, not served here).
// No AndroidX advertising-ID provider app is installed on this device, so a provider is never
// available and asking for the ID fails, as the library does in that case; the app then falls back
// to Google Play Services.
package androidx.ads.identifier;

import android.content.Context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        // Fixed false for any context, where the library looks for installed provider apps.
        return false;
    }

    public static Future<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        CompletableFuture<AdvertisingIdInfo> future = new CompletableFuture<>();
        future.completeExceptionally(new AdvertisingIdNotAvailableException(
                "No compatible AndroidX Advertising ID Provider available."));
        return future;
    }
}
