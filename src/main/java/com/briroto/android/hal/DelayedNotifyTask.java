/*
 * Runnable that delivers an authentication result to the owner's parse callbacks and then cancels
 * the owner.
 */
package com.briroto.android.hal;

final class DelayedNotifyTask implements Runnable
{
    public DelayedNotifyTask(AuthRequester owner, String outcome, String accessToken, String message)
    {
        this.owner = owner;
        m_outcome = outcome;
        m_accessToken = accessToken;
        m_message = message;
    }

    @Override
    public void run()
    {
        // When no callbacks are set it does nothing, and the owner is not cancelled either.
        if (owner._parseCallbacks != null)
        {
            // All three strings must pass StringUtils.isEmpty as non-empty. If any one is empty,
            // the callbacks get onComplete instead of the credentials.
            boolean success = !StringUtils.isEmpty(m_outcome) &&
                             !StringUtils.isEmpty(m_accessToken) &&
                             !StringUtils.isEmpty(m_message);
            if (success)
            {
                owner._parseCallbacks.onCredentials(m_outcome, m_accessToken, m_message);
            }
            else
            {
                owner._parseCallbacks.onComplete();
            }

            owner.cancel();
        }
    }

    final AuthRequester owner;
    private String m_outcome;
    private String m_accessToken;
    private String m_message;
}
