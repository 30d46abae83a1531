package com.melralin.ui.activities;

final class PanelShowRunnable implements Runnable {

   final OrientationChangeListener listener;

   PanelShowRunnable(OrientationChangeListener listener) {
      this.listener = listener;
   }

   /**
    * Hides the action bar while the lower panel shows; does nothing without an action bar.
    */
   @Override
   public final void run() {
      if(this.listener.activity.getDelegate().getSupportActionBar() != null) {
         this.listener.activity.getDelegate().getSupportActionBar().hide();
      }

   }
}
