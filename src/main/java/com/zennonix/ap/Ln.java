package com.zennonix.ap;

public class Ln {
  public static void verbose(String msg) {
    log(2, msg);
  }

  public static void error(String msg) {
    log(6, msg);
  }

  public static void warn(String msg) {
    log(5, msg);
  }

  /**
   * Levels follow android.util.Log: 2 is verbose, 5 is warn and 6 is error.
   */
  private static native void log(int level, String msg);
}
