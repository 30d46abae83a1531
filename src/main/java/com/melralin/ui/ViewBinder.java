package com.melralin.ui;

import android.content.Context;

/**
 * Supplies a name and applies it to text and avatar views.
 */
public abstract class ViewBinder {

    /**
     * Gets the current name
     *
     * @return The current name
     */
    public abstract String getName();

    /**
     * Applies the binder to the view we want to show the text in
     *
     * @param textView the text view whose text will be set
     */
    public abstract void bindTextView(InlineImageTextView textView);

    /**
     * Applies the binder to a set of avatar views
     *
     * @param avatarView the avatar view whose avatars should be set.
     */
    public abstract void bindAvatarView(MultiAvatarView avatarView);

    /**
     * Sets the context to be used by the view binder.
     */
    public abstract void setContext(Context context);
}
