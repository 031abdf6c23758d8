package com.gallenor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obnonia.yinhe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yinhe";
  public static final int VERSION_CODE = 330001;
  public static final String VERSION_NAME = "V5.0.0(20190605-1)";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_TEST = false;
  public static final boolean isNeedHkTrade = true;
  public static final boolean isNeedMsTrade = false;
  public static final boolean isNeedOptTrade = false;
  public static final boolean isNeedPush = false;
  public static final boolean isNeedSocial = false;
  public static final boolean isNeedThirdPush = false;
}
