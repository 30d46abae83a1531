package com.garrobex.ids;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key derivation and request signatures of IDS. Request keys come from the server entropy and
 * the nonce of the last challenge; signatures are HMAC-SHA256 in Base64.
 */
final class CryptoUtils {
	private static final int ITERATIONS = 1000;

	private CryptoUtils() {
	}

	/** The signing key for a request: HMAC-SHA256 of the nonce keyed by the server entropy. */
	static byte[] deriveKey(String serverEntropy, String nonce) throws CryptoException {
		if (serverEntropy == null || nonce == null) {
			throw new CryptoException("No server entropy or nonce to derive a key from");
		}
		return hmac(StringUtils.toBytes(serverEntropy), StringUtils.toBytes(nonce));
	}

	/** PBKDF2 (HMAC-SHA1) key of keySizeBytes bytes. */
	static byte[] deriveKey(byte[] password, byte[] salt, int keySizeBytes) throws CryptoException {
		try {
			char[] chars = new char[password.length];
			for (int i = 0; i < password.length; i++) {
				chars[i] = (char) (password[i] & 0xff);
			}
			PBEKeySpec spec = new PBEKeySpec(chars, salt, ITERATIONS, keySizeBytes * 8);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new CryptoException("Key derivation failed", e);
		}
	}

	static String sign(String data, byte[] key) throws CryptoException {
		return StringUtils.encodeBase64(hmac(key, StringUtils.toBytes(data)));
	}

	/** SHA-256 of the ecoid in hex, so the id itself never reaches a log or a payload. */
	static String hashEcoid(String ecoid) {
		if (ecoid == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(StringUtils.toBytes(ecoid));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] hmac(byte[] key, byte[] data) throws CryptoException {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return mac.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new CryptoException("HMAC failed", e);
		}
	}
}
