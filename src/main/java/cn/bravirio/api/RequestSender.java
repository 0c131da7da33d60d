package cn.bravirio.api;

import android.content.Context;

/**
 * a tool class for {@link ApiRequest}, mainly do work of sending and notify
 */
final class RequestSender
{
    /**
     * request and response of the latest send()
     */
    ApiRequest request;
    BaseResp response;
    Context context;
    private volatile RequestListener listener;
    protected volatile boolean cancelled = false;

    public RequestSender(Context context)
    {
        this.context = context;
    }
    
    final void notifyFailure() {
        RequestListener l = listener;
        if (l != null)
        {
            l.onFinish();
        }
    }
    
    final void notifySuccess(ApiRequest r) {
        RequestListener l = listener;
        if (l != null) {
            l.onResult(r);
        }
    }
    /**
     * do the sending work
     */
    final void send(ApiRequest r, BaseResp resp) {
        request = r;
        response = resp;
        new SendThread(this).start();
    }

    final void setListener(RequestListener l) {
        listener = l;
    }

    final void cancel()
    {
        // no callback is delivered after canceling
        listener = null;
        cancelled = true;
    }
}
