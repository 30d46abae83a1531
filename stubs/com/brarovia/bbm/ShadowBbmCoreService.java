// Stands in for the native side of the device's protocol core service (not on this machine): a
// Robolectric shadow of BbmCoreService, registered by ProgramRunner and the tests; Robolectric is the host here.
package com.brarovia.bbm;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain stand-in for the core service's native side, which is not on this machine. It reports
 * ready when started and stopped when stopped. Its state is a plain store (CoreStateStore) in a
 * file under the core's home dir: it answers the app's requests from it and applies them to it.
 * A fresh install has no such file: the core then has no account and nothing set up, and takes
 * the app's messages without answering them. The file encryption that the problem report asks for
 * writes the file with AES (javax.crypto), its key from the given key's SHA-256 digest and a random
 * IV ahead of the ciphertext.
 */
@Implements(BbmCoreService.class)
public class ShadowBbmCoreService {
    @RealObject
    private BbmCoreService core;

    private CoreStateStore store;

    @Implementation
    protected boolean prv_startService() {
        store = CoreStateStore.open((String) ReflectionHelpers.callInstanceMethod(core, "prv_getHomeDir"));
        ReflectionHelpers.callInstanceMethod(core, "prv_serviceReady");
        return true;
    }

    @Implementation
    protected boolean prv_stopService() {
        ReflectionHelpers.callInstanceMethod(core, "prv_serviceStopped", ReflectionHelpers.ClassParameter.from(boolean.class, false));
        return true;
    }

    @Implementation
    protected static boolean prv_encryptFile(String from, String to, String key) {
        try {
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(iv));
            try (OutputStream out = Files.newOutputStream(Paths.get(to))) {
                out.write(iv);
                out.write(cipher.doFinal(Files.readAllBytes(Paths.get(from))));
            }
            return true;
        } catch (IOException | GeneralSecurityException e) {
            return false;
        }
    }

    /** Takes every queued message, as the native side polls them, and answers from the store. */
    @Implementation
    protected boolean prv_msgToService() throws JSONException {
        for (Object message = ReflectionHelpers.callInstanceMethod(core, "prv_getNextMessage"); message != null;
                message = ReflectionHelpers.callInstanceMethod(core, "prv_getNextMessage")) {
            BbmCoreService$Message queued = (BbmCoreService$Message) message;
            if (store != null) {
                for (byte[] reply : store.handle(queued.m_msgType.name(), queued.getMessage())) {
                    ReflectionHelpers.callInstanceMethod(core, "prv_msgFromService",
                            ReflectionHelpers.ClassParameter.from(int.class, queued.getMsgType()),
                            ReflectionHelpers.ClassParameter.from(byte[].class, reply));
                }
            }
        }
        return true;
    }
}
