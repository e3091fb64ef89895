package com.velnemex.ethanol.repository.auvio.data

/**
 * LiveChannelExtdata is used to bind live channel metadata.
 */
data class LiveChannelExtdata(

    val TitreEmission: String,
    val Presentateur: String,
    val VisuelChaine: String,
    val NomChaine: String,
    val SloganChaine: String
)
