package com.velnemex.ethanol.repository.offline;

public final class BuildConfig {
}
