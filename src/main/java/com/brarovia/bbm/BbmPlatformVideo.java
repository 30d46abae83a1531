package com.brarovia.bbm;

/**
 * Video side of the media engine: the engine hands out one RenderViewport per video source
 * through IMediaCallListener.onVideoAdded and draws each source into its viewport.
 */
public final class BbmPlatformVideo {

	private BbmPlatformVideo() {
	}

	/**
	 * Where one video source is drawn on the shared video surface, in fractions of the surface.
	 */
	public static final class RenderViewport {
		float x;
		float y;
		float width = 1.0f;
		float height = 1.0f;
		int zOrder;

		public synchronized void setPositionAndSize(float x, float y, float width, float height, int zOrder) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.zOrder = zOrder;
		}
	}
}
