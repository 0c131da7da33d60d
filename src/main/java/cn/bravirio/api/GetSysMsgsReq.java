/*
 * Describes the "getsysmsg" API call, which sends no body because getBody returns null.
 * createResponse builds one SysMsgsResp on its first call and returns that instance afterwards.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONObject;

public final class GetSysMsgsReq extends ApiRequest {
    private SysMsgsResp sysMsgsResp = null;

    public GetSysMsgsReq(final Context context) {
        super(context);
    }

    protected final JSONObject getBody() {
        return null;
    }

    protected final String getCmd() {
        return "getsysmsg";
    }

    public final BaseResp createResponse() {
        if (sysMsgsResp == null) sysMsgsResp = new SysMsgsResp();
        return sysMsgsResp;
    }

    public final String toString() {
        return "GetSysMsgsReq";
    }
}
