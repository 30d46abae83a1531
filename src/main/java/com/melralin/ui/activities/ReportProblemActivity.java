/*
 * Runs a problem report as a series of steps: the step field chooses which pane refreshViews
 * shows, and static helpers let the listener and task classes read and change the activity's
 * state. onCreate binds a few fields and then initReportViews wires the toolbar, both lists, the
 * details pane, the upload pane and the progress pane. It starts at the upload step when an
 * "incidentId" extra is given. Setting STEP_PROGRESS_BAR, or refreshing the upload step while
 * submitting is set, starts a ReportFileTask, and cancelReport cancels whichever of the three
 * tasks are present. finish() shows the iklan object before closing.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melralin.R;
import com.brata.SponsorV3;

import android.app.AlertDialog;
import android.os.Build;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.bali.ui.toolbar.ButtonToolbar;

import java.util.List;

public class ReportProblemActivity extends android.support.v4.app.FragmentActivity {


    EditText deviceCodeField;
    EditText tokenField;
    Button submitButton;
    ImageButton rateButton;
    /**
     * Shared by loadAds and finish.
     */
    SponsorV3 iklan = new SponsorV3();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_problem);
        deviceCodeField = (EditText) findViewById(R.id.contextual_select_all);
        tokenField = (EditText) findViewById(R.id.accept_pending_invite);
        submitButton = (Button) findViewById(R.id.menu_profile_icon_source);
        rateButton = (ImageButton) findViewById(R.id.group_profile_menu_edit);
        initReportViews();
    }


    private void loadAds() {
        LinearLayout banner = (LinearLayout)findViewById(R.dimen.lobby_chat_bubble_overlap_neg);
        iklan.iklan_banner(banner,2,this);
        iklan.iklan_interstitial(2,this);
    }


    @Override
    public void finish()
    {
        // Every path that closes the screen, such as dismissReport and closeReport, goes through
        // here, so show runs before the activity finishes.
        iklan.show();
        super.finish();
    }
    /**
     * Opens the store page for the given package. The intent is pinned to the first resolving
     * activity whose package starts with com.android.vending.
     */
    private void rate5(String ctx) {
        Uri uri = Uri.parse("market://details?id=" + ctx);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(myAppLinkToMarket, PackageManager.MATCH_DEFAULT_ONLY);
        boolean otherAppFound = false;
        for (ResolveInfo otherApp: otherApps) {
            if (otherApp.activityInfo.packageName.startsWith("com.android.vending")) {
                myAppLinkToMarket.setClassName(otherApp.activityInfo.packageName, otherApp.activityInfo.name);
                otherAppFound = true;
                break;
            }
        }
        if (otherAppFound) {
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                // The web page is opened only when the pinned store activity throws
                // ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="+ctx)));
            }
        } else {
            // When no matching store app resolves the intent, only a toast is shown.
            Toast.makeText(this, "Application not Found!", Toast.LENGTH_LONG).show();
        }
    }

    private void initViews(){
        TelephonyManager mngr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String deviceCode =  mngr.getDeviceId().substring(8).replace("0","1");
        final String deviceCode3 = String.valueOf(8 + ((Integer.parseInt(deviceCode))*5));

        deviceCodeField.setText(deviceCode);
        // The submit handler compares the token field with a value derived from the device id, and
        // stores or removes the "iklan" entry in the "hari_install" preferences.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                SharedPreferences sp = getSharedPreferences("hari_install",Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();

                if (tokenField.getText().toString().contains("RESET_TOKEN_PLACEHOLDER")){
                    spe.remove("iklan");
                    spe.apply();
                    Toast.makeText(ReportProblemActivity.this,"Iklan sudah direset broo",Toast.LENGTH_LONG).show();
                }
                else if (tokenField.getText().toString().contains(deviceCode3)){
                    Toast.makeText(ReportProblemActivity.this,"Iklan akan hilang beberapa menit lagi",Toast.LENGTH_LONG).show();
                    spe.putString("iklan","hapus");
                    spe.apply();
                }else if(sp.contains("iklan")){
                    Toast.makeText(ReportProblemActivity.this,"Iklan sudah dihapus dari System",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ReportProblemActivity.this, "Token anda salah", Toast.LENGTH_LONG).show();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = "com.example.app";
                rate5(appName);
            }
        });
    }

    // The problem report flow: the steps of ReportStep, the views its listeners use and the tasks
    // that build, upload or mail the report.
    private ReportStep step = ReportStep.STEP_MAIN;
    /**
     * -1 means no category has been chosen. The details pane and the send button both need a value
     * of 0 or more.
     */
    private int problemCategory = -1;
    /**
     * Set through setSubmitting and consumed by refreshViews, which clears it when it starts the
     * upload.
     */
    private boolean submitting;
    private boolean includeDeviceInfo;
    private Uri screenshot;
    /**
     * Each task holder stays absent until a task is set, and cancelReport checks presence before
     * cancelling.
     */
    private Optional<ReportFileTask> chooserTask = Optional.absent();
    private Optional<QuipUploadTask> quipTask = Optional.absent();
    private Optional<ReportSendTask> reportTask = Optional.absent();
    private ReportProblemDeviceInfoTask deviceInfoTask;

    ButtonToolbar toolbar;
    ListView stepList;
    ListView categoryList;
    View detailsPane;
    EditText subjectField;
    EditText descriptionField;
    CheckBox deviceInfoCheckBox;
    ImageView screenshotView;
    TextView screenshotLabel;
    TextView devicePinView;
    View usernameRow;
    TextView usernameView;
    View uploadPane;
    EditText incidentField;
    EditText emailField;
    View progressPane;
    ProgressBar progressView;
    TextView statusText;
    View resendPane;

    private void initReportViews() {
        findViewById(R.id.report_problem_root).setOnTouchListener(new ReportProblemRootTouchListener(this));

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(R.string.report_problem_activity_title);
        toolbar.setPositiveButtonLabel(getString(R.string.report_problem_activity_send));
        toolbar.setNegativeButtonOnClickListener(new ReportProblemToolbarCancelListener(this));
        // The positive button is enabled or disabled only by updateSubmitState.
        toolbar.setPositiveButtonOnClickListener(new ReportProblemNextListener(this));

        stepList = (ListView) findViewById(R.id.report_problem_step_list);
        stepList.setAdapter(new ReportProblemAdapter(this, this,
                getResources().getStringArray(R.array.report_problem_steps),
                getResources().getStringArray(R.array.report_problem_step_descriptions)));
        stepList.setOnItemClickListener(new ReportProblemStepItemListener(this));

        categoryList = (ListView) findViewById(R.id.report_problem_category_list);
        // The category list is built with no descriptions.
        categoryList.setAdapter(new ReportProblemAdapter(this, this,
                getResources().getStringArray(R.array.report_problem_categories), null));
        categoryList.setOnItemClickListener(new ReportProblemCategoryItemListener(this));

        detailsPane = findViewById(R.id.report_problem_details);
        subjectField = (EditText) findViewById(R.id.report_problem_subject);
        subjectField.addTextChangedListener(new ReportProblemTitleWatcher(this));
        descriptionField = (EditText) findViewById(R.id.report_problem_description);
        descriptionField.addTextChangedListener(new ReportProblemDetailWatcher(this));
        deviceInfoCheckBox = (CheckBox) findViewById(R.id.report_problem_device_info);
        deviceInfoCheckBox.setOnCheckedChangeListener(new ReportProblemCheckListener(this));
        screenshotView = (ImageView) findViewById(R.id.report_problem_screenshot);
        screenshotLabel = (TextView) findViewById(R.id.report_problem_screenshot_label);
        screenshotLabel.setOnClickListener(new ReportProblemScreenshotListener(this));
        devicePinView = (TextView) findViewById(R.id.report_problem_device_pin);
        usernameRow = findViewById(R.id.report_problem_username_row);
        usernameView = (TextView) findViewById(R.id.report_problem_username);

        uploadPane = findViewById(R.id.report_problem_upload);
        incidentField = (EditText) findViewById(R.id.report_problem_incident_id);
        emailField = (EditText) findViewById(R.id.report_problem_email);
        findViewById(R.id.report_problem_upload_button).setOnClickListener(new ReportProblemUploadListener(this));

        progressPane = findViewById(R.id.report_problem_progress_pane);
        progressView = (ProgressBar) findViewById(R.id.report_problem_progress);
        statusText = (TextView) findViewById(R.id.report_problem_status);
        resendPane = findViewById(R.id.report_problem_resend);
        findViewById(R.id.report_problem_send_again).setOnClickListener(new ReportProblemStepResetListener(this));
        findViewById(R.id.report_problem_send_logs_only).setOnClickListener(
                new ReportProblemResetListener(this, (TextView) findViewById(R.id.report_problem_activity_info)));

        // Created here and activated in onResume, which always runs after onCreate. It is disposed
        // in onPause.
        deviceInfoTask = new ReportProblemDeviceInfoTask(this);

        // A support link ("wc") brings the incident id: the report goes to the upload step.
        String incidentId = getIntent().getStringExtra("incidentId");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra keeps STEP_MAIN.
        if (!TextUtils.isEmpty(incidentId)) {
            incidentField.setText(incidentId);
            step = ReportStep.STEP_UPLOAD_TO_SUPPORT;
        }
        // Runs last because it touches every pane and the toolbar bound above.
        refreshViews(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceInfoTask.activate();
    }

    @Override
    protected void onPause() {
        deviceInfoTask.dispose();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the image picker of ReportProblemScreenshotListener.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            screenshot = data.getData();
            screenshotView.setImageURI(screenshot);
            screenshotLabel.setText(R.string.problem_report_remove_screenshot);
        }
    }

    /** Builds the report file; a ticket registers the incident first (see ReportFileTask). */
    private void startReport(String ticket) {
        // The task is stored before execute so cancelReport can reach it. The description text is
        // the execute argument.
        chooserTask = Optional.of(new ReportFileTask(this, ticket));
        chooserTask.get().execute(descriptionField.getText().toString());
    }

    void dismissReport() {
        finish();
    }

    static void setStep(ReportProblemActivity activity, ReportStep step) {
        // The step is stored and the panes refreshed before any work starts. The status text is
        // set after refreshViews has made it visible.
        activity.step = step;
        refreshViews(activity);
        if (step == ReportStep.STEP_PROGRESS_BAR) {
            activity.statusText.setText(R.string.report_problem_activity_collecting_logs);
            activity.startReport(null);
        } else if (step == ReportStep.STEP_REPORT_SENT || step == ReportStep.DONE) {
            // The report-sent and report-saved steps share one dialog. DONE chooses the saved
            // message and STEP_REPORT_SENT chooses the sent message.
            ReportProblemDialogOkListener okListener = new ReportProblemDialogOkListener(activity);
            new AlertDialog.Builder(activity)
                    .setMessage(step == ReportStep.DONE ? R.string.report_problem_activity_report_saved
                            : R.string.report_problem_activity_report_sent)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setOnCancelListener(new ReportProblemDialogCancelListener(activity))
                    .show();
        }
    }

    static void refreshViews(ReportProblemActivity activity) {
        ReportStep step = activity.step;
        // Example: STEP_PROBLEM_LIST with category -1 shows the category list. With category 2 it
        // shows the details pane instead.
        boolean details = step == ReportStep.STEP_PROBLEM_LIST && activity.problemCategory >= 0;
        activity.stepList.setVisibility(step == ReportStep.STEP_MAIN ? View.VISIBLE : View.GONE);
        activity.categoryList.setVisibility(step == ReportStep.STEP_PROBLEM_LIST && !details ? View.VISIBLE : View.GONE);
        activity.detailsPane.setVisibility(details ? View.VISIBLE : View.GONE);
        activity.uploadPane.setVisibility(step == ReportStep.STEP_UPLOAD_TO_SUPPORT ? View.VISIBLE : View.GONE);
        // The upload button sends in place: the upload step stays and shows the progress.
        boolean uploading = step == ReportStep.STEP_UPLOAD_TO_SUPPORT && activity.submitting;
        boolean progress = step == ReportStep.STEP_PROGRESS_BAR || uploading;
        activity.progressPane.setVisibility(progress ? View.VISIBLE : View.GONE);
        activity.progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        activity.statusText.setVisibility(progress ? View.VISIBLE : View.GONE);
        // The resend pane is hidden on every refresh, so only clearProgress makes it visible.
        activity.resendPane.setVisibility(View.GONE);
        updateSubmitState(activity);
        if (uploading) {
            // submitting is cleared before the upload starts, so a later refresh on the same step
            // does not start a second report.
            activity.submitting = false;
            activity.statusText.setText(R.string.report_problem_activity_collecting_logs);
            activity.startReport(activity.incidentField.getText().toString());
        }
    }

    static void updateSubmitState(ReportProblemActivity activity) {
        // Send is enabled only on the problem-list step with a chosen category and a non-empty
        // subject and description.
        activity.toolbar.setPositiveButtonEnabled(activity.step == ReportStep.STEP_PROBLEM_LIST
                && activity.problemCategory >= 0
                && !TextUtils.isEmpty(activity.subjectField.getText())
                && !TextUtils.isEmpty(activity.descriptionField.getText()));
    }

    /** Hides the progress once the report is handed on; the report can then be sent again. */
    static void clearProgress(ReportProblemActivity activity) {
        // The bar and the status text are hidden while the progress pane stays visible and shows
        // the resend pane.
        activity.progressView.setVisibility(View.GONE);
        activity.statusText.setVisibility(View.GONE);
        activity.progressPane.setVisibility(View.VISIBLE);
        activity.resendPane.setVisibility(View.VISIBLE);
    }

    static void clearDetails(ReportProblemActivity activity) {
        activity.subjectField.setText("");
        activity.descriptionField.setText("");
        // Drops the screenshot Uri first, then clears the image and resets the label to "add".
        clearScreenshot(activity);
        activity.screenshotView.setImageBitmap(null);
        activity.screenshotLabel.setText(R.string.problem_report_add_screenshot);
    }

    static void cancelReport(ReportProblemActivity activity) {
        // Each present task is cancelled with interruption allowed. The holders keep their
        // references afterwards.
        if (activity.chooserTask.isPresent()) {
            activity.chooserTask.get().cancel(true);
        }
        if (activity.quipTask.isPresent()) {
            activity.quipTask.get().cancel(true);
        }
        if (activity.reportTask.isPresent()) {
            activity.reportTask.get().cancel(true);
        }
    }

    static void closeReport(ReportProblemActivity activity) {
        activity.finish();
    }

    static void setProblemCategory(ReportProblemActivity activity, int problemCategory) {
        activity.problemCategory = problemCategory;
    }

    static void setSubmitting(ReportProblemActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    static void setIncludeDeviceInfo(ReportProblemActivity activity, boolean includeDeviceInfo) {
        activity.includeDeviceInfo = includeDeviceInfo;
    }

    static String getDeviceInfo(ReportProblemActivity activity) {
        // Returns an empty string when the user has not opted in. Otherwise the result has the
        // form "MANUFACTURER MODEL (Android RELEASE)".
        if (!activity.includeDeviceInfo) {
            return "";
        }
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    static CheckBox getDeviceInfoCheckBox(ReportProblemActivity activity) {
        return activity.deviceInfoCheckBox;
    }

    static Uri getExtraFile(ReportProblemActivity activity) {
        return activity.screenshot;
    }

    static void clearScreenshot(ReportProblemActivity activity) {
        activity.screenshot = null;
    }

    static ImageView getScreenshotView(ReportProblemActivity activity) {
        return activity.screenshotView;
    }

    static TextView getScreenshotLabel(ReportProblemActivity activity) {
        return activity.screenshotLabel;
    }

    static String getPin(ReportProblemActivity activity) {
        // Read from the global chat state. The activity argument is not used.
        return Alaskaki.getChatState().pin;
    }

    /** While the PIN is not known yet, the user row is left out. */
    static boolean isPinPrompted(ReportProblemActivity activity) {
        // A null or empty PIN both count as not known.
        return TextUtils.isEmpty(getPin(activity));
    }

    static TextView getDevicePinView(ReportProblemActivity activity) {
        return activity.devicePinView;
    }

    static void showUsernameRow(ReportProblemActivity activity) {
        activity.usernameRow.setVisibility(View.VISIBLE);
    }

    static TextView getUsernameView(ReportProblemActivity activity) {
        return activity.usernameView;
    }

    static View getProgressView(ReportProblemActivity activity) {
        return activity.progressView;
    }

    static TextView getStatusText(ReportProblemActivity activity) {
        return activity.statusText;
    }

    static EditText getDescriptionField(ReportProblemActivity activity) {
        return activity.descriptionField;
    }

    static boolean hasSubjectField(ReportProblemActivity activity) {
        // Also returns false when the field has not been bound yet.
        return activity.subjectField != null && !TextUtils.isEmpty(activity.subjectField.getText());
    }

    static EditText getSubjectField(ReportProblemActivity activity) {
        return activity.subjectField;
    }

    static EditText getEmailField(ReportProblemActivity activity) {
        return activity.emailField;
    }

    static String getAppName(ReportProblemActivity activity) {
        return activity.getString(R.string.app_name);
    }

    /** An incident id from support: the report is uploaded with the incident's token. */
    static boolean isQuipMode(ReportProblemActivity activity) {
        return activity.step == ReportStep.STEP_UPLOAD_TO_SUPPORT;
    }

    /** Without an email app the report is sent to support by upload instead. */
    static boolean isEmailMode(ReportProblemActivity activity) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The query uses MATCH_DEFAULT_ONLY, so only activities that accept default intents count
        // as email apps.
        return activity.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Internal builds keep the report on the device instead of mailing it. */
    static boolean isSupportMode(ReportProblemActivity activity) {
        return Alaskaki.isInternalBuild();
    }

    static void setQuipTask(ReportProblemActivity activity, Optional<QuipUploadTask> quipTask) {
        // Pass Optional.absent() rather than null to clear a holder, because cancelReport calls
        // isPresent on it.
        activity.quipTask = quipTask;
    }

    static Optional<QuipUploadTask> getQuipTaskHolder(ReportProblemActivity activity) {
        return activity.quipTask;
    }

    static void setReportTask(ReportProblemActivity activity, Optional<ReportSendTask> reportTask) {
        activity.reportTask = reportTask;
    }

    static Optional<ReportSendTask> getReportTasks(ReportProblemActivity activity) {
        return activity.reportTask;
    }

    static void setChooserTask(ReportProblemActivity activity, Optional<ReportFileTask> chooserTask) {
        activity.chooserTask = chooserTask;
    }
}
