package com.melralin.sms;

import android.app.Application;
import android.content.Intent;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.setup.BbmLoginActivity;
import com.melralin.setup.LoginWrapperActivity;
import com.zennonix.ap.ShadowLn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the login screen registered for SMS, a received SMS that names BBM hands the first four
 * digits of its text to the login activity as its pin; any other SMS starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class SmsPinReceiverTest {

    /** A GSM SMS-DELIVER PDU (no SMSC, 7-bit text) from +15551234567. */
    private static byte[] deliverPdu(String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x0B, 0x91, 0x51, 0x55, 0x21, 0x43, 0x65, 0xF7, 0x00, 0x00,
                0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, text.length()};
        for (int b : head) {
            pdu.write(b);
        }
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(acc & 0xFF);
        }
        return pdu.toByteArray();
    }

    /** An SMS as the OS broadcasts it on its arrival. */
    public static Intent smsReceived(String text) {
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu(text)})
                .putExtra("format", "3gpp");
    }

    /**
     * The platform hands a receiver that an activity registered that activity as its context, so
     * the broadcast is delivered to the registered receiver with the login screen as context.
     */
    @Test
    public void pinOfBbmSmsGoesToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECEIVE_SMS");
        LoginWrapperActivity login = Robolectric.buildActivity(LoginWrapperActivity.class).get();
        SmsPinReceiver receiver = SmsPinReceiver.register(login);
        assertNotNull(receiver);
        assertTrue(SmsPinReceiver.isRegistered());

        receiver.onReceive(login, smsReceived("Hello 123456"));
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onReceive(login, smsReceived("Your BBM PIN is 482915"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BbmLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4829", started.getStringExtra("pin"));
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

        SmsPinReceiver.unregister(login);
        assertTrue(!SmsPinReceiver.isRegistered());
    }
}
