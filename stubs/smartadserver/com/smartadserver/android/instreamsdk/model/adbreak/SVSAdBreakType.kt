// Stand-in for the Smart AdServer instream SDK's ad break types: where a break falls in the content.
package com.smartadserver.android.instreamsdk.model.adbreak

enum class SVSAdBreakType { PREROLL, MIDROLL, POSTROLL }
