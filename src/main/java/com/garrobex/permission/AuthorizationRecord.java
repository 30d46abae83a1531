package com.garrobex.permission;

import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Representation of a permission record
 * <p>
 * This will need to be parsed from a signed token.  This object contains the
 * record once the class is validated.
 *
 */
@SuppressWarnings("unused")
public class AuthorizationRecord
{
    /**
     * A record is an XML body plus a Base64 signature. verify() checks the signature first, and
     * only then is the body parsed.
     */
    private final static String TAG = AuthorizationRecord.class.getName();

    /**
     * After a successful verify() this holds only the signed XML body, without the signature.
     */
    private String token = null;
    private boolean parsed = false;
    private boolean valid = false;
    private boolean headerParsed = false;
    private String permissionName;
    private String certificate;
    private String packageName;
    private String board;
    private String brand;
    private String device;
    private String serial;
    private boolean developmentEnabled;

    public AuthorizationRecord(String token)
    {
        this.token = token;
        this.developmentEnabled = false;
    }

    /**
     * Parses the record.  This involves validating the signature attached to
     * the token, and if valid fills in the contents of the fields of this class
     * from the token.
     */
    private void parseRecord()
    {
        // Verification runs before parsing so that, on success, the parser sees the body without
        // the signature.
        if (!this.parsed)
        {
            this.verify();
        }

        if (!this.headerParsed)
        {
            // This is set before parsing so a failed parse is never retried; fields not reached
            // stay null.
            this.headerParsed = true;

            try
            {
                // -- If any of the logic in the version extraction fails
                // then the contents must be invalid.
                XmlPullParserFactory factory = XmlPullParserFactory
                        .newInstance();
                factory.setNamespaceAware(false);

                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(new StringReader(this.token));

                // Advancing past the XML declaration makes its version readable. For example,
                // "2.0" splits into "2" and "0", major 2 is accepted, and "1.0" is rejected. A
                // non-numeric major makes parseInt throw, which is caught below.
                xpp.next();
                Object version = xpp
                        .getProperty("http://xmlpull.org/v1/doc/properties.html#xmldecl-version");
                if (!(version instanceof String))
                {
                    Log.w(TAG, "Can't read permission record version from "
                            + version);
                    this.valid = false;
                    return;
                }
                else
                {
                    String s = (String) version;
                    String[] parts = s.split("\\.");
                    if (parts.length <= 0)
                    {
                        Log.w(TAG, "Can't parse permission record version" + s);
                        this.valid = false;
                        return;
                    }
                    else if (Integer.parseInt(parts[0]) < 2)
                    {
                        Log.w(TAG, "Major version < 2 is not supported anymore");
                        this.valid = false;
                        return;
                    }
                }

                int eventType = xpp.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    if (eventType == XmlPullParser.START_TAG)
                    {
                        String tagName = xpp.getName();

                        if (tagName.equals("permission"))
                        {
                            String val = xpp.getAttributeValue(null,
                                    "android:name");
                            // Depth 2 means a direct child of the root element. Nested permission
                            // or application tags are ignored.
                            if (val != null && xpp.getDepth() == 2)
                            {
                                this.permissionName = val;
                            }
                        }
                        else if (tagName.equals("application"))
                        {
                            String val = xpp.getAttributeValue(null,
                                    "package:certificate");
                            if (val != null && xpp.getDepth() == 2)
                            {
                                this.certificate = val;
                            }
                            val = xpp.getAttributeValue(null, "package:name");
                            if (val != null && xpp.getDepth() == 2)
                            {
                                this.packageName = val;
                            }
                        }
                        else if (tagName.equals("development"))
                        {
                            // Only the exact value "true" enables development. A missing attribute
                            // leaves it false.
                            this.developmentEnabled = TextUtils.equals("true",
                                    xpp.getAttributeValue(null, "enabled"));
                        }
                        else if (tagName.equals("device"))
                        {
                            // A missing attribute sets null, which matches only a null Build value
                            // in isDeviceMatch.
                            this.board = xpp.getAttributeValue(null, "board");
                            this.brand = xpp.getAttributeValue(null, "brand");
                            this.device = xpp.getAttributeValue(null, "name");
                            this.serial = xpp.getAttributeValue(null, "serial");
                        }
                    }
                    // Repeated tags overwrite earlier values, so the last one read wins.
                    eventType = xpp.next();
                }
            }
            catch (Exception e)
            {
                // Fields read before the exception are kept, but the record is marked invalid.
                Log.d(TAG, "Exception: " + e.getClass().getSimpleName());
                this.valid = false;
            }
        }
    }

    private String getPermissionName()
    {
        if (!this.headerParsed) this.parseRecord();
        return this.permissionName;
    }

    private String getCertificate()
    {
        if (!this.headerParsed) this.parseRecord();
        return this.certificate;
    }

    private String getPackageName()
    {
        if (!this.headerParsed) this.parseRecord();
        return this.packageName;
    }

    /**
     * Match the provided signature against the signature listed in the record.
     *
     * @param signature signature to compare against
     * @return If signature matches
     */
    public final synchronized boolean matchesSignature(Signature signature)
    {
        boolean ans = false;

        if (!this.parsed) this.verify();

        if (this.valid)
        {
            String certString = this.getCertificate();
            if (certString != null)
            {
                // The certificate attribute is decoded and compared byte for byte with the signing
                // certificate of the caller's package.
                byte[] certValue = Base64.decode(certString, 0);
                ans = Arrays.equals(certValue, signature.toByteArray());
            }
        }
        return ans;
    }

    public final synchronized boolean isDeviceMatch()
    {
        boolean ans = false;

        if (!this.parsed) this.verify();
        if (!this.headerParsed) this.parseRecord();

        // All four device fields must match and development must be enabled; any one mismatch
        // gives false.
        if (this.valid && TextUtils.equals(this.board, Build.BOARD)
                && TextUtils.equals(this.brand, Build.BRAND)
                && TextUtils.equals(this.device, Build.DEVICE)
                && TextUtils.equals(this.serial, Build.SERIAL)
                && this.developmentEnabled)
        {
            ans = true;
        }
        return ans;
    }

    /**
     * Check if a particular permission has been granted.
     *
     * @param name of the permission to check
     * @return If the permission has been granted
     */
    public final synchronized boolean hasPermission(String name)
    {
        boolean ans = false;

        if (!this.parsed) this.verify();

        if (this.valid)
        {
            String perm = this.getPermissionName();

            if (perm != null && perm.equals(name))
            {
                ans = true;
            }
        }

        return ans;
    }

    /**
     * Check that the provided package name matches the one listed in the record
     *
     * @param name of package name to check
     * @return If the package name matches
     */
    public final synchronized boolean isPackageMatch(String name)
    {
        boolean ans = false;

        if (!this.parsed) this.verify();

        if (this.valid)
        {
            String pkg = this.getPackageName();

            if (pkg != null && pkg.equals(name))
            {
                ans = true;
            }
        }

        return ans;
    }

    /**
     * Reports whether the record has the development element enabled.
     *
     * @return true if development is enabled in the record
     */
    public final synchronized boolean isDevelopmentEnabled()
    {
        if (!this.parsed) this.verify();
        if (!this.headerParsed) this.parseRecord();

        return this.developmentEnabled;
    }

    /**
     * Extract out the signature and token.  Verify that the token is signed
     * properly with an approved certificate.  This will make
     * sure that the token is valid if all goes well.
     */
    private void verify()
    {
        // Verification runs at most once. parsed is set before the work, so after a failure or
        // exception later calls return immediately with valid still false.
        if (this.parsed)
        {
            return;
        }
        this.parsed = true;

        String token;
        String signature;

        // In the first format, a NUL character separates the body from the Base64 signature. pos >
        // 0 also requires a non-empty body.
        int pos = this.token.indexOf(0);

        if (pos > 0)
        {
            token = this.token.substring(0, pos);
            signature = this.token.substring(pos + 1);
        }
        else
        {
            // -- Try to parse a newer format of the signed blob where the signature
            // is after the authorization tag (whitespace in between).
            String lastAuthorization = "</authorization>";
            // In the second format, the signature follows the closing tag. Not found (-1) or found
            // at the start (0) are both rejected.
            pos = this.token.indexOf(lastAuthorization);
            if (pos <= 0)
            {
                // -- There should be a separator
                Log.d(this.getClass().getName(),
                        "Missing separator between token and signature.");
                return;
            }

            pos = pos + lastAuthorization.length();
            // The whitespace after the closing tag belongs to the signed body. For example,
            // "...</authorization>\n SIG" gives a body ending in "\n " and the signature "SIG".
            while (pos < this.token.length() && (this.token.charAt(pos) == '\n'
                    || Character.isWhitespace(this.token.charAt(pos))))
            {
                pos++;
            }

            token = this.token.substring(0, pos);
            signature = this.token.substring(pos);
        }

        try
        {
            CertificateFactory factory = CertificateFactory
                    .getInstance("X.509");
            InputStream is;
            is = new ByteArrayInputStream(
                    "-----BEGIN CERTIFICATE-----\nMIIBvDCCARugAwIBAgIQWJwOJoL1q+kg6TQHN0AuVTAMBggqhkjOPQQDBAUAMBkx\nFzAVBgNVBAMMDkJsYWNrQmVycnkgTHRkMCAXDTE1MDIyNzIwMzUzNloYDzIwNTAw\nMjI3MjAzNTM2WjAZMRcwFQYDVQQDDA5CbGFja0JlcnJ5IEx0ZDCBmzAQBgcqhkjO\nPQIBBgUrgQQAIwOBhgAEAMlxAqoev1TijPwf1L2n4NBy+5hNnCkPTOdRxftO2Mmh\nlLHk0IYBKUZLLXmRbfUr6tjHiUYjguC9kNFLJCS+nrAQAMmI0DPX4050nB2copp+\n9bqslLhBB4NQkTmAYAL8DNGGu/FfrsyO5f67qs4WjdUB6L7TtlM5QJ8mnH2i7paF\nnIhGMAwGCCqGSM49BAMEBQADgYwAMIGIAkIAleOzukwMVSePRNd3OApK2M8Cqkhh\nTwKPGUyzCg3pIanI0AO8gKzZjtyyhL06C+VypUFHIoFUHkjub83OnWjU7uMCQgDL\n3vL2pUmWmMdQNHvSMFp+Fr28BGWgYoYEu7Nt8n9WvwBpB8FgJMs3zEKSEk1d/3Lf\n49X0SnWiIiJS2L0mIxtiMA==\n-----END CERTIFICATE-----\n"
                            .getBytes("ISO-8859-1"));

            X509Certificate cert = (X509Certificate) factory
                    .generateCertificate(is);

            java.security.Signature ver = java.security.Signature
                    .getInstance("SHA512withECDSA");
            ver.initVerify(cert);
            // ISO-8859-1 maps each char below 256 to one byte, so these bytes must equal the bytes
            // that were signed.
            ver.update(token.getBytes("ISO-8859-1"));
            if (ver.verify(Base64.decode(signature, 0)))
            {
                // Only a valid signature replaces the token with the body. A bad signature leaves
                // valid false without an exception.
                this.token = token;
                this.valid = true;
            }
        }
        catch (Exception e)
        {
            Log.w(this.getClass().getName(), "Error during verification", e);
            // Any certificate, algorithm or decoding error propagates to the caller after parsed
            // has already been set.
            throw new RuntimeException(e);
        }
    }
}
