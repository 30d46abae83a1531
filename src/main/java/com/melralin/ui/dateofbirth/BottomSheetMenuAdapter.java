/*
 * ArrayAdapter that renders BottomSheetItems as icon-and-title rows. It reuses recycled row views
 * through a BottomSheetViewHolder kept in each view's tag. It also holds the dialog it lives in,
 * which BottomSheetItemClickListener dismisses after a tap.
 */
package com.melralin.ui.dateofbirth;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

final class BottomSheetMenuAdapter extends ArrayAdapter<BottomSheetItem>
{
    private final LayoutInflater inflater;
    final AlertDialog dialog;

    public BottomSheetMenuAdapter(Context ctxt, List<BottomSheetItem> menuItems, AlertDialog dialog)
    {
        super(ctxt, R.layout.view_invite_menu_list_item, menuItems);
        // The context must be an Activity, because the cast is used to get its inflater.
        inflater = ((Activity)ctxt).getLayoutInflater();
        this.dialog = dialog;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        BottomSheetViewHolder holder;
        View itemView = convertView;
        
        // A fresh row is inflated without a parent and gets a new holder; a recycled row must
        // already carry the holder stored in its tag here.
        if (itemView == null)
        {
            itemView = inflater.inflate(R.layout.view_invite_menu_list_item, null);
            holder = new BottomSheetViewHolder(this);
            holder.icon = (ImageView)itemView.findViewById(R.id.icon);
            holder.title = (TextView)itemView.findViewById(R.id.title);
            itemView.setTag(holder);
        }
        else
        {
            holder = (BottomSheetViewHolder)itemView.getTag();
        }

        BottomSheetItem item = getItem(position);
        if (item != null)
        {
            holder.title.setText(item.titleResId);
            holder.icon.setImageResource(item.iconResId);

            MenuAction action = item.action;
            // The listener is replaced on every bind, so a recycled row runs the action of the
            // item now at its position; if getItem yields null, the row keeps its old text, icon
            // and listener.
            itemView.setOnClickListener(new BottomSheetItemClickListener(this, position, action));
        }

        return itemView;
    }
}
