package com.velnemex.farkit.tools

import android.os.Build

/**
 * True when the app runs on an emulator rather than on a device, judged from the build's
 * fingerprint, model, hardware and product names.
 */
fun isSimulator(): Boolean =
    Build.FINGERPRINT.startsWith("generic") ||
        Build.FINGERPRINT.startsWith("unknown") ||
        Build.MODEL.contains("google_sdk") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for") ||
        Build.HARDWARE.contains("goldfish") ||
        Build.HARDWARE.contains("ranchu") ||
        Build.PRODUCT.contains("sdk") ||
        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
