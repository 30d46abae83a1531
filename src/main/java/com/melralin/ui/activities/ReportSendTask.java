/*
 * Uploads a problem-report log file as the body of an HTTP POST in the background and drives the
 * report screen from the result. execute is called with exactly one EmailReportParams, as
 * RetryClickListener does. sendReport sets identifying headers, streams the file and returns true
 * only for a 200 or 202 response. onPostExecute runs on the UI thread: success clears the
 * activity's stored task and advances its step, while failure hides the progress view and shows a
 * retry dialog. reportData is kept so a retry can resend the same parameters.
 */
package com.melralin.ui.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.messages.ConnectionStatus;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.IoUtils;
import com.google.common.base.Optional;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

final class ReportSendTask extends AsyncTask
{
  private ConnectionStatus userSession;
  final ReportProblemActivity activity;
  /**
   * Set by sendReport from the single parameter; RetryClickListener reads it to start a new task
   * with the same data.
   */
  EmailReportParams reportData;

  private ReportSendTask(ReportProblemActivity paramAnonymousReportProblemActivity)
  {
    this.activity = paramAnonymousReportProblemActivity;
  }

  ReportSendTask(ReportProblemActivity paramAnonymousReportProblemActivity, byte paramByte)
  {
    this(paramAnonymousReportProblemActivity);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // execute(params) on this raw task hands over an Object[], which no cast makes an
    // EmailReportParams[]: its items are copied into one.
    return sendReport(Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, EmailReportParams[].class));
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // On success the stored task is cleared (Optional.absent()) and the activity moves to
    // STEP_REPORT_SENT.
    if (((Boolean)paramObject).booleanValue())
    {
      ReportProblemActivity.setReportTask(this.activity, Optional.<ReportSendTask>absent());
      ReportProblemActivity.setStep(this.activity, ReportStep.STEP_REPORT_SENT);
      return;
    }
    ReportProblemActivity.getProgressView(this.activity).setVisibility(View.INVISIBLE);
    BaseInfoDialogFragment localBaseInfoDialogFragment = BaseInfoDialogFragment.newInstance(true);
    BaseInfoDialogFragment configuredDialogFragment = localBaseInfoDialogFragment.setTitleRes(R.string.report_problem_activity_error_occurred_while_sending)
        .setFirstLineRes(R.string.report_problem_activity_would_you_like_to_try_again).setNegativeButtonRes(R.string.cancel_narrowbutton)
        .setPositiveButtonRes(R.string.retry);
    configuredDialogFragment.negativeListener = new CloseDialogListener(this);
    configuredDialogFragment.positiveListener = new RetryClickListener(this);
    // The dialog is not shown once the activity is finishing, so a failure that completes after
    // the screen closes only hides the progress view.
    if (!this.activity.isFinishing())
    {
      localBaseInfoDialogFragment.showDialog(this.activity);
    }
  }

  @Override
  protected final void onPreExecute()
  {
    // onPreExecute runs on the UI thread before doInBackground starts, so this value is set before
    // the upload begins.
    this.userSession = Alaskaki.getGroupState();
  }

  private Boolean sendReport(EmailReportParams[] paramArrayOfEmailReportParams)
  {
    // Anything other than exactly one parameter fails at once and leaves reportData unset.
    if (paramArrayOfEmailReportParams.length != 1)
    {
      BbmLog.logInfo("Failed sending log report");
      return Boolean.valueOf(false);
    }
    this.reportData = paramArrayOfEmailReportParams[0];
    PackageInfo localPackageInfo;
    try
    {
      // Package info supplies versionName for the version header; if the package is not found, the
      // upload ends with false.
      localPackageInfo = Alaskaki.getInstance().getPackageInfo2();
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      BbmLog.logError(localNameNotFoundException);
      return Boolean.valueOf(false);
    }
    HttpURLConnection localHttpURLConnection;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL("https://reports.example/QUIPWebService/Capella/Send").openConnection();
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.setDoOutput(true);
      localHttpURLConnection.setRequestMethod("POST");
    }
    catch (MalformedURLException localMalformedURLException)
    {
      BbmLog.logError(localMalformedURLException);
      return Boolean.valueOf(false);
    }
    catch (IOException localIOException1)
    {
      BbmLog.logError(localIOException1);
      return Boolean.valueOf(false);
    }
    // An empty identity field becomes "Unknown" so each header carries a value; for example, an
    // empty bbid sends email "Unknown".
    String email = this.reportData.bbid.isEmpty() ? "Unknown" : this.reportData.bbid;
    String pin = this.reportData.deviceId.isEmpty() ? "Unknown" : this.reportData.deviceId;
    // Locale.US keeps the day and month abbreviations in English whatever the device locale; the
    // format is weekday, month, day, 24-hour time and four-digit year.
    String timestamp = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US).format(new Date());
    String versionName = localPackageInfo.versionName == null ? "Unknown" : localPackageInfo.versionName;
    localHttpURLConnection.setRequestProperty("content-type", "application/octet-stream");
    localHttpURLConnection.setRequestProperty("x-rim-capella-email", email);
    localHttpURLConnection.setRequestProperty("x-rim-capella-pin", pin);
    localHttpURLConnection.setRequestProperty("x-rim-capella-timestamp", timestamp);
    localHttpURLConnection.setRequestProperty("x-rim-capella-appname", this.reportData.appName);
    localHttpURLConnection.setRequestProperty("x-rim-capella-appversion", versionName);
    // The buffer size is the file length clamped to 1..16 bytes: a 5-byte log gives 5, an empty
    // file (length 0) gives 1, and any file of 16 bytes or more gives 16. The same size serves
    // both buffered streams and the copy array.
    int bufferSize = (int)Math.max(1L, Math.min(this.reportData.logFile.length(), 16L));
    BufferedInputStream localBufferedInputStream = null;
    BufferedOutputStream localBufferedOutputStream = null;
    try
    {
      localBufferedInputStream = new BufferedInputStream(new FileInputStream(this.reportData.logFile), bufferSize);
      // getOutputStream connects to the server, so network errors from here on land in the
      // IOException handler below.
      localBufferedOutputStream = new BufferedOutputStream(localHttpURLConnection.getOutputStream(), bufferSize);
      byte[] buffer = new byte[bufferSize];
      // Copy the log file into the request body, stopping early if the task is cancelled
      while (true)
      {
        int bytesRead = localBufferedInputStream.read(buffer);
        if (bytesRead == -1)
          break;
        // Cancellation is checked after each read, so at most one extra chunk is read before the
        // input is closed and the connection dropped; the finally block still closes both streams.
        if (isCancelled())
        {
          IoUtils.closeQuietly((Closeable)localBufferedInputStream);
          localHttpURLConnection.disconnect();
          return Boolean.valueOf(false);
        }
        localBufferedOutputStream.write(buffer, 0, bytesRead);
        localBufferedOutputStream.flush();
      }
    }
    catch (IOException localIOException3)
    {
      BbmLog.logError(localIOException3);
      localHttpURLConnection.disconnect();
      return Boolean.valueOf(false);
    }
    finally
    {
      // Closing the output stream completes the request body before the response code is requested
      // below.
      IoUtils.closeQuietly((Closeable)localBufferedInputStream);
      IoUtils.closeQuietly(localBufferedOutputStream);
    }
    // A cancel that arrives after the last chunk is caught here, before waiting for the server's
    // reply.
    if (isCancelled())
    {
      localHttpURLConnection.disconnect();
      return Boolean.valueOf(false);
    }
    boolean accepted;
    try
    {
      // Only 200 and 202 count as accepted. Any other code, such as 204 or 500, is logged together
      // with the response headers and yields false.
      int responseCode = localHttpURLConnection.getResponseCode();
      if ((responseCode != 202) && (responseCode != 200))
      {
        BbmLog.logError("ReportProblem: upload not accepted: " + responseCode + ". Headers: " + localHttpURLConnection.getHeaderFields(), new Object[0]);
        accepted = false;
      }
      else
      {
        accepted = true;
      }
    }
    catch (IOException localIOException2)
    {
      BbmLog.logError(localIOException2, "ReportProblem: Error encountered uploading data", new Object[0]);
      localHttpURLConnection.disconnect();
      return Boolean.valueOf(false);
    }
    // Both the accepted and the rejected outcome disconnect before the result is returned.
    localHttpURLConnection.disconnect();
    return Boolean.valueOf(accepted);
  }
}
