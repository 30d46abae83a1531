/*
 * Lets another app share a text message that the user then posts. onCreate caches its views,
 * starts in the loading state and sets up the button toolbar with cancel and send actions. It then
 * reads the "appId" and "message" intent extras. A missing toolbar or an empty extra leads to the
 * error dialog via showError. A valid request starts a ShareFeedRefresher, through
 * ConditionMonitor, for a PartnerAppManager built from the app id. It then fills the preview with
 * the quoted message, the current user's name and avatar, and the current time. sendMessage
 * registers a personal message broadcast of the shown text and closes the screen.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.bali.ui.toolbar.DisplayOption;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.ui.AvatarView;
import com.melralin.ui.LinkifyTextView;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.PartnerAppUtil;

public class ShareToFeedActivity extends ChildActivity {
    TextView addedByText;
    private AvatarView userAvatar;
    View infoContainer;
    ImageView partnerIcon;
    TextView partnerName;
    View loadingContainer;
    private TextView loadingText;
    private View progressBar;
    private TextView promptText;
    View shareContentContainer;
    private TextView shareDate;
    private TextView shareDisplayName;
    private LinkifyTextView shareText;

    /**
     * Static way in to the private showError, always using the not-registered title.
     */
    static void showNotRegisteredError(ShareToFeedActivity activity) {
        activity.showError(R.string.partner_app_not_registered_dialog_title);
    }

    /**
     * Posts the shared text as a message and closes the screen.
     *
     * @param view the clicked view
     */
    public void sendMessage(View view) {
        // When shareText is missing, nothing is sent but the screen still closes. The sent text
        // includes the quotes added in onCreate: a message of hi is posted as "hi" with its
        // quotation marks.
        if (this.shareText != null) {
            // The model from getAdsModel is also used as a UserDataModel in onCreate. The cast
            // requires that it is an ObjectStore too, or a ClassCastException is thrown.
            ObjectStore objectStore = (ObjectStore) Alaskaki.getAdsModel();
            objectStore.register(MessageFactory.personalMessageBroadcast(this.shareText.getText().toString()));
        }
        // finish() only schedules the close, so showLoading still updates the live views
        // afterwards.
        finish();
        showLoading();
    }

    /**
     * Displays an error message
     *
     * @param msgResId The id of the error message
     */
    private void showError(int msgResId) {
        // The loading container is hidden first so that the dialog is not shown over the spinner.
        // The cancel listener is given this activity.
        this.loadingContainer.setVisibility(View.GONE);
        PartnerAppUtil.showDialogWithCancelListener(this, getString(R.string.partner_app_invalid_request_dialog), getString(msgResId), new ShareCancelListener(this));
    }

    /**
     * Displays a loading message
     */
    private void showLoading() {
        // INVISIBLE, not GONE, is used for the info and content containers, so they keep their
        // layout space while hidden.
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadingText.setText(R.string.sticker_store_store_loading);
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.promptText.setVisibility(View.VISIBLE);
        this.infoContainer.setVisibility(View.INVISIBLE);
        this.shareContentContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_feed);
        this.addedByText = (TextView) findViewById(R.id.pa_added_by);
        this.shareContentContainer = findViewById(R.id.pa_share_content_container);
        this.loadingText = (TextView) findViewById(R.id.pa_loading_container_text);
        this.progressBar = findViewById(R.id.pa_progress_bar);
        this.loadingContainer = findViewById(R.id.pa_loading_container);
        this.promptText = (TextView) findViewById(R.id.pa_prompt);
        this.infoContainer = findViewById(R.id.pa_info_container);
        this.partnerIcon = (ImageView) findViewById(R.id.partner_app_icon);
        this.partnerName = (TextView) findViewById(R.id.partner_app_name);
        this.userAvatar = (AvatarView) findViewById(R.id.user_avatar);
        this.shareText = (LinkifyTextView) findViewById(R.id.share_text);
        this.shareDisplayName = (TextView) findViewById(R.id.share_display_name);
        this.shareDate = (TextView) findViewById(R.id.share_date);
        // Loading is shown before any extras are checked, so the preview stays hidden until a
        // later step reveals it.
        showLoading();
        ButtonToolbar buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        // The flag is false only when the layout has no button toolbar.
        boolean toolbarSetup = true;
        if (buttonToolbar == null) {
            toolbarSetup = false;
        } else {
            buttonToolbar.setDisplayOption(DisplayOption.DEFAULT);
            buttonToolbar.setTitle(getResources().getString(R.string.share));
            buttonToolbar.setNegativeButtonOnClickListener(new ShareNegativeClickListener(this));
            buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.send));
            buttonToolbar.setPositiveButtonEnabled(true);
            buttonToolbar.setPositiveButtonOnClickListener(new ShareToFeedClickListener(this));
        }
        if (!toolbarSetup) {
            // Without a toolbar there is no send button, so the request is reported as a general
            // failure and nothing else is set up.
            showError(R.string.filetransfer_abort_generalfailure);
            return;
        }
        String message = getIntent().getStringExtra("message");
        String appId = getIntent().getStringExtra("appId");
        // The app id is checked before the message. When both are empty, the not-registered error
        // is shown.
        if (TextUtils.isEmpty(appId)) {
            showError(R.string.partner_app_not_registered_dialog_title);
        } else if (TextUtils.isEmpty(message)) {
            showError(R.string.partner_app_invalid_request_dialog);
        } else {
            PartnerAppManager partnerAppManager = new PartnerAppManager(appId);
            // Started only for a valid request, with a manager built from the given app id.
            ConditionMonitor.watch(new ShareFeedRefresher(this, partnerAppManager));
            if (this.shareText != null) {
                // The message is shown wrapped in double quotes, and sendMessage sends it with
                // those quotes.
                this.shareText.setText("\"" + message + "\"");
            }
            UserDataModel userDataModel = Alaskaki.getAdsModel();
            // The current user's own contact supplies both the display name and the avatar of the
            // preview.
            Contact2 contact = userDataModel.getContact(userDataModel.getCurrentUserUri());
            this.shareDisplayName.setText(MessageTextHelper.getDisplayName(contact));
            this.shareDate.setText(DateUtilsCompat.formatDateWithFlags(this, System.currentTimeMillis(), 1));
            this.userAvatar.setContent(contact);
        }
    }
}
