/*
 * Uploads a generated problem-report file with an HTTP POST on a background thread and shows the
 * result on the UI thread. uploadLog checks the request and token, opens the connection, sets
 * headers from the request, package info and the current time, streams the file as the body, and
 * counts only a 200 answer as success. onPostExecute either clears the activity's stored task and
 * progress, or hides progress and offers a dialog whose buttons are CancelDialogListener and
 * RetryDialogListener. Both listeners hold this task, so a retry can reuse its token and request.
 */
package com.melralin.ui.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class QuipUploadTask extends AsyncTask<Void, Void, Boolean>{

    /**
     * Sent as a header. The constructor leaves it null for an empty string, and uploadLog then
     * fails before any connection is opened.
     */
    String token;
    /**
     * Supplies the email, PIN and log file for the headers and body; a null request makes
     * uploadLog fail at once.
     */
    ReportUploadRequest request;
    final ReportProblemActivity activity;

    public QuipUploadTask(ReportProblemActivity activity, String token, ReportUploadRequest request) {
        this.activity = activity;
        this.request = request;
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
        }
    }

    /**
     * Returns a POST connection set for input and output, or whatever IoUtils.closeQuietly returns
     * after a setup failure; uploadLog gives up on a null result. Nothing goes over the network
     * here.
     */
    private static HttpURLConnection openQuipConnection() {
        HttpURLConnection urlConnection = null;
        final String urlString = "https://reports.example/QUIPWebService/Capella/Send";

        try {
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
        } catch (MalformedURLException e) {
            BbmLog.logError("ReportProblem - Incorrect URL: " + urlString + " "+ e);
            urlConnection = IoUtils.closeQuietly(urlConnection);
        } catch (ProtocolException e) {
            BbmLog.logError("ReportProblem - Error setting POST: " + e);
            urlConnection = IoUtils.closeQuietly(urlConnection);
        } catch (IOException e) {
            BbmLog.logError("ReportProblem - Could not open connection: " + e);
            urlConnection = IoUtils.closeQuietly(urlConnection);
        }
        return urlConnection;
    }

    /**
     * All headers must be set before the body is written, because setRequestProperty throws
     * IllegalStateException once the connection is connected. A package lookup failure, an
     * already-connected connection or any null value met here is logged and returns false, so
     * uploadLog can close the connection and stop.
     */
    private boolean setRequestHeaders(HttpURLConnection urlConnection) {
        boolean success = false;
        try {
            PackageInfo packageInfo = Alaskaki.getInstance().getPackageInfo2();
            urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
            urlConnection.setRequestProperty("x-rim-capella-token", token);
            urlConnection.setRequestProperty("x-rim-capella-email", request.email);
            // A null versionName is sent as the literal Unknown rather than left out.
            String appVersion = (packageInfo.versionName == null) ? "Unknown" : packageInfo.versionName;
            urlConnection.setRequestProperty("x-rim-capella-appVersion", appVersion);
            urlConnection.setRequestProperty("x-rim-capella-pin", request.pin);
            urlConnection.setRequestProperty("x-rim-capella-appname", ReportProblemActivity.getAppName(activity));

            // Locale.US keeps the weekday and month names in English whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US);
            Date now = new Date();
            urlConnection.setRequestProperty("x-rim-capella-timestamp", sdf.format(now));
            // Declares the file's size as the body length, so the bytes streamed later have to
            // match this count.
            urlConnection.setRequestProperty("Content-Length", Long.toString(request.logFile.length()));
            success = true;
        } catch (PackageManager.NameNotFoundException e) {
            BbmLog.logError("ReportProblem - Package not found: " + e);
        } catch (IllegalStateException e) {
            BbmLog.logError("ReportProblem - Already connected: " + e);
        } catch (NullPointerException e) {
            BbmLog.logError("ReportProblem - urlConnection is null: " + e);
        }
        return success;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadLog();
    }

    @Override
    protected void onPostExecute(Boolean sendSuccess) {

        // A failed or refused upload hides progress and offers a retry dialog; a retry needs a new
        // task, because an AsyncTask instance runs only once.
        if (!sendSuccess) {
            ReportProblemActivity.getProgressView(activity).setVisibility(View.INVISIBLE);

            final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
            final BaseInfoDialogFragment configured = dialog.setTitleRes(R.string.report_problem_activity_error_occurred_while_sending)
                    .setFirstLineRes(R.string.report_problem_activity_would_you_like_to_try_again)
                    .setNegativeButtonRes(R.string.cancel_narrowbutton)
                    .setPositiveButtonRes(R.string.retry);
            configured.negativeListener = new CancelDialogListener(QuipUploadTask.this);
            configured.positiveListener = new RetryDialogListener(QuipUploadTask.this);
            // No dialog is shown over an activity that is already finishing.
            if (!activity.isFinishing()) {
                dialog.showDialog(activity);
            }
        } else {
            // On success the activity drops its reference to this task and clears the progress
            // display.
            ReportProblemActivity.setQuipTask(activity, Optional.absent() );
            ReportProblemActivity.clearProgress(activity);
        }
    }

    /**
     * Returns false for a missing request or token, an unopened connection, a header failure, a
     * stream error, a cancel after the body is sent, or any non-200 code. Each path that opened a
     * connection closes it first.
     */
    private Boolean uploadLog() {
        Boolean uploimaSuccess = false;
        if (request == null) {
            uploimaSuccess = false;
            BbmLog.logInfo("Failed sending log report");
        } else if (TextUtils.isEmpty(this.token) ) {
            uploimaSuccess = false;
            BbmLog.logInfo("Token needed!");
        } else {
            HttpURLConnection urlConnection = openQuipConnection();
            if (urlConnection == null) {
                return uploimaSuccess;
            } else {
                if(!setRequestHeaders(urlConnection) ) {
                    IoUtils.closeQuietly(urlConnection);
                    return uploimaSuccess;
                } else  {
                    BufferedInputStream bufferedInputStream = null;
                    BufferedOutputStream bufferedOutputStream =  null;
                    try {

                        // The buffer is the file length clamped to 1 byte through 3 MiB: a
                        // 10240-byte file gives 10240, a 5 MiB file gives 3145728, and an empty
                        // file gives 1, so the buffer is never zero-sized.
                        int writeBufferSize = (int)Math.max(1, Math.min(request.logFile.length(), 3 * 1024 * 1024));
                        bufferedInputStream = new BufferedInputStream(new FileInputStream(request.logFile));
                        bufferedOutputStream = new BufferedOutputStream(urlConnection.getOutputStream(), writeBufferSize);
                        byte[] buffer = new byte[writeBufferSize];
                        // Copies chunks until read returns -1 at end of file.
                        for (int n; (n = bufferedInputStream.read(buffer)) > 0; ) {
                            bufferedOutputStream.write(buffer, 0, n);
                        }
                        // Pushes any bytes still in the buffer to the connection before the
                        // response is requested.
                        bufferedOutputStream.flush();

                    } catch (FileNotFoundException e) {
                        BbmLog.logError("ReportProblem - Logfile not found: " + e);
                        IoUtils.closeQuietly(urlConnection);
                        return uploimaSuccess;
                    } catch (IOException e) {
                        BbmLog.logError("ReportProblem: " +  e);
                        IoUtils.closeQuietly(urlConnection);
                        return uploimaSuccess;
                    } finally {
                        // Both streams are closed on every path, including the early returns in
                        // the catch blocks.
                        IoUtils.closeQuietly(bufferedOutputStream);
                        IoUtils.closeQuietly(bufferedInputStream);
                    }
                    // A cancel is checked only here, after the body is sent, and then no response
                    // is read.
                    if (isCancelled()) {
                        IoUtils.closeQuietly(urlConnection);
                        return uploimaSuccess;
                    }
                    try {
                        // getResponseCode completes the request and blocks until the server
                        // answers.
                        int responseCode = urlConnection.getResponseCode();
                        switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            uploimaSuccess = true; // only accounting for 200 response
                            break;
                        default:
                            uploimaSuccess = false;
                            BbmLog.logError("ReportProblem: upload not accepted: " + responseCode 
                                    + ". Headers: "+ String.valueOf(urlConnection.getHeaderFields().toString()));
                        }
                    } catch (IOException e) {
                        BbmLog.logError("ReportProblem: " + e);
                    } catch (NullPointerException e) {
                        BbmLog.logError("ReportProblem - HttpUrlConnection is null: " + e);
                    } finally {
                        IoUtils.closeQuietly(urlConnection);
                    }
                    return uploimaSuccess;
                }
            }
        }
        return uploimaSuccess;
    }
}
