package com.melralin.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the PINs in a text tappable: a channel PIN opens the channel, the PIN of a contact starts
 * a chat with them and any other PIN opens the invite for it. Links of a text view can be sent to
 * the app's browser.
 */
public final class LinkifyUtil {

    /** A user PIN (8 hex digits) or a channel PIN (C and 8 hex digits), standing as a word. */
    private static final Pattern PIN_PATTERN = Pattern.compile("\\b[Cc]?[0-9A-Fa-f]{8}\\b");

    private LinkifyUtil() {
    }

    /**
     * A copy of the text, with its spans, where each PIN carries a span that acts on it.
     */
    public static Spannable addLinks(Context context, CharSequence text) {
        final SpannableString linked = new SpannableString(text == null ? "" : text);
        final Matcher matcher = PIN_PATTERN.matcher(linked);
        while (matcher.find()) {
            final String pin = matcher.group();
            final Object span;
            if (InviteHelper.isChannelPin(pin)) {
                span = new PinPatternClickableSpan(context, pin);
            } else {
                final Contact2 contact = MessageTextHelper.lookupContact(pin.toUpperCase(Locale.ENGLISH), Alaskaki.getAdsModel());
                span = contact != null
                        ? new ContactClickableSpan(context, contact.uri)
                        : new InviteClickableSpan(context, pin);
            }
            linked.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Phone numbers outside the PINs become dial links.
        Linkify.addLinks(linked, Patterns.PHONE, "tel:",
                new PhoneNumberMatchFilter(linked.getSpans(0, linked.length(), ClickableSpan.class), linked),
                Linkify.sPhoneNumberTransformFilter);
        return linked;
    }

    /**
     * Lets the links of the text view open in the app's browser instead of another app.
     */
    public static void a(TextView textView) {
        final CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        final SpannableString linked = new SpannableString(text);
        for (URLSpan urlSpan : linked.getSpans(0, linked.length(), URLSpan.class)) {
            final int start = linked.getSpanStart(urlSpan);
            final int end = linked.getSpanEnd(urlSpan);
            final int flags = linked.getSpanFlags(urlSpan);
            linked.removeSpan(urlSpan);
            linked.setSpan(new BrowserClickableSpan(urlSpan.getURL(), textView.getContext()), start, end, flags);
        }
        textView.setText(linked);
    }
}
