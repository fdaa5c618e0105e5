package com.cylerex.rate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cylerex.rate";
  public static final String BUILD_TYPE = "release";
}
