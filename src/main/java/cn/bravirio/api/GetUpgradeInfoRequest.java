/*
 * Sends the "upgrade" command with no body, so the request JSON carries only "cmd" and "head". The
 * server's answer is parsed by one GetUpgradeInfoResponse that is reused on every send.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * 获取版本升级信息请求
 * this request has no specific input, so no setters
 **/
public final class GetUpgradeInfoRequest extends ApiRequest {
    private GetUpgradeInfoResponse response;

    public GetUpgradeInfoRequest(Context context){
        super(context);
    }

    @Override
    protected JSONObject getBody() {
        // Returning null tells ApiRequest to leave "data" out.
        return null;
    }

    @Override
    protected String getCmd() {
        return "upgrade";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new GetUpgradeInfoResponse();
        }
        return response;
    }

    @Override
    public String toString() {
        return "GetUpgradeInfoReq";
    }
}
