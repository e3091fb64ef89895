package com.velnemex.ethanol.common.model
