// Stand-in for the Enigma player SDK: a span of time, added to or subtracted from timeline positions.
package com.lanrerix.enigma.core.time

class Duration private constructor(val inMillis: Long) {
    companion object {
        @JvmStatic fun seconds(seconds: Long) = Duration(seconds * 1000)
        @JvmStatic fun millis(millis: Long) = Duration(millis)
    }
}
