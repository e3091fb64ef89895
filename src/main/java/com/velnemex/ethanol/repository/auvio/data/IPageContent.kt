package com.velnemex.ethanol.repository.auvio.data

interface IPageContent {
    /**
     * The background and the title may be absent.
     */
    val background: Image?
    val title: String?
}
