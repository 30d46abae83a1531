package com.melralin.model;

public enum ChannelPublishState {
    Created,
    Failed;

    /**
     * The label is the constant's name, case included; any other label, null too, gives null.
     */
    public static ChannelPublishState fromLabel(String s) {
        for (ChannelPublishState st : ChannelPublishState.values()) {
            if (st.name().equals(s)) {
                return st;
            }
        }
        return null;
    }
}
