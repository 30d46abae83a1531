/*
 * Deprecated setupSkip request with an empty body; setRestoreFile optionally adds restoreFile and
 * returns this.
 */
package com.melralin.model;

@Deprecated
public final class SetupSkipRequest extends BaseRequest {
   public SetupSkipRequest() {
      super("setupSkip");
   }

   public final SetupSkipRequest setRestoreFile(String restoreFile) {
      this.put("restoreFile", restoreFile);
      return this;
   }
}
