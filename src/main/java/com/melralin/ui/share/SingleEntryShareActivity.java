/*
 * Receives share and forward intents, turns each into a numeric share type with its payload, and
 * passes that payload to a contact, group or conversation. onCreate classifies the intent: 100 for
 * plain text, 111 for HTML text, 110 for images, 200 for other files, and 101 and 102 for
 * forwarded messages. It keeps only URIs that pass CommonUtils.isSafeShareUri. When
 * CommonUtils.isSdk23OrLater() holds, direct-share extras send the payload straight to their
 * target and finish; otherwise the toolbar, tab pager and search menu are built. onResume checks
 * the payload, trims image lists to ten and requests storage permission, and buildShareArguments
 * packs the state into a Bundle.
 */
package com.melralin.ui.share;

import android.support.v4.view.MenuItemCompat;
import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.BbmTablayout;
import com.melralin.bali.ui.main.TabClickListener;
import com.melralin.bali.ui.main.ConversationRepository;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.bali.ui.toolbar.ToolbarDisplayOption;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.ui.TextChangeListener;
import com.melralin.util.ActivityFinishCallback;
import com.melralin.util.ChatLauncher;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.ShareIntentHelper;
import com.google.common.primitives.Ints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SingleEntryShareActivity extends ChildActivity implements SearchView.OnQueryTextListener, TabClickListener {
    ViewPager viewPager;
    private ShareTabsAdapter pagerAdapter;
    private String sharedText;
    private ArrayList<Uri> sharedImages;
    private Uri sharedFile;
    /**
     * Tab positions offered in the pager. Every tab is shown by default, and only tab 1 for types
     * 200 and 102.
     */
    int[] tabIndices = new int[]{0, 1, 2};
    /**
     * Stays -1 only when the intent is rejected, and in that case invalidShare is also set.
     */
    int shareType = -1;
    /**
     * Set for unsupported intents; onResume then shows a toast and finishes.
     */
    private boolean invalidShare = false;
    /**
     * Set when more than ten images arrived; onResume trims the list and clears the flag.
     */
    private boolean imagesTruncated = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_single_entry_share);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A single SEND needs a MIME type. Without one, the intent falls through to the forward
        // checks and, lacking those extras, is marked invalid.
        if ("android.intent.action.SEND".equals(action) && type != null) {
            Uri uri;
            // readShareIntent can still switch a text share to type 200 when the intent carries a
            // stream and no subject.
            if ("text/plain".equals(type)) {
                this.shareType = 100;
                readShareIntent(intent);
            } else if ("text/html".equals(type)) {
                this.shareType = 111;
                readShareIntent(intent);
            } else if (type.startsWith("image/")) {
                this.shareType = 110;
                uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                // An absent or unsafe stream leaves sharedImages null, which onResume's emptiness
                // check catches.
                if (uri != null && CommonUtils.isSafeShareUri(uri)) {
                    this.sharedImages = new ArrayList();
                    this.sharedImages.add(uri);
                }
            } else {
                // Any other MIME type is shared as a file, and sharedFile stays null unless the
                // stream passes the safety check.
                this.shareType = 200;
                uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                if (CommonUtils.isSafeShareUri(uri)) {
                    this.sharedFile = uri;
                }
            }
        } else if ("android.intent.action.SEND_MULTIPLE".equals(action) && type != null) {
            // Only image types are accepted for multiple items, and null or unsafe URIs are
            // dropped one by one.
            if (type.startsWith("image/")) {
                this.shareType = 110;
                ArrayList<Uri> streamUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                if (streamUris != null) {
                    this.sharedImages = new ArrayList();
                    for (Uri streamUri : streamUris) {
                        if (streamUri != null && CommonUtils.isSafeShareUri(streamUri)) {
                            this.sharedImages.add(streamUri);
                        }
                    }
                }
                // The count is taken after filtering. For example, 12 safe URIs set the flag and
                // onResume keeps the first 10, while 12 URIs with 3 unsafe leave 9 and no flag.
                this.imagesTruncated = this.sharedImages != null && this.sharedImages.size() > 10;
            } else {
                this.invalidShare = true;
            }
        } else if (intent.getStringExtra("forwardMessageToConversation") != null) {
            this.shareType = 101;
            this.sharedText = intent.getStringExtra("forwardMessageToConversation");
            intent.removeExtra("forwardMessageToConversation");
        } else if (intent.getStringExtra("forwardLargeMessageToConversation") != null) {
            // Type 102 differs from 101 by offering only tab 1 and by skipping onResume's
            // empty-text check.
            this.shareType = 102;
            this.sharedText = intent.getStringExtra("forwardLargeMessageToConversation");
            intent.removeExtra("forwardLargeMessageToConversation");
        } else {
            this.invalidShare = true;
        }
        // A direct share target is served at once and the activity closes
        if (CommonUtils.isSdk23OrLater()) {
            // handled is set only when a target was served. A missing or unsafe value is logged,
            // and the normal share screen is built instead.
            boolean handled = false;
            String stringExtra = intent.getStringExtra("directShareConv");
            Conversation conversation;
            // Targets are tried in order: a conversation URI first, then a user URI, then a group
            // URI with or without its conversation.
            if (stringExtra != null && stringExtra.length() > 0) {
                if (CommonUtils.isSafeShareUri(Uri.parse(stringExtra))) {
                    conversation = Alaskaki.getAdsModel().getConversation(stringExtra);
                    // For files, the payload is rebuilt through buildShareArguments and
                    // getSharedPayload and accepted as either a String or a Uri. Anything else is
                    // logged and nothing is sent, though the activity still finishes.
                    if (this.shareType == 200) {
                        Object sharedPayload = ShareIntentHelper.getSharedPayload(buildShareArguments());
                        Uri uri2;
                        if (sharedPayload == null) {
                            uri2 = null;
                            BbmLog.logWarning("NULL data mShareType=" + this.shareType + " for ConvUri=" + stringExtra + " conv=" + conversation);
                        } else if (sharedPayload instanceof String) {
                            uri2 = Uri.parse((String) sharedPayload);
                        } else if (sharedPayload instanceof Uri) {
                            uri2 = (Uri) sharedPayload;
                        } else {
                            uri2 = null;
                            BbmLog.logWarning("Invalid data " + sharedPayload + " type=" + sharedPayload.getClass() + " mShareType=" + this.shareType + " for ConvUri=" + stringExtra + " conv=" + conversation);
                        }
                        if (uri2 != null) {
                            BbmLog.logDebug("will directShare other file type to conversation ConvUri=" + stringExtra + " conv=" + conversation + " exists=" + conversation.triState);
                            // A failed file start is only logged, and the activity finishes
                            // regardless.
                            try {
                                ChatLauncher.startChatWithFile(conversation.conversationUri, this, uri2, null, 0);
                            } catch (IOException e) {
                                BbmLog.logError(e, "Unable to share with conversation=" + conversation.conversationUri + " fileUri=" + uri2, new Object[0]);
                            }
                        }
                    } else {
                        BbmLog.logDebug("will directShare to conversation ConvUri=" + stringExtra + " conv=" + conversation + " exists=" + conversation.triState + " mShareType=" + this.shareType);
                        ShareIntentHelper.shareToConversation(this, this.shareType, ShareIntentHelper.getSharedPayload(buildShareArguments()), conversation);
                    }
                    finish();
                    handled = true;
                } else {
                    BbmLog.logWarning("Ignoring " + stringExtra);
                }
            } else {
                stringExtra = intent.getStringExtra("directShareUserUri");
                Contact2 user;
                if (stringExtra == null || stringExtra.length() <= 0) {
                    String stringExtra2 = intent.getStringExtra("directShareGroupUri");
                    if (stringExtra2 != null && stringExtra2.length() > 0) {
                        if (CommonUtils.isSafeShareUri(Uri.parse(stringExtra2))) {
                            String stringExtra3 = intent.getStringExtra("directShareGroupConv");
                            // Without the group's conversation, a GeneralDiscussionTask is handed
                            // to ConditionMonitor and the activity finishes right away rather than
                            // waiting for it.
                            if (stringExtra3 == null || stringExtra3.length() <= 0) {
                                BbmLog.logDebug("will directShare to groupUri=" + stringExtra2 + " and lookup its conv...");
                                ConditionMonitor.watch(new GeneralDiscussionTask(this, stringExtra2));
                                finish();
                                handled = true;
                            } else if (CommonUtils.isSafeShareUri(Uri.parse(stringExtra3))) {
                                BbmLog.logDebug("will directShare to conversation ConvUri=" + stringExtra3 + " groupUri=" + stringExtra2);
                                ShareIntentHelper.shareToGroup(this, this.shareType, ShareIntentHelper.getSharedPayload(buildShareArguments()), stringExtra2, stringExtra3);
                                finish();
                                handled = true;
                            } else {
                                BbmLog.logWarning("Ignoring " + stringExtra3);
                            }
                        } else {
                            BbmLog.logWarning("Ignoring " + stringExtra2);
                        }
                    }
                } else if (CommonUtils.isSafeShareUri(Uri.parse(stringExtra))) {
                    // The payload goes to the user as a ContactRef, the same route
                    // ShareContactsFragment uses for a picked contact.
                    user = Alaskaki.getAdsModel().getUser(stringExtra);
                    BbmLog.logDebug("will share to user directShareUserUri=" + stringExtra + " user=" + user + " exists=" + user.status);
                    ShareIntentHelper.shareToContact(this, this.shareType, ShareIntentHelper.getSharedPayload(buildShareArguments()), new ContactRef(user));
                    finish();
                    handled = true;
                } else {
                    BbmLog.logWarning("Ignoring " + stringExtra);
                }
            }
            // A served target returns before any views are set up, which leaves viewPager null.
            if (handled) {
                return;
            }
        }
        ButtonToolbar buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setDisplayOption(ToolbarDisplayOption.TITLE);
        if (this.shareType == 101 || this.shareType == 102) {
            buttonToolbar.setTitle(getResources().getString(R.string.bbm_forward));
        } else {
            buttonToolbar.setTitle(getResources().getString(R.string.bbm_share));
        }
        setupToolbarNavigation(buttonToolbar, true, new CancelButtonClickListener(this));
        // Types 200 and 102 offer only tab 1.
        if (this.shareType == 200 || this.shareType == 102) {
            this.tabIndices = new int[]{1};
        }
        this.pagerAdapter = new ShareTabsAdapter(this, getSupportFragmentManager());
        this.viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        this.viewPager.setAdapter(this.pagerAdapter);
        // With a limit of 3, the pager keeps every page of a three-tab set alive, so each fragment
        // stays added and can receive forwarded search text.
        this.viewPager.setOffscreenPageLimit(3);
        if (Ints.indexOf(this.tabIndices, 0) >= 0) {
            // When tab 0 is present, TabSelectionTask, watched by ConditionMonitor, decides the
            // starting tab.
            ConditionMonitor.watch(new TabSelectionTask(this));
        } else {
            // For example, tabIndices {1} gives index 0, which is not above 0, so the pager is
            // left on its first page.
            int tabIndex = Ints.indexOf(this.tabIndices, 1);
            if (tabIndex > 0) {
                this.viewPager.setCurrentItem(tabIndex);
            }
        }
        BbmTablayout bbmTablayout = (BbmTablayout) findViewById(R.id.main_tabstrip);
        // The strip is forced left-to-right, and its click listener routes taps to onTabClick.
        CommonUtils.forceTabLayoutLtr(bbmTablayout);
        bbmTablayout.setDisplayStyle(ConversationRepository.ICON_WITH_TEXT);
        bbmTablayout.setViewPager(this.viewPager);
        bbmTablayout.setViewClickListener(this);
        // A single tab needs no strip.
        if (this.tabIndices.length <= 1) {
            bbmTablayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills sharedText for types 100 and 111. For HTML shares, EXTRA_TEXT may be a SpannableString
     * or a String; any other object leaves sharedText unchanged. A subject is prepended on its own
     * line unless it is empty or already leads the text, so subject "Hi" and text "there" give
     * "Hi", a newline, then "there". A stream extra turns the share into type 200 only when no
     * subject extra exists.
     */
    private void readShareIntent(Intent intent) {
        if (this.shareType == 111) {
            Object obj = intent.getExtras().get("android.intent.extra.TEXT");
            if (obj instanceof SpannableString) {
                SpannableString spannableString = (SpannableString) obj;
                this.sharedText = TextUtils.isEmpty(spannableString) ? "" : spannableString.toString();
            } else if (obj instanceof String) {
                this.sharedText = (String) obj;
            }
        } else {
            this.sharedText = intent.getStringExtra("android.intent.extra.TEXT");
        }
        if (intent.hasExtra("android.intent.extra.SUBJECT")) {
            // A null text becomes empty so that the startsWith check below never runs on null.
            if (this.sharedText == null) {
                this.sharedText = "";
            }
            String stringExtra = intent.getStringExtra("android.intent.extra.SUBJECT");
            if (!(TextUtils.isEmpty(stringExtra) || this.sharedText.startsWith(stringExtra))) {
                this.sharedText = stringExtra + "\n" + this.sharedText;
            }
        } else if (intent.hasExtra("android.intent.extra.STREAM")) {
            this.shareType = 200;
            Object parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
            if (CommonUtils.isSafeShareUri((Uri) parcelableExtra)) {
                this.sharedFile = (Uri) parcelableExtra;
            }
        }
    }

    /**
     * Packs shareType under its key and adds the payload matching that type. Types 100, 101, 102
     * and 111 get the text, 110 gets the image URI list, and 200 gets the file URI only when it
     * passes the safety check again. Other types, such as -1, carry only the type.
     */
    final Bundle buildShareArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.melralin.shareframework.shareType", this.shareType);
        switch (this.shareType) {
            case 100:
            case 101:
            case 102:
            case 111:
                bundle.putString("com.melralin.shareframework.sharedText", this.sharedText);
                break;
            case 110:
                bundle.putParcelableArrayList("com.melralin.shareframework.imageUris", this.sharedImages);
                break;
            case 200:
                if (CommonUtils.isSafeShareUri(this.sharedFile)) {
                    bundle.putParcelable("com.melralin.shareframework.sharedFile", this.sharedFile);
                    break;
                }
                break;
        }
        return bundle;
    }

    @Override
    protected final void onResume() {
        boolean z = true;
        super.onResume();
        if (this.invalidShare) {
            CommonUtils.showToast(this, getString(R.string.picture_selection_type_toast));
            finish();
            return;
        }
        boolean finishIfFailed;
        // Each payload type is checked for presence, and work continues only when
        // CommonUtils.finishIfFailed returns false. Type 102 has no case here, so it goes through
        // the default branch with no check.
        switch (this.shareType) {
            case 100:
            case 101:
            case 111:
                if (TextUtils.isEmpty(this.sharedText)) {
                    z = false;
                }
                finishIfFailed = CommonUtils.finishIfFailed(this, z, "Shared text can not be null or empty");
                break;
            case 110:
                if (this.sharedImages != null && this.sharedImages.size() > 0) {
                    finishIfFailed = true;
                } else {
                    finishIfFailed = false;
                }
                finishIfFailed = CommonUtils.finishIfFailed(this, finishIfFailed, "Shared images can not be null or empty");
                break;
            case 200:
                if (this.sharedFile == null) {
                    z = false;
                }
                finishIfFailed = CommonUtils.finishIfFailed(this, z, "Shared text can not be null or empty");
                break;
            default:
                finishIfFailed = false;
                break;
        }
        if (!finishIfFailed) {
            // The first pass after too many images keeps indices 0 to 9, clears the flag, shows
            // the limit toast and returns before the permission request. That request is made on a
            // later resume.
            if (this.imagesTruncated) {
                BbmLog.logDebug("GroupPictureShareActivity truncated images Uri array size: " + this.sharedImages.size() + " to 10");
                this.sharedImages.subList(10, this.sharedImages.size()).clear();
                this.imagesTruncated = false;
                CommonUtils.showToast(this, getString(R.string.picture_selection_limit_toast));
                return;
            }
            ActivityFinishCallback activityFinishCallback = new ActivityFinishCallback(this);
            // Request code 28 is the one onRequestPermissionsResult looks for, and
            // ActivityFinishCallback is passed as the callback.
            PermissionUtils.requestWithRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE", 28, R.string.rationale_write_external_storage, activityFinishCallback);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        BbmLog.logDebug("SingleEntryShareActivity.onRequestPermissionsResult: requestCode=" + i + " " + PermissionUtils.describeResults(strArr, iArr));
        super.onRequestPermissionsResult(i, strArr, iArr);
        // A result with no permissions and no grants is logged and ignored.
        if (strArr.length == 0 && iArr.length == 0) {
            BbmLog.logWarning("empty permissions and/or grantResults");
            return;
        }
        if (i == 28) {
            // A denied storage permission is asked for again through requestAfterDenial, with the
            // denied rationale and ActivityFinishCallback.
            if (!PermissionUtils.isAllGranted(iArr)) {
                PermissionUtils.requestAfterDenial(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied, 28, new ActivityFinishCallback(this));
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_entry_share, menu);
        MenuItem findItem = menu.findItem(R.id.menu_search);
        if (findItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(findItem);
            // The end-side padding goes on the left in right-to-left locales and on the right
            // otherwise.
            if (CommonUtils.isDefaultLocaleRtl()) {
                searchView.setPadding(getResources().getDimensionPixelSize(R.dimen.share_activity_search_view_padding_end), 0, 0, 0);
            } else {
                searchView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.share_activity_search_view_padding_end), 0);
            }
            searchView.setQueryHint(getString(R.string.search));
            searchView.setOnQueryTextListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onTabClick(int i) {
        // Ignored when onCreate returned early for a direct share and no pager exists.
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(i, true);
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        // Both submit and every text change forward the query, and returning true marks the event
        // handled.
        forwardQueryToFragments(str);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        forwardQueryToFragments(str);
        return true;
    }

    /**
     * Sends the query to every added fragment that implements TextChangeListener, such as
     * ShareContactsFragment, which filters its contact list.
     */
    private void forwardQueryToFragments(String str) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && (fragment instanceof TextChangeListener)) {
                        ((TextChangeListener) fragment).onTextChanged(str);
                    }
                }
            }
        }
    }
}
