package com.melralin.ui.activities;

import com.melralin.ui.ChannelPickerAdapter;
import com.melralin.ui.EmoticonPicker;

final class EmoticonSelectListener implements ChannelPickerAdapter {

    final EditProfileNameActivity activity;

    EmoticonSelectListener(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    /**
     * The emoticon goes into whichever editor has focus, checking the name editor first. With
     * neither focused it is dropped, and the picker closes either way.
     */
    @Override
    public final void onEmoticonSelected(final String emoticonSequence) {
        if (activity.displayNameEdit != null && activity.displayNameEdit.isFocused()) {
            EmoticonPicker.insertEmoticon(activity.displayNameEdit, emoticonSequence);
        } else if (activity.descriptionEdit != null && activity.descriptionEdit.isFocused()) {
            EmoticonPicker.insertEmoticon(activity.descriptionEdit, emoticonSequence);
        }
        EditProfileNameActivity.setEmoticonPickerVisible(activity, false);
    }
}
