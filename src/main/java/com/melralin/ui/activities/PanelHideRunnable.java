package com.melralin.ui.activities;

final class PanelHideRunnable implements Runnable {

   final OrientationChangeListener listener;

   PanelHideRunnable(OrientationChangeListener listener) {
      this.listener = listener;
   }

   /**
    * The hide counterpart of the show runnable: shows the action bar again; skipped without one.
    */
   @Override
   public final void run() {
      if(this.listener.activity.getDelegate().getSupportActionBar() != null) {
         this.listener.activity.getDelegate().getSupportActionBar().show();
      }

   }
}
