// Stand-in for the Enigma player SDK: the errors a play request ends with. Exposure refusals map to the
// subclasses (GEO_BLOCKED, NOT_ENTITLED, NOT_PUBLISHED/LICENSE_EXPIRED, UNKNOWN_ASSET); any other answer is a
// plain EnigmaError whose code is the HTTP status. Codes 0x1-0x4: exposure unreachable, malformed answer,
// no session, stream not loadable; 0x101-0x105: the subclasses.
package com.lanrerix.enigma.core.error

open class EnigmaError(message: String, val errorCode: Int, cause: Throwable? = null) : Exception(message, cause)

class InvalidAssetError(val assetId: String) : EnigmaError("Unknown asset $assetId", 0x101)

class AssetNotAvailableError(assetId: String, reason: String) : EnigmaError("Asset $assetId not available: $reason", 0x102)

class AssetGeoBlockedError(assetId: String) : EnigmaError("Asset $assetId is blocked in this region", 0x103)

class NotEntitledToAssetError(assetId: String) : EnigmaError("Not entitled to asset $assetId", 0x104)

class NoSupportedMediaFormatsError(assetId: String) : EnigmaError("No supported media format for asset $assetId", 0x105)
