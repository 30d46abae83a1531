/*
 * Row kinds by which ContactActionTask picks what tapping a contact item does.
 */
package com.melralin.ui;

public enum ContactCategory {
    Me,
    BbmdsInviteSent,
    GroupInviteSent,
    BbmdsInviteReceived,
    BBMContact,
    OuterCircle,
    NonContact,
    Default;
}
