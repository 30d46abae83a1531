/*
 * Lookup tables that give each DrawerFilter and RequestState constant a small case number from 1
 * to 3, indexed by the constant's ordinal. A constant not set in the static block keeps 0.
 */
package com.melralin.ui.appdetails;

import com.melralin.bali.ui.main.drawer.DrawerFilter;

final class SwitchMaps2
{
    /**
     * Sized to DrawerFilter's full value count, so an ordinal beyond the three set here reads 0.
     */
    static final int[] $SwitchMap$com$melralin$bali$ui$main$drawer$DrawerFilter = new int[DrawerFilter.values().length];
    static final int[] $SwitchMap$com$melralin$ui$appdetails$RequestState;

    static
    {
        // Each store is guarded separately. A constant missing at run time raises
        // NoSuchFieldError, which is swallowed and leaves that entry 0 while the other entries are
        // still filled.
        try
        {
            $SwitchMap$com$melralin$bali$ui$main$drawer$DrawerFilter[DrawerFilter.ALL.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$melralin$bali$ui$main$drawer$DrawerFilter[DrawerFilter.CHANNELS.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$melralin$bali$ui$main$drawer$DrawerFilter[DrawerFilter.CONTACTS.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        // Created inside the static block before its entries are set. ALL and REQUEST_SENT both
        // get 1 in their own tables.
        $SwitchMap$com$melralin$ui$appdetails$RequestState = new int[RequestState.values().length];
        try
        {
            $SwitchMap$com$melralin$ui$appdetails$RequestState[RequestState.REQUEST_SENT.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$melralin$ui$appdetails$RequestState[RequestState.REQUEST_NOT_SENT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$melralin$ui$appdetails$RequestState[RequestState.TRY_AGAIN.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
    }
}
