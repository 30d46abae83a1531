package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.UserDataModel;
import com.melralin.util.CategoryManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves contacts ("user_uri_list") into a category, or into a new one.
 */
public class SelectCategoryActivity extends ChildActivity {
    static final UserDataModel store = Alaskaki.getAdsModel();
    /**
     * The contact being moved; with several contacts no category is marked as current.
     */
    String sessionId;
    CategoryListAdapter adapter;

    public SelectCategoryActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> userUris = getIntent().getStringArrayListExtra("user_uri_list");
        if (CommonUtils.finishIfFailed(this, userUris != null && !userUris.isEmpty(), "No user URIs specified in Intent")) {
            return;
        }
        sessionId = userUris.get(0);
        setContentView(R.layout.activity_select_category);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.contacts_move_contacts));
        adapter = new CategoryListAdapter(this, store.getCategories());
        ListView list = (ListView) findViewById(R.id.select_category_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CategoryItemClickListener(this));
        findViewById(R.id.select_category_add).setOnClickListener(new AddCategoryRowListener(this));
    }

    /**
     * Asks for a new category's name; the contact goes into it once created.
     */
    final void addCategory() {
        CategoryManager.showAddCategoryDialog(this, new CategoryDialogDismissListener(this), new CategorySelectedListener(this));
    }

    /**
     * True when the contact is among the category's members.
     */
    static boolean access$2400(List<String> memberIds, String userUri) {
        return memberIds.contains(userUri);
    }
}
