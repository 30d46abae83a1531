/*
 * Lets the user pick, add, rename and delete status messages taken from the core model's status
 * items. Each change is sent for the "status" list as a list of JSON items, through a
 * MessageFactory add, change or remove request registered with the object store. The chosen row
 * index is kept in the default SharedPreferences under the key "Status": onCreate reads it with a
 * default of 0, and a delete resets it to 0. The Done button starts disabled and is disabled again
 * after a delete.
 */
package com.melralin.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableValue;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.StatusItem;
import com.melralin.model.UserDataModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStatusActivity extends ChildActivity
{
  static String busyStatus = "Busy";
  static String availableStatus = "Available";
  final UserDataModel coreService = Alaskaki.getAdsModel();
  ListView statusList;
  /**
   * Observable status list from the core model, which StatusListAdapter reads.
   */
  ObservableValue<List<StatusItem>> statusItems;
  StatusListAdapter statusAdapter;
  /**
   * Base for new ids: submitStatus uses lastId + 1.
   */
  long lastId = 0L;
  /**
   * -1 means no row is selected; onCreate replaces it with the stored preference.
   */
  int selectedIndex = -1;
  boolean isInitialLoad = true;

  ButtonToolbar buttonToolbar;

  SharedPreferences preferences;

  final void updateStatus(StatusItem item, String status)
  {
    long id = item.id;
    JSONObject jsonObject = new JSONObject();
    // A rename is skipped when the new text matches a built-in or listed status (ignoring case) or
    // is blank, but the adapter still refreshes.
    if (!isExistingStatus(status))
    {
      List<JSONObject> itemsArray = new LinkedList<>();
      try
      {
        if (!TextUtils.isEmpty(status) && status.trim().length() > 0)
        {
          // The change request carries the item's id and its new text.
          itemsArray.add(jsonObject.put("id", id).put("status", status));
          ((ObjectStore)this.coreService).register(MessageFactory.requestListChange(itemsArray, "status"));
        }
      }
      catch (JSONException e)
      {
        BbmLog.logError(e);
      }
    }
    this.statusAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.update_status_activity);
    this.buttonToolbar = ((ButtonToolbar) findViewById(R.id.button_toolbar));
    this.buttonToolbar.setTitle(getResources().getString(R.string.title_activity_change_status));
    this.buttonToolbar.setNegativeButtonOnClickListener(new CloseClickListener(this));
    this.buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.done));
    this.buttonToolbar.setPositiveButtonEnabled(false);
    this.buttonToolbar.setPositiveButtonOnClickListener(new DoneClickListener(this));
    findViewById(R.id.add_button).setOnClickListener(new NewStatusClickListener(this));
    this.statusItems = this.coreService.getStatusItems();
    this.statusList = ((ListView)findViewById(R.id.change_status_list));
    this.statusList.setOnItemClickListener(new StatusItemClickListener(this));
    this.statusAdapter = new StatusListAdapter(this, this.statusItems, this);
    this.statusList.setAdapter(this.statusAdapter);
    this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    this.selectedIndex = this.preferences.getInt("Status", 0);
  }

  void savePreference(String key, int value) {
    // Does nothing before onCreate has set preferences or when the key is empty; apply writes in
    // the background.
    if ((this.preferences == null) || (TextUtils.isEmpty(key)))
    {
        return;
    }
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  private boolean isExistingStatus(String status) {
    // The status must be non-null. It is compared, ignoring case, with the localized Available and
    // Busy strings and then with every listed item; for example, "busy" matches the built-in Busy
    // and returns true.
    if ((status.equalsIgnoreCase(getResources().getString(R.string.main_status_available))) || (status.equalsIgnoreCase(getResources().getString(R.string.main_status_busy))))
    {
      return true;
    }
    for (int i = 0; i < this.statusAdapter.getCount(); i++)
    {
      StatusItem existingItem = (StatusItem)this.statusAdapter.getItem(i);
      if (status.equalsIgnoreCase(existingItem.status))
      {
        return true;
      }
    }
    return false;
  }

  boolean submitStatus(String status, boolean isBusy)
  {
    // Duplicates and blank text are rejected; for example, "   " trims to length 0 and returns
    // false.
    if ((isExistingStatus(status)) || (TextUtils.isEmpty(status)) || (status.trim().length() <= 0))
    {
        return false;
    }
    // The new id is one more than lastId, so 5 becomes 6.
    long id = this.lastId + 1L;

    JSONObject jsonObject = new JSONObject();
    List<JSONObject> itemsArray = new LinkedList<>();
    try
    {
      // The added item carries its text, the busy flag and the new id.
      jsonObject = jsonObject.put("status", status).put("showBusy", isBusy).put("id", id);
      itemsArray.add(jsonObject);

      ((ObjectStore)this.coreService).register(MessageFactory.requestListAdd(itemsArray, "status"));
      this.statusList.invalidateViews();
      this.statusAdapter.notifyDataSetChanged();
    }
    catch (JSONException e)
    {
      BbmLog.logError(e);
      // A JSON failure reports the add as not done.
      return false;
    }
    return true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  final void deleteSelectedStatus()
  {
    JSONObject jsonObject = new JSONObject();
    List<JSONObject> itemsArray = new LinkedList<>();
    try
    {
      // selectedIndex must be a valid adapter position, and that item's id is the only field sent
      // in the remove request.
      itemsArray.add(jsonObject.put("id", ((StatusItem)this.statusAdapter.getItem(this.selectedIndex)).id));
      // The selection is cleared and Done is disabled before the remove request is registered.
      this.selectedIndex = -1;
      this.statusList.clearChoices();
      this.statusList.clearFocus();
      this.buttonToolbar.setPositiveButtonEnabled(false);
      ((ObjectStore)this.coreService).register(MessageFactory.requestListRemove(itemsArray, "status"));
      // The adapter is reattached, and the stored selection is reset to 0.
      this.statusList.setAdapter(this.statusAdapter);
      this.statusAdapter.notifyDataSetChanged();
      savePreference("Status", 0);
    }
    catch (JSONException e)
    {
      BbmLog.logError(e);
    }
  }
}
