/*
 * Runs a sign-in flow in two stages. isFlightTracked or matchesFlight start a flow only when no
 * stage is pending. The first stage, m_pendingRequest, is a callback registry chosen from the
 * session's state. The second, m_pendingAuth, is a queued batch of sync steps built by runSteps.
 * The result callbacks clear one or both markers, then either queue the next step (credential
 * login, pairing or account creation) or pass the outcome to m_listener. Every callback checks
 * m_session first, so once detach has run, late callbacks do nothing.
 */
package com.briroto.android.core;

import android.content.Context;

import com.facebook.ads.internal.j.Payload;
import com.briroto.android.hal.AuthRequester;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Document;
import com.briroto.android.common.Scheduler;

final class AuthFlowHandler implements ParseCallbacks,
                                       RouteListener,
                                       FavoritesListener,
                                       InflightSession
{
    @Override
    public final void attach(BrirotoSession session)
    {
        m_session = session;
    }

    @Override
    public final void detach()
    {
        // The pending registry is cleared and released before m_session is nulled. Once m_session
        // is null, every callback below returns without acting.
        if (null != m_pendingRequest)
        {
            m_pendingRequest.clear();
            m_pendingRequest = null;
        }

        m_pendingAuth = null;
        m_listener = null;
        m_session = null;
    }

    @Override
    public final void setListener(RouteListener listener)
    {
        m_listener = listener;
    }

    @Override
    public final boolean isFlightTracked(String request)
    {
        boolean result = false;

        // Only one flow runs at a time. With either stage pending, the call returns false and
        // starts nothing.
        if ((null == m_pendingRequest) &&
            (null == m_pendingAuth))
        {
            result = true;

            // The first stage is chosen in priority order: a stored user location, then the auth
            // key of a logged-in session, and otherwise a NullListener placeholder.
            Document userLocation = m_session.getUserLocation();
            if (null != userLocation)
            {
                m_pendingRequest = new DispatchTask(m_session.getScheduler(), userLocation);
            }
            else if (m_session.isLoggedIn())
            {
                Context context = m_session.getContext().getContext();
                Scheduler scheduler = m_session.getScheduler();
                String authKey = m_session.getAuthKey();
                m_pendingRequest = new AuthRequester(context, scheduler, authKey);
            }
            else
            {
                m_pendingRequest = new NullListener((byte) 0);
            }

            // Bail out to the default if it could not run.
            m_pendingRequest.addCallback(this);
            // result stays true even when the new request has no callback for the request string
            // and the flow falls back to the default account-creation batch.
            if (!m_pendingRequest.hasCallback(request))
            {
                m_pendingRequest = null;
                startDefault();
            }
        }

        return result;
    }

    @Override
    public final boolean matchesFlight(String request, String token)
    {
        boolean result = false;

        if ((null == m_pendingRequest) &&
            (null == m_pendingAuth))
        {
            result = true;
            // The request and token become the user and password of a LoginRequest, which is
            // queued as a one-step batch.
            startCredentialLogin(request, token);
        }

        return result;
    }

    @Override
    public final void onError(String text, String error)
    {
        if (null != m_session)
        {
            // An error ends both stages before the text and error are forwarded as onText.
            m_pendingRequest = null;
            m_pendingAuth = null;

            if (null != m_listener)
            {
                m_listener.onText(text, error);
            }
        }
    }

    @Override
    public final void onFailure(boolean permanent, int fault, Payload debug)
    {
        if (null != m_session)
        {
            // hadRequest is captured before the markers are cleared. A non-permanent failure while
            // the first stage was pending retries through the default account creation. A
            // permanent failure, or any failure with only a batch pending, goes to the listener's
            // onFinished.
            boolean hadRequest = (null != m_pendingRequest);
            m_pendingRequest = null;
            m_pendingAuth = null;

            if (hadRequest && !permanent)
            {
                // Fall back to the default request.
                startDefault();
            }
            else if (null != m_listener)
            {
                m_listener.onFinished(permanent, fault, debug);
            }
        }
    }

    @Override
    public final void onRetry(String text, long lastSyncElapsed)
    {
        if (null != m_session)
        {
            // onRetry and onStatus clear only the batch marker. m_pendingRequest is left as it is.
            m_pendingAuth = null;

            if (null != m_listener)
            {
                m_listener.onValue(text, lastSyncElapsed);
            }
        }
    }

    @Override
    public final void onStatus(int progress, Payload debug)
    {
        if (null != m_session)
        {
            m_pendingAuth = null;

            if (null != m_listener)
            {
                m_listener.onResult(progress, debug);
            }
        }
    }

    @Override
    public final void onResult(Document doc)
    {
        if (null != m_session)
        {
            m_pendingRequest = null;
            m_pendingAuth = null;

            // The document's "type" decides the next step. A missing or empty type is treated as
            // permanent failure code 4.
            String id = doc.getString(StringUtils.intern("type"));
            if (StringUtils.isEmpty(id))
            {
                onFailure(true, 4, null);
            }
            else
            {
                if (id.equals("account"))
                {
                    String user = doc.getString(StringUtils.intern("id"));
                    String pass = doc.getString(StringUtils.intern("password"));
                    String name = doc.getString(StringUtils.intern("device_id"));
                    // An account document needs both "id" and "password", or it fails with
                    // permanent code 4. "device_id" may be empty; it is stored as the name as it
                    // is.
                    if (StringUtils.isEmpty(user) ||
                        StringUtils.isEmpty(pass))
                    {
                        onFailure(true, 4, null);
                    }
                    else
                    {
                        SessionData sessionData = m_session.getSessionData();
                        // The credentials are saved into session data before the login is queued,
                        // so they persist even if the login fails.
                        sessionData.setValueFor(user, pass);
                        sessionData.setName(name);

                        startCredentialLogin(user, pass);
                    }
                }
                else
                {
                    // Every non-account type ends with an AccountCreateRequest step. For example,
                    // "pairing" with a false "code" queues a PairingRequest and then account
                    // creation, in that order. A true "code" or any other type queues account
                    // creation alone.
                    CopyableVector<SyncTarget> requests = new CopyableVector<SyncTarget>();

                    // Run initial sequence for pairing.
                    if ("pairing".equals(id))
                    {
                        boolean success = doc.getBoolean(StringUtils.intern("code"));
                        if (!success)
                        {
                            PairingRequest request = new PairingRequest(m_session, StringUtils.identity(this), doc);
                            requests.addElement(request);
                        }
                    }

                    // Run account creation sequence.
                    AccountCreateRequest request = new AccountCreateRequest(m_session, StringUtils.identity(this), doc);
                    requests.addElement(request);

                    // Execute the sequence of steps.
                    runSteps(requests);
                }
            }
        }
    }

    @Override
    public final void onCredentials(String user, String pass, String name)
    {
        if (null != m_session)
        {
            m_pendingRequest = null;
            m_pendingAuth = null;

            // The supplied user, password and name go straight into an account-creation step.
            AccountCreateRequest request = new AccountCreateRequest(m_session, StringUtils.identity(this), user, pass, name);
            enqueue(request);
        }
    }

    @Override
    public final void onComplete()
    {
        // Completion is reported as a non-permanent failure with fault 0. With the first stage
        // pending, it therefore falls back to the default account creation; otherwise the listener
        // gets onFinished(false, 0, null).
        onFailure(false, 0, null);
    }

    /**
     * Intentionally empty: batch listeners are neither recorded nor notified.
     */
    @Override
    public final void addListener(RequestBatch listener)
    {
    }

    @Override
    public final void removeListener(RequestBatch listener)
    {
    }

    @Override
    public final void setToken(String token)
    {
    }

    private void startDefault()
    {
        // The default step is an AccountCreateRequest built from the session alone, with no
        // document or credentials.
        AccountCreateRequest request = new AccountCreateRequest(m_session, StringUtils.identity(this));
        enqueue(request);
    }

    private void startCredentialLogin(String user, String pass)
    {
        enqueue(new LoginRequest(m_session, user, pass, StringUtils.identity(this)));
    }

    private void enqueue(SyncTarget task)
    {
        // Wraps a single task as a one-element batch, so single steps and multi-step sequences
        // share runSteps.
        CopyableVector<SyncTarget> requests = new CopyableVector<SyncTarget>();
        requests.addElement(task);
        runSteps(requests);
    }

    private void runSteps(CopyableVector<SyncTarget> requests)
    {
        // Setting m_pendingAuth here makes both entry points refuse new flows until a callback
        // clears it.
        RequestBatch steps = new RequestBatch(m_session, StringUtils.identity(this), requests);
        m_pendingAuth = new BatchRequest(m_session, steps);

        // Queue the request steps.
        m_session.getAvatars().add(m_pendingAuth);
    }

    /**
     * Set by attach and nulled by detach. Every callback uses it as its liveness check.
     */
    private BrirotoSession          m_session;
    private RouteListener           m_listener;
    /**
     * Marks the queued batch stage; it is non-null from runSteps until a callback clears it.
     */
    private Task                    m_pendingAuth;
    /**
     * Marks the first stage, set in isFlightTracked. onRetry and onStatus leave it untouched.
     */
    private CallbackRegistry        m_pendingRequest;

    // RouteListener's names for the callbacks above.
    public void onFinished(boolean a0, int a1, com.facebook.ads.internal.j.Payload a2) { onFailure(a0, a1, a2); }
    /**
     * These adapters map RouteListener's method names onto the handlers above, so the flow can be
     * driven through either interface.
     */
    public void onResult(int a0, com.facebook.ads.internal.j.Payload a1) { onStatus(a0, a1); }
    public void onText(String a0, String a1) { onError(a0, a1); }
    public void onValue(String a0, long a1) { onRetry(a0, a1); }
}
