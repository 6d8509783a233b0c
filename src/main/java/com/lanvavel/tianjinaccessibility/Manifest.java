/*
 * Exposes the app's one custom permission name as a compile-time constant.
 */
package com.lanvavel.tianjinaccessibility;

public final class Manifest {

  public static final class permission {

    public static final String JPUSH_MESSAGE = "com.lanvavel.tianjinaccessibility.permission.JPUSH_MESSAGE";
  }
}
