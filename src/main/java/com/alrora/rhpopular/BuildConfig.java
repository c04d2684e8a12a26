package com.alrora.rhpopular;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alrora.rhpopular";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.26";
  public static final int VERSION_CODE = 20;
  public static final String APP_SERVE = "https://app.example/";
  public static final String APP_HOST = "https://app.example/";
  public static final boolean IS_DEBUG = false;
  public static final String MODE = "";
}
