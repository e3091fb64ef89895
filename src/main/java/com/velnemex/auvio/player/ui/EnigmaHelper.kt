package com.velnemex.auvio.player.ui

private const val TAG = "EnigmaHelper"
private const val DEBUG = false
