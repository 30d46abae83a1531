/*
 * Shows one sticker pack row in the sticker settings list and turns checkbox changes into
 * hidden-state requests. createView inflates the row and sets the view fields, so it must run
 * before bind. bind fills the icon, name and checkbox from an OwnedStickerPack and records the
 * position. A checked box means the pack is visible, and a user change registers a stickerPack
 * list change. The drag handle passes this holder's itemView to DragHandleTouchListener.
 */
package com.melralin.ui.activities;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.OwnedStickerPack;
import com.melralin.ui.chats.SelectableItemDelegate;
import com.melralin.util.image.ImageWorker;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

final class StickerSettingsViewHolder
		implements CompoundButton.OnCheckedChangeListener, SelectableItemDelegate
		{

	private ImageView icon;
	private TextView description;
	private CheckBox visibleCheckBox;
	private ImageView dragHandle;

	View itemView;

	/**
	 * This is the position from the last bind; onCheckedChanged looks the pack up by it, so each
	 * bind must refresh it.
	 */
	private int position;
	final StickerSettingsAdapter adapter;

	StickerSettingsViewHolder(StickerSettingsAdapter adapter)
			{
		this.adapter = adapter;
		}

	@Override
	public final void bind(Object item, int position)
			throws ObservableException
			{
		OwnedStickerPack pack = (OwnedStickerPack) item;
		this.position = position;
		Uri iconUri = Uri.parse(pack.iconUrl);
		adapter.activity.imageLoader.loadImage(iconUri.toString(), this.icon, true);
		// Hidden packs stay listed, with their icon dimmed to 30 percent opacity.
		this.icon.setAlpha(pack.hidden ? 0.3f : 1.0f);
		this.description.setText(pack.name);

		// Swap the listener out so that setting the state does not count as a user change
		this.visibleCheckBox.setOnCheckedChangeListener(null);
		this.visibleCheckBox.setChecked(!pack.hidden);
		this.visibleCheckBox.setOnCheckedChangeListener(this);
		}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent)
			{
		View view = inflater.inflate(R.layout.list_item_sticker_settings, parent, false);
		this.icon = (ImageView) view.findViewById(R.id.stickerpack_icon);
		this.description = (TextView) view.findViewById(R.id.stickerpack_description);
		this.visibleCheckBox = (CheckBox) view.findViewById(R.id.stickerpack_visible_button);
		this.dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
		this.dragHandle.setOnTouchListener(new DragHandleTouchListener(this));
		this.itemView = view;

		return view;
		}

	@Override
	public final void recycle()
			{
		// Cancels any pending icon load, so a reused row does not receive the previous pack's
		// image.
		ImageWorker.cancelPotentialWork(this.icon);
		}

	@Override
	public final void setSelected(boolean value)
			{
		// Selection is shown as the row's pressed state.
		this.itemView.setPressed(value);
		}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
		OwnedStickerPack pack = adapter.isValidPosition(position);
		// Only a box that disagrees with the pack goes on. A hidden pack that gets checked gives
		// hidden == isChecked == true and sends hidden false. A visible pack that gets checked
		// returns here.
		if (pack.hidden != isChecked)
			return;

		try
			{
			JSONObject obj = new JSONObject();
			// The change is sent as a one-element list holding id and hidden; the pack object
			// itself is not changed here.
			obj.put("id", pack.id)
			   .put("hidden", !isChecked);
			((ObjectStore) Alaskaki.getAdsModel())
					.register(MessageFactory.requestListChange(Collections.singletonList(obj), "stickerPack"));
			}
		catch (JSONException e)
			{
			// A JSON error is only logged, and the checkbox keeps the state the user set.
			AppLog.logError("Sticker Settings unable to change hidden state");
			}
		}

	}
