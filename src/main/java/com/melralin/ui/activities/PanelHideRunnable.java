package com.melralin.ui.activities;

final class PanelHideRunnable implements Runnable {

   final OrientationChangeListener listener;

   PanelHideRunnable(OrientationChangeListener listener) {
      this.listener = listener;
   }

   /**
    * The hide counterpart of the show runnable; skipped when the panel has no listener.
    */
   @Override
   public final void run() {
      if(this.listener.activity.inputPanel.getPanelListener() != null) {
         this.listener.activity.inputPanel.getPanelListener().onLowerPanelVisibilityChanged(false);
      }

   }
}
