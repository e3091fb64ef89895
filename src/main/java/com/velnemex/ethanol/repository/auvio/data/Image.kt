package com.velnemex.ethanol.repository.auvio.data

data class Image(
    private val xs: AuvioImage.XS,
    private val s: AuvioImage.S,
    private val m: AuvioImage.M,
    private val l: AuvioImage.L,
    private val xl: AuvioImage.XL
) {
    // A width of 0 yields no url; any other width below the smallest size is rejected
    @Throws(NoMatchingSizeException::class)
    fun getUrl(containerWidthInPx: Int): String? {
        // Each range starts at a size's lower bound: 800 px picks m, 2000 px picks xl.
        return when (containerWidthInPx) {
            in 1920..Int.MAX_VALUE -> xl.url
            in 1248..1919 -> l.url
            in 770..1247 -> m.url
            in 370..769 -> s.url
            in 180..369 -> xs.url
            0 -> null
            else -> throw NoMatchingSizeException(containerWidthInPx)
        }
    }
}
