/*
 * Builds a problem report in the background and, on the UI thread, hands it to one of four
 * delivery paths chosen by the activity's mode. When a ticket was given, doInBackground first
 * POSTs it to the report service. A non-200 answer ends the task with a null file and records the
 * reason in uploadState, while a 200 answer's body is kept in responseBody. The description,
 * platform status, operator codes and device info then go into JSON for LogReportBuilder to build
 * the file. onPostExecute shows an error, or starts QuipUploadTask with responseBody as its token,
 * starts ReportSendTask, copies the file on debug or internal builds, or opens an email chooser
 * with the file attached.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.google.common.base.Optional;
import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BuildConfig;
import com.melralin.BuildFlavor;
import com.melralin.R;
import com.melralin.messages.ConnectionStatus;
import com.melralin.util.CommonUtils;
import com.melralin.util.FileUtils;
import com.melralin.util.IoUtils;
import com.melralin.util.LogReportBuilder;
import com.melralin.util.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportFileTask extends AsyncTask<String, Void, File> {

    final ReportProblemActivity activity;
    /**
     * Starts at IDLE. uploadToServer sets UPLOADED, UPLOAD_FAILED or INVALID_INCIDENT_ID, and
     * onPostExecute shows a message only for the two failure states.
     */
    private int uploadState = UploadState.IDLE;
    /**
     * Body of the 200 answer to the ticket request, later passed to QuipUploadTask as its token.
     * It stays null when no ticket was given, so that upload then fails with "Token needed!".
     */
    private String responseBody;
    /**
     * Set in onPreExecute on the UI thread, then read by both doInBackground and onPostExecute.
     */
    private ConnectionStatus platformStatus;
    /**
     * Stays null for an empty ticket, which makes openConnection2 return null and skips the server
     * request.
     */
    private String incidentId;

    public ReportFileTask(ReportProblemActivity activity, String ticket) {
        this.activity = activity;
        if (!TextUtils.isEmpty(ticket)) {
            incidentId = ticket;
        }
    }

    @Override
    protected final void onPreExecute() {
        // Taken before the background work starts, so the report and the email text describe the
        // platform state when the task began.
        this.platformStatus = Alaskaki.getGroupState();
    }

    /**
     * Returns null without a ticket. Otherwise it returns a POST connection carrying the ticket as
     * a header, or closeQuietly's result if setup throws. No body is written; the request goes out
     * when uploadToServer asks for the response code.
     */
    private HttpURLConnection openConnection2() {
        HttpURLConnection urlConnection = null;
        final String urlString = "https://reports.example/QUIPWebService/Capella/New";
        if (!TextUtils.isEmpty(incidentId)) {
            try {
                urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("x-rim-capella-ticket", incidentId);
            } catch (MalformedURLException e) {
                BbmLog.logError("ReportProblem - Malformed URL: " + urlString + ". " + e);
                urlConnection = IoUtils.closeQuietly(urlConnection);
            } catch (Exception e) {
                urlConnection = IoUtils.closeQuietly(urlConnection);
                BbmLog.logError("ReportProblem: " + e);
            }
        }
        return urlConnection;
    }

    @Override
    protected final File doInBackground(String... params) {
        // Runs off the UI thread; the description comes from the single string argument.
        return buildReportFile(params);
    }

    @Override
    protected final void onPostExecute(File reportFile) {

        // A null file comes from a failed ticket request, which also sets uploadState, or from the
        // report builder. A toast and a return to the upload step follow only for the two failure
        // states.
        if (reportFile == null) {
            BbmLog.logError("No logfile generated.");
            if (uploadState == UploadState.UPLOAD_FAILED || uploadState == UploadState.INVALID_INCIDENT_ID) {
                // A 502 answer, stored as INVALID_INCIDENT_ID, gets its own message; every other
                // failure uses the generic sending error.
                String errorMessage = uploadState == UploadState.UPLOAD_FAILED? activity.getString(R.string.report_problem_activity_error_occurred_while_sending)
                        : activity.getString(R.string.report_problem_activity_invalid_incident_id);
                ReportProblemActivity.setStep(activity, ReportStep.STEP_UPLOAD_TO_SUPPORT);
                CommonUtils.showToast(activity, errorMessage);
            }
        } else {
            // The info view is shown only when the file exists on disk.
            if (reportFile.exists()) {
                activity.findViewById(R.id.report_problem_activity_info).setVisibility(View.VISIBLE);
            }
            // The mode checks run in this order, so the first match wins and the last branch
            // builds an email intent.
            if (ReportProblemActivity.isQuipMode(activity)) {
                ReportProblemActivity.getStatusText(activity).setText(R.string.report_problem_activity_sending_report);

                ReportUploadRequest uploadData = new ReportUploadRequest(activity);
                uploadData.pin = ReportProblemActivity.getPin(activity);
                uploadData.incidentId = incidentId;
                uploadData.email = ReportProblemActivity.getEmailField(activity).getText().toString();
                uploadData.logFile = reportFile;

                // The task is stored on the activity before it runs, which lets
                // RetryDialogListener replace it later through the same holder.
                ReportProblemActivity.setQuipTask(activity, Optional.of(new QuipUploadTask(activity, responseBody, uploadData)));
                ReportProblemActivity.getQuipTaskHolder(activity).get().execute();

            } else if (ReportProblemActivity.isEmailMode(activity)) {
                ReportProblemActivity.getStatusText(activity).setText(R.string.report_problem_activity_sending_report);

                EmailReportParams uploadData = new EmailReportParams(activity);
                uploadData.bbid = Alaskaki.getChatState().username;
                uploadData.deviceId = NetworkUtil.getImei(activity);
                uploadData.appName = ReportProblemActivity.getAppName(activity);
                uploadData.description = ReportProblemActivity.getDescriptionField(activity).getText().toString();
                uploadData.logFile = reportFile;

                // uploadData goes to execute as the task's parameter, not to the constructor.
                ReportProblemActivity.setReportTask(activity, Optional.of(new ReportSendTask(activity, (byte) 0)));
                ReportProblemActivity.getReportTasks(activity).get().execute(uploadData);

            } else if (ReportProblemActivity.isSupportMode(activity)) {
                // Only debug or internal builds copy the report to external storage under a fixed
                // name. Copy errors are ignored, so the step still reaches DONE.
                if ((BuildConfig.defaultFlavor == BuildFlavor.DEBUG || Alaskaki.isInternalBuild()) && reportFile.exists()) {
                    File zippedLogFile = new File(Environment.getExternalStorageDirectory(),
                            "BbmProblemReport.zip");
                    try {
                        FileUtils.copyFile(reportFile, zippedLogFile);
                    } catch (Exception ignored) {
                    }
                }
                ReportProblemActivity.setStep(activity, ReportStep.DONE);
            } else {

                ReportProblemActivity.clearProgress(activity);
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("multipart/mixed");

                if (ReportProblemActivity.hasSubjectField(activity)) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getString(R.string.report_problem_activity_email_subject,
                                    ReportProblemActivity.getSubjectField(activity).getText()));
                } else {

                    CharSequence formattedDate = DateFormat.format("yyyy-MMM-dd kk:mm:ss", (new Date()).getTime());
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getString(R.string.report_problem_activity_email_subject_default,
                                    activity.getString(R.string.app_name),
                                    formattedDate));
                }

                String errorMessage = "";
                // The platform lines depend on the PIN. If it equals the fixed string, status and
                // reason are shown without a PIN; if the platform is disconnected, the PIN and
                // reason; otherwise only the PIN. Each variant ends in a newline because the body
                // template puts it right before Model.
                if (ReportProblemActivity.getPin(activity).equals("00000000")) {
                    errorMessage = String.format(
                        "Platform status: %s\nPlatform reason: %s\n",
                        Platform.connectionStatusToString(this.platformStatus.platformStatus),
                        this.platformStatus.reason);

                } else if (this.platformStatus.platformStatus == Platform.MSDP_STATUS_DISCONNECTED) {
                    errorMessage = String.format("PIN: %s\nPlatform reason: %s\n",
                            ReportProblemActivity.getPin(activity),
                            this.platformStatus.reason);
                } else {
                    errorMessage = String.format("PIN: %s\n", ReportProblemActivity.getPin(activity));
                }

                // Stays ?? if the package lookup fails.
                String appVersion = "??";
                try {
                    appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    BbmLog.logError(e);
                }

                // Prefills a questionnaire with the version and build hash, the username, the
                // platform lines, the device maker, model and OS release, and the user's
                // description.
                emailIntent.putExtra(Intent.EXTRA_TEXT, String.format("BBM version: %s (%s)\nBBID: %s\n%sModel: %s-%s-%s\n\nWhat happened?\n-%s\n\nWhat did you expect to happen?\n-\n\nHow often do you observe this?\n-\n\nSteps needed to get to this situation:\n1. \n2. \n",
                        appVersion, LogReportBuilder.readGitHash(activity),
                        Alaskaki.getChatState().username, errorMessage, Build.MANUFACTURER, Build.MODEL,
                        Build.VERSION.RELEASE, ReportProblemActivity.getDescriptionField(activity).getText().toString()));

                ArrayList<Uri> email_attachments = new ArrayList<Uri>();
                // The report is shared as a FileProvider content URI, so the authority string has
                // to match the provider the app declares.
                email_attachments.add(FileProvider.getUriForFile(activity, "com.melralin.fileprovider", reportFile));
                // Any extra file the activity holds is attached as a second stream.
                if ( ReportProblemActivity.getExtraFile(activity) != null) {
                    email_attachments.add( ReportProblemActivity.getExtraFile(activity) );
                }

                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //added to permit file sharing
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, email_attachments );

                // On top of the intent flag, read access to each attachment is granted to every
                // package that resolves the intent.
                List<ResolveInfo> resolvedActivities = activity.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo info : resolvedActivities) {
                    String packageName = info.activityInfo.packageName;
                    for (Uri attachment : email_attachments) {
                        activity.grantUriPermission(packageName, attachment, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.report_problem_activity_choose_email_client)));
                // The stored chooser task is cleared once the chooser has been launched.
                ReportProblemActivity.setChooserTask(activity, Optional.absent() );
            }
        }
    }

    /**
     * The request is sent inside getResponseCode. On 200 the body is read into responseBody and
     * the state becomes UPLOADED. Any other code sets UPLOAD_FAILED, except 502, which sets
     * INVALID_INCIDENT_ID; 500 and 501 get their own log lines. An IOException returns false and
     * leaves the state as it was.
     */
    private boolean uploadToServer(HttpURLConnection urlConnection) {
        boolean uploadSuccess = false;
        BufferedInputStream bufferedInputStream = null;
        try {

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
                responseBody = IoUtils.readStream(bufferedInputStream);
                uploadSuccess = true;
                uploadState = UploadState.UPLOADED;
            } else {
                uploadState = UploadState.UPLOAD_FAILED;
                if (responseCode == 500) {
                    BbmLog.logError("ReportProblem: Back end error: " + responseCode + ". An unspecified error has occurred on the back-end. Contact quip data admin.");
                } else if (responseCode == 501) {
                    BbmLog.logError("ReportProblem: SalesForce error: " + responseCode + ". Error communicating with SalesForce.");
                } else if (responseCode == 502) {
                    uploadState = UploadState.INVALID_INCIDENT_ID;
                    BbmLog.logError("ReportProblem: Invalid incident ID: " + responseCode + ". Incident ID: " + incidentId);
                } else {
                    BbmLog.logError("ReportProblem: upload not accepted: " + responseCode + ". Headers: "
                            + String.valueOf(urlConnection.getHeaderFields().toString()));
                }
            }
        } catch (IOException e) {
            BbmLog.logError(e, "ReportProblem: Error encountered uploading data");
        } finally {
            IoUtils.closeQuietly(urlConnection);
            IoUtils.closeQuietly(bufferedInputStream);
        }
        return uploadSuccess;
    }

    /**
     * Returns null only when a ticket request was made and failed. With no ticket, or after a
     * success, it goes on to build the file, and the description is used only when exactly one
     * argument was passed.
     */
    private File buildReportFile(String... params) {
        HttpURLConnection urlConnection = null;
        urlConnection = openConnection2();

        if (urlConnection != null) {
            boolean uploadSuccess = uploadToServer(urlConnection);
            IoUtils.closeQuietly(urlConnection);
            if (!uploadSuccess) {
                BbmLog.logDebug("ReportProblem - response code error.");
                return null;
            }
        }

        final String problemDescription = (params.length == 1) ? params[0] : "";

        JSONObject customData = new JSONObject();
        try {
            customData.put("Problem_Description", problemDescription);
            customData.put("Platform_Status", Platform.connectionStatusToString(this.platformStatus.platformStatus));
            customData.put("Platform_Reason", this.platformStatus.reason);

            final String networkOperatorCodes = NetworkUtil.getHomeMccMnc(activity.getApplicationContext());
            // The home operator codes are split on a colon, and a missing or empty part becomes
            // NA; for example, "310:" splits to ["310"], giving MCC 310 and MNC NA.
            final String[] codes = networkOperatorCodes.split(":");
            customData.put("MCC", ((codes.length > 0) && !TextUtils.isEmpty(codes[0])) ? codes[0] : "NA");
            customData.put("MNC", ((codes.length > 1) && !TextUtils.isEmpty(codes[1])) ? codes[1] : "NA");
            customData.put("Device", ReportProblemActivity.getDeviceInfo(activity));
        } catch (JSONException e) {
            BbmLog.logError(e);
        }

        return LogReportBuilder.buildProblemReport(activity, problemDescription, customData, ReportProblemActivity.getExtraFile(activity));
    }
}
