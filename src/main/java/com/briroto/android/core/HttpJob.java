package com.briroto.android.core;

import com.briroto.android.hal.HttpConnection;
import com.briroto.android.hal.HttpRequest;
import com.briroto.android.hal.StringUtils;

/**
 * An <code>HttpJob</code> is a <code>BaseTask</code> that performs an
 * HTTP request and schedules a retry when the request does not succeed.
 * 
 */
public class HttpJob extends BaseTask
{    
    /**
     * Normalizes a status value. A 0 status is treated as 1; if content
     * was expected, a status of 1 becomes 2.
     * 
     * @param status            The status value
     * @param expectedContent   Whether content was expected
     * @return  the normalized status value
     */
    public static int normalizeStatus(int status, boolean expectedContent)
    {
        // Examples: (0, true) gives 2, (0, false) gives 1, (1, true) gives 2 and (200, true) gives
        // 200.
        if (0 == status) {
            status = 1;
        }

        return (expectedContent && 1 == status) ? 2 : status;
    }


    /**
     * Adds an Authorization header for Bearer tokens.
     * 
     * @param connection  the connection
     * @param authToken   the token
     */
    public static void addBearerAuth(HttpRequest connection, String authToken)
    {
        // A null token adds no header. Token "abc" gives "Bearer abc".
        if (authToken != null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append("Bearer ");
            builder.append(authToken);
            String bearer = builder.toString();
            connection.setHeader(StringUtils.text("Authorization"), bearer);
        }
    }


    /** Eventual connection we will be making. */
    protected HttpRequest connection = null;

    /** Http response code we received. */
    protected int responseCode = 0;

    /** Whether the response is handled even when the request did not succeed. */
    protected boolean forceComplete = false;

    /** Whether the task has been cancelled. */
    protected boolean cancelled2 = false;

    /** Whether the task has completed successfully. */
    protected boolean succeeded = false;

    /** The number of request failures */
    protected int failureCount = 0;

    /** The schedulable retry policy */
    protected Schedulable retryPolicy = new BackoffTimer();


    /**
     * Lets subclasses configure the connection before it is sent.
     * 
     */
    public void onPrepare() {}
    

    /**
     * Lets subclasses handle the response of the request.
     */
    public void onConnected() {}


    /**
     * Whether the task completed successfully.
     * 
     * @return  whether the task completed successfully
     */
    public final boolean isSucceeded()
    {
        return succeeded;
    }


    /**
     * Allows for a job to reset itself and restart on successive calls.
     * 
     */
    public final void reset()
    {
        // Only the flags and the connection are reset. failureCount and retryPolicy are cleared by
        // onRestart instead.
        cancelled2 = false;
        succeeded = false;
        if (connection != null) {
            connection.close();
        }
    }


    /**
     * Marks this task as blocking.
     * 
     * @return  whether this task is blocking
     */
    @Override
    public final boolean isBlocking()
    {
        return true;
    }


    /**
     * Adds the authorization header to the request.
     * 
     * @param token  the auth token
     */
    public final void setAuthToken(String token)
    {
        // Call this once execute has created the connection, for example from onPrepare. execute
        // replaces the connection, so a header set earlier does not carry over.
        addBearerAuth(connection, token);
    }


    /**
     * Algorithm
     * <BR/>1. Let the subclass configure the connection
     * <BR/>2. Send the request
     * <BR/>3. Read the response code and content length
     * <BR/>4. Let the subclass handle the response if it succeeded
     * 
     */
    @Override
    public final void execute()
    {
        // Reset overall status
        cancelled2 = false;
        succeeded = false;

        // Each run uses a new connection.
        connection = new HttpConnection();
        
        // Configure the connection
        onPrepare();            
        // Both this class's flag and the base class flag stop the run. They are checked again
        // after each blocking step.
        if (cancelled2 || m_cancelled) {
            return;
        }
        
        // Setup timeouts
        connection.setConnectTimeout(retryPolicy.getCount());
        connection.setReadTimeout();

        // Local timeout guarding the request
        HttpJobTimeout timeout = null;
        // The local timeout exists only when a listener (scheduler) is present. It fires after
        // retryPolicy.getTimeMillis().
        if (m_listener != null) {
            timeout = new HttpJobTimeout(StringUtils.idOf(this));
            m_listener.postDelayed(timeout, retryPolicy.getTimeMillis());
        }

        // Attempt the connection
        try {
            connection.send();
        }
        catch (Exception e) {
            // Send failures are only logged. The response code read below decides the outcome.
            StringUtils.logException(e);
        }

        // We've got a response (or a timeout) and dont want the timeout to fire
        if (timeout != null) {
            // The timeout is flagged and then removed whether send returned or threw.
            timeout.fired = true;
            m_listener.cancel(timeout);
        }
        if (cancelled2 || m_cancelled) {
            return;
        }
        
        // Get response code
        responseCode = connection.getResponseCode();
        int contentLength = connection.getContentLength();
        if (cancelled2 || m_cancelled) {
            return;
        }

        // This uses isRetryable's verdict. By default a 200 with no content, such as a 204 reply,
        // counts as a failure and is retried.
        succeeded = isRetryable(responseCode, contentLength);
        // forceComplete lets onConnected see a failed response. succeeded stays false, so
        // onComplete still retries.
        if (succeeded || forceComplete) {
            // Handle the response
            onConnected();
        }
        connection.close();
    }


    /**
     * Handles a <code>BaseTask</code> completing.
     */
    @Override
    public void onComplete()
    {
        super.onComplete();

        // Only cancelled2, not the base class flag, is checked here.
        if (cancelled2 || succeeded) {
            // Cancelled or succeeded prevents retry
            failureCount = 0;
            retryPolicy.reset();
        }
        else {
            // Retry (if possible)
            StringUtils.log(4, StringUtils.text("HttpJob.onComplete request failed with code:") + StringUtils.toText(responseCode));
            // No retry happens without a listener (scheduler).
            if (m_listener != null) {
                // Counts failures since the last success, cancel or restart.
                failureCount++;
                int delayTime = getRetryDelay();
                // -1 ends the retries. Any other value is the delay passed to the owner pool (addAfter).
                if (-1 != delayTime) {
                    StringUtils.log(4, StringUtils.text("HttpJob.onComplete retry scheduled after failures: ") + StringUtils.toText(failureCount));
                    m_owner.addAfter(StringUtils.idOf(this), delayTime);
                }
            }
        }
    }


    /**
     * Handles a <code>BaseTask</code> being cancelled.
     */
    @Override
    public void onCancel()
    {
        super.onCancel();
    }


    /**
     * Handles the task being restarted. Resets the retry state.
     */
    @Override
    public final void onRestart()
    {
        super.onRestart();
        failureCount = 0;
        retryPolicy.reset();
    }


    /**
     * Handles a user-initiated cancellation of the task.
     */
    @Override
    public final void cancel()
    {
        super.cancel();
        reset();
    }


    /**
     * Determines whether the response counts as a success. By default both
     * the status and the content length must be non-zero.
     * 
     * @param status           The HTTP status code
     * @param contentLength    The content length
     * 
     * @return  whether the request succeeded
     */
    public boolean isRetryable(int status, int contentLength)
    {
        // Examples: (200, 512) gives true, while (200, 0) and (0, 512) both give false.
        return (0 == status || 0 == contentLength) ? false : true;
    }
    
    
    /**
     * Returns the delay to wait before the next retry, or -1 for no retry.
     * 
     * @return  the delay before the next retry
     */
    public int getRetryDelay()
    {
        return retryPolicy.getStatus();
    }
}
