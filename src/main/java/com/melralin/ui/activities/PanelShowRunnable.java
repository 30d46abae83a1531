package com.melralin.ui.activities;

final class PanelShowRunnable implements Runnable {

   final OrientationChangeListener listener;

   PanelShowRunnable(OrientationChangeListener listener) {
      this.listener = listener;
   }

   /**
    * Does nothing if the lower panel has no listener when this runs.
    */
   @Override
   public final void run() {
      if(this.listener.activity.inputPanel.getPanelListener() != null) {
         this.listener.activity.inputPanel.getPanelListener().onLowerPanelVisibilityChanged(true);
      }

   }
}
