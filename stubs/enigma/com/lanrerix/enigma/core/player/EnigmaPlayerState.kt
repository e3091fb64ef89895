// Stand-in for the Enigma player SDK: the player's states. A finished VOD goes from PLAYING back to IDLE.
package com.lanrerix.enigma.core.player

enum class EnigmaPlayerState { IDLE, LOADING, LOADED, PLAYING, PAUSED, BUFFERING }
