package com.velnemex.ethanol.common.ui.components
