/*
 * Asks for push items with the "push" command. There is no body, and one PushResponse is created
 * lazily and handed back on every send.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * 获取推送信息请求
 **/
public final class PushRequest extends ApiRequest {
    private PushResponse response;

    public PushRequest(Context context){
        super(context);
    }

    @Override
    protected JSONObject getBody() {
        // Returning null makes ApiRequest omit the "data" field.
        return null;
    }

    @Override
    protected String getCmd() {
        return "push";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new PushResponse();
        }
        return response;
    }

    @Override
    public String toString() {
        return "PushReq";
    }
}
