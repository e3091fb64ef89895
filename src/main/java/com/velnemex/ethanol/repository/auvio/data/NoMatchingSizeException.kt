/*
 * Exception that carries the requested width for which no size matched.
 */
package com.velnemex.ethanol.repository.auvio.data

class NoMatchingSizeException(val width: Int) : Exception("No matching size found for $width")
