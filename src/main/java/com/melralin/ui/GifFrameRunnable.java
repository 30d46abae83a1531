/*
 * When run, asks the held GifImageView to redraw.
 */
package com.melralin.ui;

final class GifFrameRunnable implements Runnable {
  final GifImageView view;

  GifFrameRunnable(GifImageView view) {
    super();

    this.view = view;
  }

  @Override
  public final void run() {
    this.view.redraw();
  }
}
