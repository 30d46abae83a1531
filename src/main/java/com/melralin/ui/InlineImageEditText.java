package com.melralin.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.melralin.async.ConditionMonitor;
import com.melralin.util.emoticon.EmoticonManager;

import java.util.StringTokenizer;

public class InlineImageEditText extends android.support.v7.widget.AppCompatEditText
{
	/**
	 * Activated in the constructor, only outside edit mode.
	 */
	private final ConditionMonitor callback = new ImageTextCheck(this);
	String imageText;

	public InlineImageEditText(Context context) {
		this(context, null);
	}

	public InlineImageEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InlineImageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		if (!isInEditMode()) {
			// The movement method and editable factory are installed only outside layout preview.
			this.setMovementMethod(new ArrowMovement((byte) 0));
			this.setEditableFactory(new InlineEditableFactory(this));

			callback.activate();
		}
	}

	/**
	 * Each space-separated "mypin" token, in any case, is replaced by imageText. Image spans are
	 * then removed and emoticon spans applied again.
	 */
	final void setInlineImageSpans(Editable text) {
		{
			int start = 0;
			int end = 0;

			// Offsets are looked up in the current text, starting after the previous token.
			String str = text.toString();
			StringTokenizer st = new StringTokenizer(str, " ");
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				start = str.indexOf(s, end);
				end = start + s.length();

				if ("mypin".equalsIgnoreCase(s)) {
					text.replace(start, end, imageText);
					// The text may have changed; scan again from after the replacement.
					str = text.toString();
					end = Math.min(start + imageText.length(), str.length());
					st = new StringTokenizer(str.substring(end), " ");
				}
			}
		}

		// Remove our image spans from the text, to avoid duplicate images.
		removeImageSpans(text);

		// Add image spans for emoticons
		EmoticonManager.getInstance(getContext()).applyEmoticonSpans(text.toString(), getTextSize(), text);
	}

	/**
	 * Removes only BomSafeDrawableSpan over the whole text; other spans stay.
	 */
	private static void removeImageSpans(Editable text) {
		// Remove all inline image spans
		final BomSafeDrawableSpan[] spans = text.getSpans(0, text.length(), BomSafeDrawableSpan.class);
		for (BomSafeDrawableSpan span : spans) {
			text.removeSpan(span);
		}
	}
}
