/*
 * Text view that recovers from IndexOutOfBoundsException in the span-aware base class. setText
 * retries with the text as a plain string in a NORMAL buffer, and setGravity first replaces the
 * text with its plain form, then retries.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SafeTextView extends SpanSafeTextView {

	public SafeTextView(final Context context) {
		super(context);
	}

	public SafeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public SafeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (IndexOutOfBoundsException e) {
			// Dropping the spans removes what made layout fail, so the second call can succeed.
			setText(getText().toString());
			super.setGravity(gravity);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (IndexOutOfBoundsException e) {
			super.setText(text.toString(), BufferType.NORMAL);
		}
	}
}
