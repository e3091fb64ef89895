package com.velnemex.ethanol.offline;

public final class BuildConfig {
}
