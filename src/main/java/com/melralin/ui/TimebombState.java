/*
 * States of the timer control that StickerLifecycle maps onto the timer icons.
 */
package com.melralin.ui;

public enum TimebombState {
    Hide, Disabled, EnterpriseDisabled, NoValueSet, ValueSet, OtherPartyUnSupported
}
