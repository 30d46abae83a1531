/*
 * Backs the drawer list with eight items built in the constructor. Position 0 is drawn by one
 * shared DrawerHeaderView that the header monitor keeps filled; other positions inflate a row with
 * an icon and title. The invites and channels rows get SplatControllers the first time they are
 * drawn, and the splat monitor later sets their splats. start and stop drive both monitors
 * together.
 */
package com.melralin.bali.ui.main.drawer;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.customControls.SplatableImageView;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class DrawerAdapter
		implements ListAdapter
{
	// View Components
	public DrawerHeaderView headerView;
	/**
	 * Created in getView from the first image view bound to the invites row; null until then, so
	 * the splat monitor skips it.
	 */
	SplatController invitesSplat;
	SplatController channelsSplat;
	private ObservableMonitor headerUpdater;
	private ObservableMonitor splatUpdater;

	/**
	 * Order here is the list position; entry 0 is drawn as the header.
	 */
	public final List<DrawerItem> items;

	public DrawerAdapter()
	{
		headerUpdater = new HeaderUpdateTask(this);
		splatUpdater = new SplatUpdateTask(DrawerAdapter.this);
		items = new ArrayList<DrawerItem>();
		// Each item's position field is its key minus one.
		items.add(new DrawerItem(this, DrawerItemKeys.profile - 1, DrawerItemKeys.profile, 0, R.drawable.default_avatar));
		items.add(new DrawerItem(this, DrawerItemKeys.invites - 1, DrawerItemKeys.invites, R.string.invites, R.drawable.main_drawer_selector_invites));
		items.add(new DrawerItem(this, DrawerItemKeys.channels - 1, DrawerItemKeys.channels, R.string.channels, R.drawable.main_drawer_selector_channels));
		items.add(new DrawerItem(this, DrawerItemKeys.scanBarcode - 1, DrawerItemKeys.scanBarcode, R.string.invite_to_bbm_scan_barcode, R.drawable.ic_barcode_grey));
		items.add(new DrawerItem(this, DrawerItemKeys.settings - 1, DrawerItemKeys.settings, R.string.settings, R.drawable.ic_drawer_settings));
		items.add(new DrawerItem(this, DrawerItemKeys.reportProblem - 1, DrawerItemKeys.reportProblem, R.string.settings_activity_report_a_problem, R.drawable.ic_drawer_report));
		items.add(new DrawerItem(this, DrawerItemKeys.help - 1, DrawerItemKeys.help, R.string.help, R.drawable.ic_drawer_help));
		items.add(new DrawerItem(this, DrawerItemKeys.drawer_change_background - 1, DrawerItemKeys.drawer_change_background, R.string.drawer_change_background,
								 R.drawable.ic_drawer_camera));
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		/* Does Nothing */
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		/* Does Nothing */
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids come from the stored position field rather than the list index, which keeps them
		// fixed while hasStableIds reports true.
		return items.get(position).position;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(getItemViewType(position) == 0)
		{
			Context context = Alaskaki.getInstance().getApplicationContext();

			if(convertView == null)
			{
				// The header view is created once and then reused for each header request, with
				// the header monitor set as its observer.
				if(headerView == null)
				{
					headerView = new DrawerHeaderView(this, context);
					headerView.observer = headerUpdater;
				}
			}

			// Each header draw calls start, which starts both the header and splat monitors.
			this.start();
			// Any supplied convertView is replaced by the shared header view.
			convertView = headerView;
		}
		else
		{
			Context context = Alaskaki.getInstance().getApplicationContext();

			if(convertView == null)
			{
				convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_list_items, parent, false);
			}

			DrawerItem item = items.get(position);
			SplatableImageView imageView = (SplatableImageView)convertView.findViewById(R.id.item_image);
			TextView nameView = (TextView)convertView.findViewById(R.id.item_name);
			if(imageView != null)
			{
				imageView.setImageDrawable(context.getResources().getDrawable(item.iconRes));

				// A controller is kept only for the first image view seen for each of these two
				// keys; later rebinds of the same row reuse that earlier controller.
				if(item.key == DrawerItemKeys.invites || item.key == DrawerItemKeys.channels)
				{
					if(invitesSplat == null && item.key == DrawerItemKeys.invites)
					{
						invitesSplat = new SplatController(DrawerAdapter.this, imageView);
						invitesSplat.setSplat(item.selected);
					}
					if(channelsSplat == null && item.key == DrawerItemKeys.channels)
					{
						channelsSplat = new SplatController(DrawerAdapter.this, imageView);
						channelsSplat.setSplat(item.selected);
					}
				}
				else
				{
					// Other rows clear the splat, since a recycled convertView may come from an
					// invites or channels row.
					imageView.setSplat(false);
				}
			}
			if(nameView != null)
			{
				String msg;
				msg = context.getResources().getString(item.titleRes);
				boolean rtlMode;

				// If we have text, set the RTL value based in the text, otherwise base it off the current locale
				if(!StringUtils.isBlank(msg))
				{
					rtlMode = CommonUtils.isRtlText(msg);
				}
				else
				{
					rtlMode = CommonUtils.isDefaultLocaleRtl();
				}

				// Now set the gravity based on the RTL mode
				if(rtlMode)
				{
					nameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				}
				else
				{
					nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}

				nameView.setText(msg);
			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Example: position 0 gives type 0, the header; position 3 gives type 1, a plain row. Two
		// types match getViewTypeCount.
		return position <= 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	/**
	 * Starts the header monitor, then the splat monitor; getView also calls this when drawing the
	 * header.
	 */
	public final void start()
	{
		this.headerUpdater.start();
		this.splatUpdater.start();
	}

	public final void stop()
	{
		this.headerUpdater.stop();
		this.splatUpdater.stop();
	}
}
