/*
 * Stand-in for the push SDK, which no registry here serves, and no push server behind it: only
 * the members this app calls, written for it.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the push service; with no push server here there is nothing to connect to. */
    public void initialize(Context context) {
    }

    /** Names the service that receives client ids and messages; no push server sends any here. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    /** Feedback goes to the push server, which this stand-in has not: it is never sent. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return false;
    }
}
