// Stand-in for the Enigma player SDK: an error reported by the cast receiver.
package com.lanrerix.enigma.cast.models

data class ReceiverError(val code: Int, val message: String)
