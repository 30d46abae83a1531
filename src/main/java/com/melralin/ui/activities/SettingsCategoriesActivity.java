/*
 * Lists every SettingCategory in declaration order in a vertical RecyclerView. CategoryAdapter
 * builds the rows, and openCategory starts the chosen screen.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;

/**
 * The settings home: one row per settings screen.
 */
public class SettingsCategoriesActivity extends ChildActivity {

    public SettingsCategoriesActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_categories);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.general));
        RecyclerView list = (RecyclerView) findViewById(R.id.settings_categories_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // values() returns a new array in declaration order, so every constant gets a row.
        list.setAdapter(new CategoryAdapter(this, SettingCategory.values()));
    }

    static void openCategory(SettingsCategoriesActivity activity, SettingCategory category) {
        // Starts the category's screen on top of this one; this screen is not finished, so back
        // returns to it.
        activity.startActivity(new Intent(activity, category.activityClass));
    }
}
