package com.green.patient;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.green.patient";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11482;
  public static final String VERSION_NAME = "1.1.482";
}
