/*
 * Declares the log tag that SmartAdsInitializer's log calls use.
 */
package com.velnemex.ethanol.common.smartads

internal const val TAG = "SmartAdsInitializer"
