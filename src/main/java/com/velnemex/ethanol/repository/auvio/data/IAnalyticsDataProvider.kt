/*
 * Exposes nullable analytics data that callers can both read and replace.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IAnalyticsDataProvider {
    var analyticsData: AnalyticsData?
}
