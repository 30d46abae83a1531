package com.melralin.ui;

/**
 * States of the PIN view (ProfilePinView.setState): each is the case number in
 * PinStateSwitchMap.
 */
public final class PinViewState {

    public static final int DISABLED = 1;
    public static final int ENTITLED_NO_PIN = 2;
    public static final int PIN = 3;
    public static final int VANITY_PIN = 5;
    public static final int RESTORING = 7;
    public static final int NOT_ENTITLED = 8;

    private PinViewState() {
    }
}
