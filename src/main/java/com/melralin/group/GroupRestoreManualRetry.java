/*
 * Builds a groupRestoreManualRetry request that carries only the restoreStatusId parameter.
 */
package com.melralin.group;

public final class GroupRestoreManualRetry extends GroupRequest {

  public GroupRestoreManualRetry(String restoreStatusId) {
    super("groupRestoreManualRetry");
    this.putParameter("restoreStatusId", restoreStatusId);
  }
}
