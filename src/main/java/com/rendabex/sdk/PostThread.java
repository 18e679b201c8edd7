/*
 * Runs one AsyncRequest's post on its own thread so the caller does not wait. It uses the
 * connector's postIgnoringErrors with the request's own context.
 */
package com.rendabex.sdk;

final class PostThread extends Thread 
{ 
    private AsyncRequest httpReq; 
     
    PostThread(AsyncRequest request) { 
        httpReq = request; 
    } 
     
    @Override 
	public final void run() { 
    	HttpConnector.getInstance().postIgnoringErrors("http://games.example/cogame/v04/op.jsp", httpReq, httpReq.context);
        
    } 
}
