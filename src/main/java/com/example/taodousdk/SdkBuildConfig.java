/*
 * Fixed build constants: a release build with version name 1.0.0 and code 100, with the debug,
 * logging and minified flags all false.
 */
package com.example.taodousdk;

public final class SdkBuildConfig {
  public static final String APPLICATION_ID = "com.example.taodousdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean isDebug = false;
  public static final boolean isLogEnabled = false;
  public static final boolean isMinified = false;
}
