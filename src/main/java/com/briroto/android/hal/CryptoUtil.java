/*
 * Cryptographic helpers: building an encrypted account-sharing request, making a random nonce, and
 * digesting bytes with SHA-1. The sharing request puts the API key and secret in an inner JSON
 * document and encrypts it with an RSA encryptor built from an embedded string. The result goes
 * into an outer JSON document next to unencrypted requester details. The encryptor and its string
 * are created on first use and kept in static fields for later calls.
 */
package com.briroto.android.hal;

import android.content.Context;

import java.security.MessageDigest;
import java.security.SecureRandom;

import com.briroto.android.common.Document;
import com.briroto.android.common.ObjectFactory;
import com.briroto.android.json.Json;
import com.briroto.android.hal.crypto.Base64Codec;
import com.briroto.android.hal.crypto.RsaEncryptor;

/*package*/ final class CryptoUtil
{
    public static String buildSharingRequest(Context context, String server, String key, String secret) throws Exception
    {
        // The inner document holds only the values that get encrypted.
        Document inner = ObjectFactory.createBundle(2);
        inner.putString("requester_api_key", key);
        inner.putString("secret", secret);

        // The outer fields are serialized unencrypted, alongside the encrypted data.
        Document outer = ObjectFactory.createBundle(2);
        outer.putString("requester_package", context.getPackageName());
        outer.putString("requester_server", server);
        outer.putString("requester_key_id", "Briroto Account Sharing");

        String plainText = Json.serialize(inner, 1024);

        if (publicKeyCipher == null)
        {
            // The key string is cached in SharedString.text and only assembled while that field is
            // still null.
            if (SharedString.text == null)
            {
                SharedString.text = new StringBuilder(1200)
                        .append("MIIC/DCCAmWgAwIBAgIJAOehbVU7DVKNMA0GCSqGSIb3DQEBBQUAMIGWMQswCQYD")
                        .append("VQQGEwJVUzELMAkGA1UECAwCV0ExEDAOBgNVBAcMB1NlYXR0bGUxEDAOBgNVBAoM")
                        .append("B0dseW1wc2UxFDASBgNVBAsMC0RldmVsb3BtZW50MSAwHgYDVQQDDBdHbHltcHNl")
                        .append("IEFjY291bnQgU2hhcmluZzEeMBwGCSqGSIb3DQEJARYPb3BzQGdseW1wc2UuY29t")
                        .append("MB4XDTEzMDIwNjIzMzIzNVoXDTIzMDIwNDIzMzIzNVowgZYxCzAJBgNVBAYTAlVT")
                        .append("MQswCQYDVQQIDAJXQTEQMA4GA1UEBwwHU2VhdHRsZTEQMA4GA1UECgwHR2x5bXBz")
                        .append("ZTEUMBIGA1UECwwLRGV2ZWxvcG1lbnQxIDAeBgNVBAMMF0dseW1wc2UgQWNjb3Vu")
                        .append("dCBTaGFyaW5nMR4wHAYJKoZIhvcNAQkBFg9vcHNAZ2x5bXBzZS5jb20wgZ8wDQYJ")
                        .append("KoZIhvcNAQEBBQADgY0AMIGJAoGBAKmW6hLPj43ePz8hf9NnpIFiwzhloyt7BKFk")
                        .append("6Ix76xD6n/6vXop9jON1h/JAxoi9diUxaCMQdaVgFudbR1mjWy/Iypso7ib+r45B")
                        .append("9aw840NU+IGG1MuCJKlsdoBdyv2DjTTwyKDb3tKNot301W4LxNPkj8rrOmhPuX6R")
                        .append("i/sGa4Y5AgMBAAGjUDBOMB0GA1UdDgQWBBT5sER12T7XE00TCVCLLyJKaHXdOjAf")
                        .append("BgNVHSMEGDAWgBT5sER12T7XE00TCVCLLyJKaHXdOjAMBgNVHRMEBTADAQH/MA0G")
                        .append("CSqGSIb3DQEBBQUAA4GBAEbjdXDWmuZmhC8GIiqWaoB6USu0JGTCzf3ySPr3DbXZ")
                        .append("AOX5DyV3lVpK31VvA4opg1RnsWhX4soAV2nsozECRMkOJq7pf4k+a4VPbQe1Qbpv")
                        .append("qvSp0ZQg7iMYyiRO+PhfwOQi2UzvR/x2iUH/+7vOtQ3vBiZC7tm4W94UVyankkMT").toString();
            }
            publicKeyCipher = new RsaEncryptor(SharedString.text);
        }
        // Only the serialized inner document is encrypted; the result goes into the outer
        // document's data field.
        String encrypted = publicKeyCipher.encrypt(plainText);
        outer.putString("data", encrypted);

        String message = Json.serialize(outer, 1024);

        return message;
    }

    public static String generateNonce() throws Exception
    {
        String result;
        try
        {
            // Eight random bytes from SHA1PRNG are encoded with Base64Codec to form the nonce.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] salt = new byte[8];
            random.nextBytes(salt);
            result = Base64Codec.encode(salt, 16);
        }
        catch (Throwable error)
        {
            // If the generator or the encoding fails, the current time in hex is used instead
            // (e.g. 255 ms gives ff), so a nonce is still returned.
            result = Long.toHexString(System.currentTimeMillis());
        }
        return result;
    }

    public static String sha1Hex(byte[] value) throws Exception
    {
        // Digests the whole array into 20 bytes and encodes them with Base64Codec; a null array
        // throws at value.length.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(value, 0, value.length);
        byte[] rawResult = digest.digest();

        String result = Base64Codec.encode(rawResult, 0);

        return result;
    }

    // Cached encryptor, created on first use and shared by all callers.
    private static RsaEncryptor publicKeyCipher = null;
}
