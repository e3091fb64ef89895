package com.velnemex.ethanol.repository.auvio.data

interface IPageContent {
    /**
     * The background may be absent, but the title is always required.
     */
    val background: Image?
    val title: String
}
