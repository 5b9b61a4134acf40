package com.selvavik.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "at.codepool.selvavik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "main";
  public static final int VERSION_CODE = 136;
  public static final String VERSION_NAME = "3.0.7";
  public static final boolean CRASHLYTICS = true;
  // The backend; here the stand-in server on this machine (stubs/server).
  public static final String API_BASE_URL = "http://localhost:8089/";
}
