/*
 * Sends an event as a request whose answer is ignored. The constructor stamps the event with the
 * uid saved in the app's private shared preferences. startAsync then posts it on a new PostThread,
 * or post sends it on the calling thread.
 */
package com.rendabex.sdk;

import android.content.Context;

/**
 * 异步请求
 */
public final class AsyncRequest extends BaseRequest {
    /**
     * Package-visible so PostThread can pass it to the connector.
     */
    Context context;
    private EventData event;
    
    public AsyncRequest(Context ctx, EventData event) {
        context = ctx;
        this.event = event;
        // With no saved uid this sets an empty string, and it replaces any uid the caller already
        // put on the event.
        event.uid = ctx.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getString("uid", "");
    }

    @Override
    protected final void parseResponse() {}

    public final void startAsync() {
        new PostThread(this).start();
    }
    
    public final void post() {
        HttpConnector.getInstance().postIgnoringErrors("http://games.example/cogame/v04/op.jsp", this, context);
    }

    @Override
    public final String toString() {
        return event.toString();
    }
}
