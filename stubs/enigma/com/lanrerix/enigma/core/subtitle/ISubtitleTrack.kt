// Stand-in for the Enigma player SDK: a subtitle track (see core/track/ITrack.kt).
package com.lanrerix.enigma.core.subtitle

import com.lanrerix.enigma.core.track.ITrack

interface ISubtitleTrack : ITrack
