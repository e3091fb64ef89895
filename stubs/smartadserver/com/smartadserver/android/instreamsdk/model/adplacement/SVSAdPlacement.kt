// Stand-in for the Smart AdServer instream SDK's ad placement: the site, page and format ids the ad
// manager is built for (kept, nothing is called with them).
package com.smartadserver.android.instreamsdk.model.adplacement

data class SVSAdPlacement(val siteId: Long, val pageId: Long, val formatId: Long)
