package com.melralin.ui;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.util.LinkifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Text view whose links react to touch. It rebuilds links around spans that LinkifyUtil adds, so a
 * linkifier cannot split those spans.
 */
public class LinkifyTextView extends InlineImageTextView {
    // gesture detection
    private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new LinkClickListener(this));
    // lousy solution for context menu event penetrating long touch event
    private boolean penetrateContextMenuTouch;
    // clickable span hit by the current touch
    ClickableSpan pressedSpan = null;

    // lets the linkifiers reach the inherited span building
    static Spannable buildInheritedHtmlSpannable(LinkifyTextView view, CharSequence text) {
        // The build methods are final overrides here, so calling them on the view would linkify
        // again. These bridges reach the inherited builders directly.
        return view.superBuildHtmlSpannable(text);
    }

    static Spannable buildInheritedSpannable(LinkifyTextView view, CharSequence text) {
        return view.superBuildSpannable(text);
    }

    // This constructor is used by the layout inflater
    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLinkTextColor(getResources().getColor(R.color.blue_link));
    }

    public void setPenetrateContextMenuTouchEvent(boolean penetrate) {
        penetrateContextMenuTouch = penetrate;
    }

    @Override
    public boolean showContextMenu() {
        // While the flag is set, the context menu is suppressed so a long press stays with the
        // link.
        return penetrateContextMenuTouch ? false : super.showContextMenu();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean linkDetected;

        // Before the first layout, or while a new one is pending, line and offset lookups are not
        // valid, so the touch counts as no link.
        if (isLayoutRequested() || getLayout() == null) {
            AppLog.warn("detectLinkTouch when layout is not ready",
                    getClass());
            linkDetected = false;
        } else {
            int line = getTouchLine(event);
            int offset = getLayout().getOffsetForHorizontal(line,
                    getTouchX(event));

            // Does the character directly accessible by touch interact?
            ClickableSpan[] spans = new SpannableString(getText())
                    .getSpans(offset, offset, ClickableSpan.class);

            // getOffsetForHorizontal snaps to the nearest character even past the end of a line.
            // isNearestLine drops touches in that empty area.
            linkDetected = spans.length != 0 && isNearestLine(event);

            if (linkDetected) {
                // When spans overlap at the offset, the first one returned takes the touch.
                pressedSpan = spans[0];
            } else {
                pressedSpan = null;
            }
        }

        // Link touches go only to the gesture detector. The base TextView never sees them.
        if (linkDetected) {
            gestureDetector.onTouchEvent(
                    event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected final Spannable buildHtmlSpannable(CharSequence text) {
        return buildLinkifiedText(text, new PrimaryLinkifier(this));
    }

    @Override
    protected final Spannable buildSpannable(CharSequence text) {
        return buildLinkifiedText(text, new SecondaryLinkifier(this));
    }

    /**
     * Spans from LinkifyUtil are swapped for "#n$s" placeholders, the linkifier runs on that plain
     * text, and each placeholder is then restored with a forwarding span.
     */
    private Spannable buildLinkifiedText(CharSequence text, Linkifier linkifier) {
        // linkify incoming spans before we added inline images
        Spannable linkifiedText = LinkifyUtil.addLinks(getContext(), text);
        List<ClickableSpan> spans = Arrays.asList(linkifiedText.getSpans(0,
                linkifiedText.length(), ClickableSpan.class));
        // Sorting by start lets the running offset add up from left to right.
        Collections.sort(spans, new SpanStartComparator(this, linkifiedText));

        // Replace Spanned regions
        StringBuilder replacedInlineText = new StringBuilder(text);
        List<String> replacements = new ArrayList<>(); // the number of replaced spans is not known beforehand

        // every replacement shifts the positions of the following spans, so track the shift with an offset
        int offset = 0;
        int i = 0;
        for (ClickableSpan span : spans) {
            int start = linkifiedText.getSpanStart(span);
            int end = linkifiedText.getSpanEnd(span);

            // If a shifted span falls outside the text, linkifying stops and the partly replaced
            // text is returned.
            if (start + offset < 0 || end + offset > replacedInlineText.length()) {
                // span positions no longer fit the text: fall back to linkifying the text as it is
                return new SpannableStringBuilder(linkifier.linkify(replacedInlineText.toString()));
            }

            replacements.add(replacedInlineText.substring(start + offset, end
                    + offset));

            int replacementsCount = replacements.size();
            replacedInlineText.replace(start + offset, end + offset, "#"
                    + replacementsCount + "$s");

            // Example: a 10-character span replaced by "#1$s" (4 characters) moves every later
            // span by 4 - 10 = -6.
            offset += ("#" + replacementsCount + "$s").length()
                    - (end - start);
            ++i;
        }

        SpannableStringBuilder spannedandLinkified = new SpannableStringBuilder(
                linkifier
                        .linkify(replacedInlineText.toString())
        );

        // reinserting spans into linkified text - each #counter placeholder is replaced again with the spanned text
        int lastEndPosition = 0;

        for (i = 1; i <= replacements.size(); i++) {

            // find the placeholder in the content and replace it
            int start = spannedandLinkified.toString().indexOf(
                    "#" + i + "$s");
            if (start == -1) {
                AppLog.error("InlineImageUtil insertHtmlAndInlineImages Html.fromHtml loses part of text",
                        replacedInlineText, text);
                // Stops at the first missing placeholder. Any later placeholders stay in the text
                // as they are.
                break;
            }

            // A placeholder is "#", the digits of i, then "$s". For example, i = 12 gives "#12$s",
            // which is 3 + 2 = 5 characters.
            int end = start
                    + 3
                    + Integer.toString(i).length();

            spannedandLinkified.replace(start, end,
                    replacements.get(i - 1)); // Replace the placeholder with spanned text
            // end now marks the end of the restored text, not of the placeholder.
            end = start + replacements.get(i - 1).length();

            int spanFlags = linkifiedText.getSpanFlags(spans.get(i - 1)); // get the flags from old linkyfied span, we want to keep them!
            spannedandLinkified.setSpan(new ForwardingClickableSpan(
                            this,
                            spans.get(i - 1)),
                    start,
                    end,
                    spanFlags);

            //Good 'old magic number: 0 means android.graphics.Typeface.NORMAL;
            spannedandLinkified.setSpan(new StyleSpan(0),
                    start,
                    end,
                    spanFlags);

            // The plain text between the previous restored span and this one gets the current text
            // color.
            if ((start - lastEndPosition) > 0) {
                spannedandLinkified.setSpan(new ForegroundColorSpan(
                        getCurrentTextColor()), lastEndPosition, start,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            lastEndPosition = end;

        }

        // color the text after the last link with the current text color
        if ((spannedandLinkified.length() - lastEndPosition) > 1) { // only if more than one character follows the last link
            spannedandLinkified.setSpan(new ForegroundColorSpan(
                            getCurrentTextColor()),
                    lastEndPosition,
                    spannedandLinkified.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannedandLinkified;
    }

    /**
     * For left-to-right text, the touch must lie left of the line's visible end; right-to-left is
     * mirrored. A wrapped line, whose visible end falls on a later line, always counts.
     */
    private boolean isNearestLine(MotionEvent event) {
        Layout layout = getLayout();
        int line = getTouchLine(event);
        int endPosition = layout.getLineVisibleEnd(line);
        int right = (int) layout.getPrimaryHorizontal(endPosition);
        int endLine = layout.getLineForOffset(endPosition);

        boolean isNearestLine;
        if (layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT) {
            isNearestLine = right >= getTouchX(event) || endLine > line;
        } else {
            isNearestLine = right <= getTouchX(event) || endLine > line;
        }

        return isNearestLine;
    }

    private int getTouchX(MotionEvent touchEvent) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll.
        return (int) touchEvent.getX() - getTotalPaddingLeft()
                + getScrollX();
    }

    private int getTouchLine(MotionEvent touchEvent) {
        Layout layout = getLayout();
        int y = (int) touchEvent.getY() - getTotalPaddingTop()
                + getScrollY();

        return layout.getLineForVertical(y);
    }

    private Spannable superBuildHtmlSpannable(CharSequence text) {
        return super.buildHtmlSpannable(text);
    }

    private Spannable superBuildSpannable(CharSequence text) {
        return super.buildSpannable(text);
    }

}
