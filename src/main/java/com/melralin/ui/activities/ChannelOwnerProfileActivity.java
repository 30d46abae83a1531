/*
 * Shows a form for a channel owner's profile and saves it as a global setting. onCreate builds the
 * toolbar with Save disabled, caps the text fields at 64 characters, and adds a
 * ChannelOwnerProfileTextWatcher to the user name field only. It then creates two
 * ObservableMonitor objects, which run only between onResume and onPause. The Save button reaches
 * saveProfile through ChannelOwnerProfileSaveListener, which packs the trimmed field texts into
 * one JSON object and registers it as a list change request.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.model.MessageFactory;
import com.melralin.model.UserDataModel;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.voice.VolumeControlFragment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ChannelOwnerProfileActivity extends WatchedActivity {

    /**
     * JSON keys of the saved profile. The five from keyStreet to keyCountry go into the nested
     * object stored under keyAddress; the other four sit at the top level.
     */
    private final String keyName = "name";
    private final String keyBusinessName = "businessName";
    private final String keySecondaryEmail = "secondaryEmailAddress";
    private final String keyPhoneNumber = "phoneNumber";
    private final String keyAddress = "address";
    private final String keyStreet = "street";
    private final String keyCity = "city";
    private final String keyRegion = "region";
    private final String keyPostalCode = "postalCode";
    private final String keyCountry = "country";

    final UserDataModel userDataModel = Alaskaki.getAppModels().userDataModel;

    /**
     * Both listeners are registered with the WatchedActivity base in the constructor, so they are
     * in place before any lifecycle callback runs.
     */
    public ChannelOwnerProfileActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_owner_profile);
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_channel_owner_profile));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        // Save starts disabled. Only the user name field gets a ChannelOwnerProfileTextWatcher, so
        // edits to the other fields reach nothing but their length watcher.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(new ChannelOwnerProfileBackListener(this));
        toolbar.setPositiveButtonOnClickListener(new ChannelOwnerProfileSaveListener(this));
        setupToolbarDefault(toolbar);

        // Every EditText gets a MaxLengthTextWatcher with a limit of 64; emailView is a plain
        // TextView and gets none.
        userNameField = (EditText) findViewById(R.id.channel_owner_user_name);
        MaxLengthTextWatcher.attach(userNameField, 64);
        ChannelOwnerProfileTextWatcher userNameWatcher = new ChannelOwnerProfileTextWatcher(this);
        userNameField.addTextChangedListener(userNameWatcher);
        companyNameField = (EditText) findViewById(R.id.channel_owner_company_name);
        MaxLengthTextWatcher.attach(companyNameField, 64);
        secondaryEmailField = (EditText) findViewById(R.id.channel_owner__secondary_email);
        MaxLengthTextWatcher.attach(secondaryEmailField, 64);
        phoneNumberField = (EditText) findViewById(R.id.channel_owner__phone_number);
        MaxLengthTextWatcher.attach(phoneNumberField, 64);
        streetField = (EditText) findViewById(R.id.channel_owner__street);
        MaxLengthTextWatcher.attach(streetField, 64);
        cityField = (EditText) findViewById(R.id.channel_owner__city);
        MaxLengthTextWatcher.attach(cityField, 64);
        stateField = (EditText) findViewById(R.id.channel_owner__state);
        MaxLengthTextWatcher.attach(stateField, 64);
        zipField = (EditText) findViewById(R.id.channel_owner__zip);
        MaxLengthTextWatcher.attach(zipField, 64);
        countryField = (EditText) findViewById(R.id.channel_owner__country);
        MaxLengthTextWatcher.attach(countryField, 64);
        emailView = (TextView) findViewById(R.id.channel_owner__email);

        // The monitors are created only here. onResume starts them and onPause stops them, so each
        // runs only while the activity is in the foreground and starts again on every later
        // resume.
        profileLoader = new ChannelOwnerProfileLoader(this);
        userNameLoader = new ChannelOwnerProfileUserNameLoader(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        profileLoader.stop();
        userNameLoader.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        profileLoader.start();
        userNameLoader.start();
    }

    // Stores the entered profile as the global "channelOwnerProfile" setting.
    void saveProfile() {
        try {
            // Builds {name, businessName, secondaryEmailAddress, phoneNumber, address:{street,
            // city, region, postalCode, country}} from the trimmed texts. A field holding "  Acme
            // " is stored as "Acme", and an empty field is stored as "".
            JSONObject profile = new JSONObject();
            List<JSONObject> settings = new LinkedList<>();
            profile.put(keyName, userNameField.getText().toString().trim());
            profile.put(keyBusinessName, companyNameField.getText().toString().trim());
            profile.put(keySecondaryEmail, secondaryEmailField.getText().toString().trim());
            profile.put(keyPhoneNumber, phoneNumberField.getText().toString().trim());
            JSONObject address = new JSONObject();
            address.put(keyStreet, streetField.getText().toString().trim());
            address.put(keyCity, cityField.getText().toString().trim());
            address.put(keyRegion, stateField.getText().toString().trim());
            address.put(keyPostalCode, zipField.getText().toString().trim());
            address.put(keyCountry, countryField.getText().toString().trim());
            profile.put(keyAddress, address);
            // The profile is wrapped as {"name": "channelOwnerProfile", "value": profile} and sent
            // as a one-element list, with the "global" argument, to
            // MessageFactory.requestListChange.
            JSONObject setting = new JSONObject();
            setting.put("name", "channelOwnerProfile").put("value", profile);
            settings.add(setting);
            Alaskaki.getUserDataModel().register(MessageFactory.requestListChange(settings, "global"));
            // The result is set only if the register call did not throw.
            setResult(Activity.RESULT_OK, new Intent(this, NewChannelActivity.class));
        } catch (Exception e) {
            // Any JSONException, or any exception thrown by register, ends up here. It is logged,
            // setResult is skipped, and the activity keeps whatever result it had before.
            BbmLog.logError(e);
        }
    }

    EditText userNameField;
    EditText companyNameField;
    EditText secondaryEmailField;
    EditText phoneNumberField;
    EditText streetField;
    EditText cityField;
    EditText stateField;
    EditText zipField;
    EditText countryField;
    TextView emailView;

    private ObservableMonitor profileLoader;
    private ObservableMonitor userNameLoader;

    /**
     * Package-private values that no code in this class assigns or reads.
     */
    String userName;
    String businessName;
    String secondaryEmail;
    String phoneNumber;
    String street;
    String city;
    String region;
    String postalCode;
    String country;

    ButtonToolbar toolbar;
}
