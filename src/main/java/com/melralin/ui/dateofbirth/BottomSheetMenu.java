/*
 * Builds and shows a bottom-anchored AlertDialog that lists BottomSheetItems, and returns that
 * dialog, or null when there is nothing to show. The dialog is passed into BottomSheetMenuAdapter
 * so that each row's click listener can dismiss it after running its action.
 */
package com.melralin.ui.dateofbirth;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

public final class BottomSheetMenu
{
    public static AlertDialog showBottomSheet(Context ctxt, List<BottomSheetItem> menuItems, int titleResId)
    {
        // A null context, a null list or an empty list returns null before anything is inflated.
        if (ctxt == null || menuItems == null || menuItems.size() == 0)
        {
            return null;
        }

        // The context must be an Activity, because it is cast to reach its layout inflater.
        View dialogView = ((Activity)ctxt).getLayoutInflater().inflate(R.layout.menu_bottomsheet, null);
        if (dialogView == null)
        {
            return null;
        }

        ListView listView = (ListView)dialogView.findViewById(R.id.menu_bottom_sheet_listView);
        if (listView == null)
        {
            return null;
        }

        final AlertDialog dialog = (new AlertDialog.Builder(ctxt, R.style.BBmBottomSheetDialog)).create();

        android.widget.ListAdapter adapter = new BottomSheetMenuAdapter(ctxt, menuItems, dialog);
        listView.setAdapter(adapter);

        TextView tv = (TextView)dialogView.findViewById(R.id.bottom_sheet_title);
        // A titleResId of zero or less leaves the layout's own title text.
        if (tv != null && titleResId > 0)
        {
            tv.setText(ctxt.getString(titleResId));
        }

        // show runs first because the alert installs its own content when first shown; calling
        // setContentView afterwards puts the custom view in its place, and the gravity and size
        // apply to the showing window.
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager wm = (WindowManager)ctxt.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point coords = new Point();
        display.getSize(coords);
        int width = coords.x;
        int height = coords.y;
        // The width is capped at the shorter screen side, so the sheet keeps its portrait width in
        // landscape; a 1920 by 1080 display gives 1080.
        if (width > height)
        {
            width = height;
        }

        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(dialogView);

        return dialog;
    }
}
