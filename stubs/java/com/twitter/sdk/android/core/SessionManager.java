// Stand-in for Twitter Kit: com.twitter.sdk.android.core.SessionManager (holds the active session).
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
