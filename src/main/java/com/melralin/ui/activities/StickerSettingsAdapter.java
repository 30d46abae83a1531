/*
 * Feeds the activity's stickers list to a selectable RecyclerView, with one view type and a
 * StickerSettingsViewHolder per row.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.model.OwnedStickerPack;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

final class StickerSettingsAdapter
		extends SelectableRecyclerAdapter
		{

	final StickerSettingsActivity activity;

	public StickerSettingsAdapter(StickerSettingsActivity activity, Context context, RecyclerView recyclerView)
			{
		super(context, recyclerView);
		this.activity = activity;
		}

	/**
	 * Returns the pack at that position in activity.stickers; each other lookup here goes through
	 * this method.
	 */
	public final OwnedStickerPack isValidPosition(int position)
			{
		return activity.stickers.get(position);
		}

	@Override
	public final long getItemId(int position)
			{
		// Ids come from the pack's externalId hashCode, so a pack keeps its id when the list is
		// reordered.
		return isValidPosition(position).externalId.hashCode();
		}

	@Override
	public final Object getItem(int position)
			{
		return isValidPosition(position);
		}

	@Override
	public final int getItemCount()
			{
		return activity.stickers.size();
		}

	@Override
	public final ItemDelegate<OwnedStickerPack> createItemDelegate(int viewType)
			{
		return new StickerSettingsViewHolder(this);
		}

	@Override
	public final int getItemViewType(int position)
			{
		return 0;
		}
	}
