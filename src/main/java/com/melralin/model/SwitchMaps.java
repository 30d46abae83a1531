/*
 * Holds lookup tables that turn StateKind and TriState values into small case numbers for switch
 * statements. Each slot is filled in its own try that ignores NoSuchFieldError. A constant missing
 * at run time therefore leaves its slot at 0 while the other slots still fill.
 */
package com.melralin.model;

import com.melralin.util.TriState;

final class SwitchMaps
{

    static final int $SwitchMap$com$melralin$model$StateKind[] = new int[StateKind.values().length];
    static final int $SwitchMap$com$melralin$util$TriState[];

    static 
    {
        try
        {
            // StateKind.FIRST and StateKind.SECOND serve as one-based indexes here, hence the
            // minus one.
            $SwitchMap$com$melralin$model$StateKind[StateKind.FIRST - 1] = 1;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$melralin$model$StateKind[StateKind.SECOND - 1] = 2;
        }
        catch(NoSuchFieldError ignored) { }
        $SwitchMap$com$melralin$util$TriState = new int[TriState.values().length];
        try
        {
            $SwitchMap$com$melralin$util$TriState[TriState.MAYBE.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$melralin$util$TriState[TriState.YES.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) { }
    }
}
