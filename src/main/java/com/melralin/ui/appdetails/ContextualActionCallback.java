package com.melralin.ui.appdetails;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.MessageFactory;
import com.melralin.model.Notification4;
import com.melralin.model.ObjectStore;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.activities.MainActivity;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Selection handler for system messages. It offers delete for a Notification4 and ends the action
 * mode for any other item.
 */
public final class ContextualActionCallback implements SelectionHandler<Object> {
    final ChatsFragment fragment;

    public ContextualActionCallback( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    /**
     * @param menuItem item to be handle
     * @return true if item was handled or false otherwise
     */
    @Override
    public final boolean handleItemClick( MenuItem menuItem, final ArrayList<Object> list ) {
        boolean handled = false;

        // An empty selection is never handled.
        if ( list.size() > 0 ) {
            final ArrayList<Object> messages = new ArrayList<Object>();

            switch ( menuItem.getItemId() ) {
                case R.id.contextual_delete:
                    BbmLog.logGesture( "Action Mode Delete Item Clicked", MainActivity.class );
                    try {
                        // Only the first selected entry is used. A one-element list is unwrapped
                        // to its element, so a single wrapped message counts as that message.
                        Object obj = list.get(0);
                        if ( obj instanceof ArrayList && ((ArrayList)obj).size() == 1 )
                            obj = ((ArrayList)obj).get(0);

                        if ( obj instanceof Notification4 ) {
                            Notification4 message = (Notification4) obj;

                            messages.add( message );

                            // Deletion sends a one-element id list to the store as type
                            // systemMessage, the same request the dialog delete sends.
                            JSONObject json = new JSONObject().put( "id", message.id );
                            ArrayList jsonList = Lists.newArrayList( new JSONObject[] { json } );
                            ((ObjectStore) Alaskaki.getAdsModel()).register( MessageFactory.requestListRemove( jsonList, "systemMessage" ) );
                        }
                    } catch ( Exception e ) {
                        ;
                    }
                    // Delete is reported as handled even when the item was not a message or an
                    // exception was swallowed.
                    handled = true;
                    break;
                default:
                    break;
            }
        }

        return handled;
    }

    /**
     * This method will be called when an item is deselected by the user
     * @param item {@link Object} representing item to be deselected
     */
    @Override
    public final void deselect( Object item ) {
    }

    /**
     * This will populate contextual action menu
     *
     * @param actionMode {@link android.view.ActionMode} action menu object instance to be populated
     * @param menu               {@link Menu} contextual action menu.
     */
    @Override
    public final void populateMenu( ActionMode actionMode, Menu menu, final ArrayList<Object> list ) {
        if ( list.size() > 0 ) {
            Object obj = list.get(0);
            // Same unwrapping as in handleItemClick, so the menu and the delete act on the same
            // item.
            if ( obj instanceof ArrayList && ((ArrayList)obj).size() == 1 )
                obj = ((ArrayList)obj).get(0);

            if ( obj instanceof Notification4 ) {
                ContextualMenuHandler.inflateMenus( fragment.deleteMenuItems, actionMode, menu );

                actionMode.setTitle( ((Notification4)obj).title );
            } else {
                // For any other item the menu is cleared and the system-message action mode ends.
                menu.clear();
                fragment.systemMessageSelection.finishActionMode();
            }
        }
    }

    /**
     * Returns the class name for system messages and an empty string otherwise.
     *
     * @param item Any Object of Type {@link Object}
     * @return {@link String} class name of the item, or an empty string
     */
    @Override
    public final String titleOf( Object item ) {
        // This is the full class name, not the message title that populateMenu sets.
        return item instanceof Notification4 ? item.getClass().getName() : "";
    }
}
