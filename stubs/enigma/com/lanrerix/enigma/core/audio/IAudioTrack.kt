// Stand-in for the Enigma player SDK: an audio track (see core/track/ITrack.kt).
package com.lanrerix.enigma.core.audio

import com.lanrerix.enigma.core.track.ITrack

interface IAudioTrack : ITrack
