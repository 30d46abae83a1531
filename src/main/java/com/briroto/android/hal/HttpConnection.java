package com.briroto.android.hal;

import android.os.Build;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

import com.briroto.android.core.Logger2;

/**
 * See {@link HttpTransport}.
 * @hide
 */
public final class HttpConnection
    implements HttpTransport
{
    /**
     * Runs once when the class loads; any failure is swallowed, so loading the class never fails.
     */
    static
    {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            {
                // Disable http.keepAlive before Froyo.
                System.setProperty("http.keepAlive", "false");
            }
        }
        catch (Throwable e) {}
    }
    
    /**
     * Create an object that satisfies the HttpTransport interface.
     */
    public HttpConnection()
    {
        // Every setter checks for a null connection, so calls made before a successful setUrl do
        // nothing.
        _connection = null;
    }

    /**
     * Set the URL this connection will use.
     * @param url URL to be opened when content is requested.
     */
    @Override
    public void setUrl(String url)
    {
        try
        {
            Logger2.log(1, "URL: \"" + url + "\"");
            // When offline this returns before opening anything. Any previously opened connection
            // stays in place, and the failure log below is skipped.
            if (!ConnectivityUtil.isNetworkConnected())
            {
                Logger2.log(1, "[BrirotoHttpConnection.setUrl] Not connected");
                return;

            }
            URL connectURL = new URL(url);
            _connection = (HttpURLConnection)connectURL.openConnection();
            if (_connection != null)
            {
                // Only https URLs get a verifier; see configureHostnameVerifier.
                configureHostnameVerifier(connectURL, _connection);
            }
        }
        catch (Throwable e)
        {
            // Any failure leaves no connection, so later setters, send and the response calls do
            // nothing or return empty results.
            _connection = null;
        }
        if (null == _connection)
        {
            Logger2.log(5, "Failed to open URL: \"" + url + "\"");
        }
    }

    /**
     * Set the current timeout value, in ms.
     * @param ms    Timeout to associated with the request.
     */
    @Override
    public void setConnectTimeout(int ms)
    {
        try
        {
            if (null != _connection)
            {
                _connection.setConnectTimeout(ms);
            }
        }
        catch (Throwable e) {}
    }

    /**
     * Configures sensible TCP read timeout
     */
    @Override
    public void setReadTimeout()
    {
        try
        {
            if (null != _connection)
            {
                // Fixed at 28000 ms, independent of the connect timeout.
                _connection.setReadTimeout(28000);
            }
        }
        catch (Throwable e) {}
    }
    
    /**
     * Set the HTTP request method.
     * @param method The HTTP request method: 2 for POST, 3 for PUT, 4 for DELETE, GET otherwise.
     */
    @Override
    public void setMethod(int method)
    {
        try
        {
            if (null != _connection)
            {
                // Recorded only when a connection exists; otherwise it keeps its initial value of
                // 1.
                _requestMethod = method;
                _connection.setDoInput(true);
                // Only POST and PUT enable output, and send writes the body through the output
                // stream.
                if (2 == method)
                {
                    _connection.setDoOutput(true);
                    _connection.setRequestMethod("POST");
                }
                else if (3 == method)
                {
                    _connection.setDoOutput(true);
                    _connection.setRequestMethod("PUT");
                }
                else if (4 == method)
                {
                    _connection.setDoOutput(false);
                    _connection.setRequestMethod("DELETE");
                }
                else
                {
                    // Assume GET otherwise.
                    _connection.setDoOutput(false);
                    _connection.setRequestMethod("GET");
                }
            }
        }
        catch (Throwable e) {}
    }

    /**
     * Set the HTTP header key/value pair.
     * @param key Name of the header to set.
     * @param value Value associated with the header.
     */
    @Override
    public void setHeader(String key, String value)
    {
        try
        {
            if (null != _connection)
            {
                _connection.setRequestProperty(key, value);
            }
        }
        catch (Throwable e) {}
    }

    /**
     * Set the HTTP body.
     * @param body String to use for the HTTP body.
     */
    @Override
    public void setBody(String body)
    {
        // Cleared first, so a null body or an encoding failure leaves no body and send skips
        // writing.
        _body = null;
        _bodyLength = 0;
        if (body != null)
        {
            try
            {
                _body = body.getBytes("UTF-8");
                _bodyLength = _body.length;
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
            }
        }
    }

    /**
     * Set the HTTP body.
     * @param data Byte array to use for the HTTP body.
     * @param length Length of array to use (may be less than the total size).
     */
    @Override
    public void setBodyBytes(byte[] data, int length)
    {
        // Keeps the caller's array by reference, so it must not change before send. Only the first
        // length bytes are written.
        _body = data;
        _bodyLength = length;
    }

    /**
     * Send the HTTP request body, if any.
     */
    @Override
    public void send()
    {
        if (null == _connection)
        {
            return;
        }

        ThreadPolicy.enforce();

        // A zero-length body opens no output stream; the request then goes out when the response
        // is first read.
        if (_bodyLength > 0)
        {
            OutputStream output = null;
            try
            {
                if (null != _connection)
                {
                    // Must come before the output stream is opened. The connection then expects
                    // exactly _bodyLength bytes, which the write below supplies.
                    _connection.setFixedLengthStreamingMode(_bodyLength);
                }

                output = openOutputStream();
                if (output != null)
                {
                    output.write(_body, 0, _bodyLength);
                    output.flush();
                }
            }
            catch (Throwable e)
            {
                // Failures are only logged; send never throws.
                Logger2.logException(e, false);
            }
            finally
            {
                if (output != null)
                {
                    try
                    {
                        output.close();
                    }
                    catch (Throwable e)
                    {
                        Logger2.logException(e, false);
                    }
                }
            }
        }
    }

    /**
     * Returns an integer which indicates response result of the request using
     * standard HTTP response codes.
     * @return HTTP response code.
     */
    @Override    
    public int getResponseCode()
    {
        Throwable responseCodeException = null;

        if (_connection != null)
        {
            try
            {
                return _connection.getResponseCode();
            }
            catch (Throwable e)
            {
                responseCodeException = e;

                // Fall back to any "status" HTTP header.
                try
                {
                    // Headers may still be readable after the failure. A "status" header such as
                    // "401 Access Denied" yields 401.
                    String statusLine = _connection.getHeaderField("status");
                    
                    // String should be in the split of: "401 Access Denied"
                    if (!StringUtils.isEmpty(statusLine))
                    {
                        // Split into component parts.
                        Vector responseCodeVector = StringUtils.split(statusLine);
                        
                        // The first part should be the response code
                        String responseCodeString = (String) responseCodeVector.elementAt(0);
    
                        int responseCode = StringUtils.parseInt(responseCodeString);
                        // Only a positive parsed code is used; anything else falls through to the
                        // exception checks below.
                        if (responseCode > 0)
                            return responseCode;
                    }
                }
                catch (Throwable t)
                {
                    Logger2.logException(t, false);
                }
            }
        }

        if (null != responseCodeException)
        {
            // Matches IOException exactly, not its subclasses. A failure reporting a null
            // authentication challenge is reported as 401 Unauthorized.
            if (responseCodeException.getClass().equals(IOException.class)
                &&
                StringUtils.contains(responseCodeException.getMessage(), "Received authentication challenge is null"))
            {
                return HttpURLConnection.HTTP_UNAUTHORIZED;
            }

            Logger2.log(4, "BrirotoHttpConnection.getResponseCode() threw " + responseCodeException.getMessage());
        }
        // Return 0 when no response code could be determined.
        return 0;
    }

    /**
     * Returns a String which represents the received HTTP response data.
     * @return Response data as a String.
     */
    @Override
    public String getResponseText()
    {
        // Cached after the first successful decode. A null body is not cached but stays null,
        // because the body is read only once.
        if (_bodyText != null)
        {
            return _bodyText;
        }
        else
        {
            byte[] data = getResponseBytes();
            if (data != null)
            {
                // Decodes with the platform default charset, whereas setBody encodes with UTF-8.
                _bodyText = new String(data);
                return _bodyText;
            }
        }
        return null;
    }

    /**
     * Returns a byte array which represents the received HTTP response data.
     * @return    Response data as a byte[].
     */
    @Override
    public byte[] getResponseBytes()
    {
        // The body is read at most once, even if that read failed; later calls return the same
        // array or null.
        if (!_bodyRead)
        {
            readResponse();
        }
        return _bodyData;
    }

    /**
     * Returns an int which indicates the HTTP response content length.
     * @return HTTP response content length.
     */
    @Override
    public int getContentLength()
    {
        // Forces the whole body to be read and buffered.
        int result = 0;

        try
        {
            // Note that getContentLength may return -1 if content length
            // hasn't been explicitly set. For this reason, we just use the
            // length of the data, as we already have it here.
            byte[] data = getResponseBytes();

            if (data != null)
            {
                result = data.length;
            }
            else if (_connection != null)
            {
                // Reached only when no body was read; this header value may be -1 when the length
                // is unknown.
                result = _connection.getContentLength();
            }
        }
        catch (Throwable e)
        {
            Logger2.logException(e, false);
        }
        return result;
    }

    /**
     * Close the current HTTP connection (if any).
     * Closes the content stream and the HttpURLConnection, if one exists.
     */
    @Override
    public void close()
    {
    	if (_connection != null)
        {
    		try
    		{
				// On the main thread the disconnect is handed to a worker and this returns at
				// once. _connection stays set until DisconnectTask calls close again off the main
				// thread, where the direct path below runs. With no executor, nothing is
				// disconnected here.
				if (Looper.myLooper() == Looper.getMainLooper())
				{
				    // On the main thread, disconnect on a worker thread instead.
				    TaskExecutor taskExecutor = TaskExecutor.getInstance();
				    DisconnectTask task = new DisconnectTask(this);
				    if (taskExecutor.executor != null)
				    {
				        taskExecutor.executor.submit(task);
				    }
					return;
				}
    		}
    		catch (Throwable ignored) {}


        	// At this point, we're either not running on the main thread or accessing the
            // Looper failed.
            
            try
            {
                _connection.disconnect();
            }
            catch (Throwable e) {}
            // Cleared so that a second close does nothing.
            _connection = null;
        }
    }

    private OutputStream openOutputStream()
    {
        if (_connection != null)
        {
            try
            {
                return _connection.getOutputStream();
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
            }
        }
        return null;
    }

    private InputStream openInputStream()
    {
        InputStream stream = null;

        if (_connection != null)
        {
            try
            {
                // getInputStream throws for error statuses, so the error stream is tried next to
                // still read the error body.
                stream = _connection.getInputStream();
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
                stream = null;
            }

            if (stream == null)
            {
                Logger2.log(4, "Failed to get input stream.  Attempting to get error stream.");
                try
                {
                    stream = _connection.getErrorStream();
                    Logger2.log(4, "Error stream: " + ((stream == null) ? "null" : "not null"));
                }
                catch (Throwable e)
                {
                    Logger2.logException(e, false);
                }
            }

            try
            {
                String encoding = _connection.getHeaderField("Content-Encoding");
                // A null encoding is expected
                if (!StringUtils.isEmpty(encoding) && encoding.equalsIgnoreCase("gzip"))
                {
                    // GZIPInputStream reads the header in its constructor. A non-gzip body, or a
                    // null stream, throws and is caught, so the unwrapped stream is returned.
                    stream = new GZIPInputStream(stream);
                }
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
            }
        }
        return stream;
    }
 
    private boolean readResponse()
    {
        boolean result = false;

        if (_connection != null && !_bodyRead)
        {
            // Set this early in order to handle logic below in the event of an exception during response reading
            _bodyRead = true;
            InputStream stream = null;
            try
            {
                // -1 means the length is unknown, and the body is still read. Only an explicit 0
                // skips reading, leaving _bodyData null while returning true.
                int contentLength = _connection.getContentLength();
                Logger2.log(1, "Response content-length: " + contentLength);
                if (contentLength != 0)
                {
                    stream = openInputStream();

                    if (stream != null)
                    {
                        // If we have content to read, do so.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                        int bufferLength;
                        // Lengths up to 512, including an unknown -1, use 1024 bytes. Larger
                        // lengths use twice the length capped at 8192; for example, 3000 gives
                        // 6000 and 5000 gives 8192.
                        if (contentLength <= 512)
                        {
                            bufferLength = 1024;
                        }
                        else
                        {
                            // Twice the content length, capped at 8192 bytes.
                            bufferLength =  Math.min(8192, contentLength * 2);
                        }
    
                        byte[] transferBuffer = new byte[bufferLength];
                        int readLength;
                        // Reads until end of stream (-1); a zero-byte read just loops.
                        while ((readLength = stream.read(transferBuffer, 0, transferBuffer.length)) >= 0)
                        {
                            buffer.write(transferBuffer, 0, readLength);
                        }
                        Logger2.log(1, "Response bytes read: " + buffer.size());
                        _bodyData = buffer.toByteArray();
    
                        result = true;
                    }
                    else
                    {
                        result = false;
                    }
                }
                else
                {
                    result = true;
                }
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
                result = false;
            }
            finally
            {
                // We're now done, make sure our resources are closed.
                if (null != stream)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (Throwable e)
                    {
                        Logger2.logException(e, false);
                    }
                }
            }
        }
        return result;
    }

    static public void configureHostnameVerifier(URL url, HttpURLConnection connection)
    {
        // Only https connections are HttpsURLConnection, so the cast is limited to that protocol.
        // The verifier applies Apache's browser-compatible hostname matching.
        if (url.getProtocol().equalsIgnoreCase("https"))
        {
            HttpsURLConnection urlConnection = (HttpsURLConnection)connection;
            urlConnection.setHostnameVerifier(new BrowserCompatHostnameVerifier());
        }
    }

    private HttpURLConnection _connection;
    private int _requestMethod = 1;
    private byte[] _body;
    private int _bodyLength;
    private byte[] _bodyData = null;
    private String _bodyText = null;
    private boolean _bodyRead;
}
