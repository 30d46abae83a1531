/*
 * Shows the emoticons from EmoticonManager in a grid whose column count follows the measured
 * width. The constructor builds codeToIndex, mapping each non-negative code minus one to its list
 * position, then inflates the layout and wires the grid's click listener and adapter, both built
 * with this picker. The listener passed to setEmoticonPickerListener is kept in a package field.
 * In the layout editor nothing is inflated, so grid stays null.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melralin.R;
import com.melralin.util.emoticon.EmoticonEntry;
import com.melralin.util.emoticon.EmoticonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoticonPicker extends LinearLayout
{
	List<EmoticonEntry> emoticons = new ArrayList<EmoticonEntry>();
	final Map<Integer, Integer> codeToIndex = new HashMap<Integer, Integer>();
	ChannelPickerAdapter listener = null;
	private GridView grid;

	public EmoticonPicker(Context context) {
		this(context, null);
	}

	public EmoticonPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmoticonPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			emoticons = EmoticonManager.getInstance(getContext()).emoticons;
			for (int i = 0; i < emoticons.size(); ++i) {
				EmoticonEntry emoticon = emoticons.get(i);
				// Negative codes are skipped; a code of 0 maps to key -1, and a repeated code
				// keeps the last index.
				if (emoticon.code >= 0) {
					codeToIndex.put(emoticon.code - 1, i);
				}
			}
			LayoutInflater.from(context).inflate(R.layout.view_emoticon_picker, this, true);
			grid = (GridView) findViewById(R.id.emoticon_grid);
			grid.setOnItemClickListener(new ChannelItemClickListener(this));
			grid.setAdapter(new EmoticonAdapter(this, (byte) 0));
		}
	}

	public void setEmoticonPickerListener(ChannelPickerAdapter listener) {
		this.listener = listener;
	}

	/**
	 * The column count is set before super.onMeasure so the grid measures with it. With a 1080 px
	 * width, a 96 px emoticon size and 12 px padding, 1080 / (96 + 24) gives 9 columns; integer
	 * division drops the remainder, and a width narrower than one cell gives 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Determine number of columns dynamically
		int numColumns = MeasureSpec.getSize(widthMeasureSpec) / (
				getResources().getDimensionPixelSize(R.dimen.emoticon_picker_emoticon_size) +
						getResources().getDimensionPixelSize(R.dimen.emoticon_picker_emoticon_padding) * 2);
		// The grid is not inflated in edit mode
		if (grid != null) {
			grid.setNumColumns(numColumns);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Replaces the current selection with the code plus a trailing space. The selection getters
	 * return -1 when there is no cursor, so clamping to 0 inserts at the start, and min/max order
	 * a selection made backwards.
	 */
	public static void insertEmoticon(EditText text, String code) {
		String textToInsert = code + " ";
		int start = Math.max(text.getSelectionStart(), 0);
		int end = Math.max(text.getSelectionEnd(), 0);

		text.getText().replace(Math.min(start, end), Math.max(start, end), textToInsert, 0, textToInsert.length());
	}
}
