package com.velnemex.ethanol.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "be.rtbf.auvio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "user";
  public static final int VERSION_CODE = 1300050;
  public static final String VERSION_NAME = "3.0.50";
  public static final String GIT_HASH = "f526a08";  // Git commit hash of the build
  public static final String RAM_API_VERSION = "v1.14";
}
