/*
 * Builds a screen of legal links. It creates one SettingView row for each label in a string array
 * resource and tags each row with the URL at the same index in a fixed list. Every row's clicks go
 * to one shared listener, so rows differ only by the tag they carry.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.views.SettingView;

public final class LegalActivity extends ChildActivity {

  /**
   * Created once in the constructor and reused by every row, so the URL tag is what tells rows
   * apart.
   */
  private final View.OnClickListener itemClickListener;

  public LegalActivity() {
    itemClickListener = new LegalClickListener(this);
  }

  private static final String[] legalUrls = {
    "http://www.legal.example/thirdparty",
    "http://www.legal.example/en/legal/privacy-policy/privacy-center.html",
    "http://www.legal.example/legal/tos"
  };

  @Override
  public final void onCreate(Bundle savedBundle) {
    super.onCreate(savedBundle);
    setContentView(R.layout.activity_legal);
    final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
    String toolbarTitle = getResources().getString(R.string.legal_activity_title);
    setupToolbar(toolbar, toolbarTitle);
    final String[] labels = getResources().getStringArray(R.array.legal_option_list_label);
    final String[] urls = legalUrls;
    final LinearLayout view = (LinearLayout) findViewById(R.id.legal_container);
    if ((labels != null) && (urls != null) && (labels.length > 0) && (urls.length > 0)) {
      // Labels and URLs are paired by index, and the loop stops at the shorter array, so any
      // surplus entry gets no row. For example, four labels and three URLs give three rows.
      for (int i = 0; (i < labels.length) && (i < urls.length); ++i) {
        final SettingView settingView = new SettingView(this);
        settingView.setLabel(labels[i]);
        settingView.setTag(urls[i]);
        settingView.setOnClickListener(itemClickListener);
        // Inserting at index i keeps the rows in array order, ahead of any children the layout
        // already holds.
        view.addView(settingView, i);
      }
    }
  }
}
