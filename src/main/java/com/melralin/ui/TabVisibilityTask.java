package com.melralin.ui;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class TabVisibilityTask extends ObservableMonitor {
  final EmoticonStickerPager picker;

  TabVisibilityTask(EmoticonStickerPager picker) {
    super((byte) 0);

    this.picker = picker;
  }

  @Override
  protected final void evaluate() throws ObservableException {
    if(Alaskaki.getAdsModel().isStoreHidden()) {
      this.picker.shopButton.setVisibility(View.GONE);
      if(this.picker.shopButtonSplat != null) {
        this.picker.shopButtonSplat.setVisibility(View.GONE);
      }
    } else {
      this.picker.shopButton.setVisibility('\u0000');
      boolean shopVisible = this.picker.newContentAvailable.get().booleanValue();
      if(this.picker.shopButtonSplat != null) {
        this.picker.shopButtonSplat.setVisibility(shopVisible? View.VISIBLE : View.GONE);
      }
    }
  }
}
