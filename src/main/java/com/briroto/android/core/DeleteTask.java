package com.briroto.android.core;

/**
 * Ticket update that removes a member from its group when the update fails.
 */
final class DeleteTask extends UpdateTask {

    public DeleteTask(BrirotoSession gs, MemberGroup ticketRef, ContactStore item, LinkedAccount sender, SessionController source) {
        super(gs, sender, source, true);
        m_ticketRef = ticketRef;
        m_member = item;
    }

    @Override
    protected final boolean handleFailure() {
        m_ticketRef.removeMember(m_member);
        return false;
    }

    protected MemberGroup m_ticketRef;
    protected ContactStore m_member;
}
