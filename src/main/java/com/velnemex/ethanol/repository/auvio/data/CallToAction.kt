/*
 * Call-to-action label paired with a URL that may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class CallToAction(val label: String, val url: String?)
