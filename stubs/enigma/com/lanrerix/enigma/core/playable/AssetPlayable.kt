// Stand-in for the Enigma player SDK: an asset to play, by its exposure asset id.
package com.lanrerix.enigma.core.playable

class AssetPlayable(val assetId: String)
