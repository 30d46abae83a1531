/*
 * Builds a refreshStickerPacks request whose body has no fields.
 */
package com.melralin.model;

public final class RefreshStickerPacksRequest extends BaseRequest {
   public RefreshStickerPacksRequest() {
      super("refreshStickerPacks");
   }
}
