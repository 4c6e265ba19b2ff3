package com.valtaren;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final java.lang.String valtaren="getui.permission.GetuiService.com.valtaren";
  }
}
