/*
 * A callback interface with one method that takes no arguments and returns nothing.
 */
package com.melralin.invite;

public interface ActionCallback
{
    void execute();
}
