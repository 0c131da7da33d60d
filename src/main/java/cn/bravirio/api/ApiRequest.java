package cn.bravirio.api;

import android.content.Context;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the base class of all request, do the generic stuff for us
 * such as creating json object
 */
public abstract class ApiRequest {
    private RequestSender sender;
    /**
     * record the request proto-json, rebuilt on every send()
     */
    protected JSONObject requestJson;
    private Context context;
    private boolean buildRequest()
    {
        boolean buildResult = false;

        if (AppPrefs.getInstance() == null)
        {
            AppPrefs.init(context);
        }

        requestJson = new JSONObject();
        try
        {
            requestJson.put("cmd", getCmd());
            {
                /* contents of request body, according to subclass; a null body is left out */
                JSONObject br = getBody();
                if (br != null)
                {
                    requestJson.put("data", br);
                }
            }

            JSONObject object=new JSONObject();
            object.put("apilevel",AppConfig.cloudProtocolVersion);
            object.put("vercode",AppConfig.versionCode);
            object.put("product",AppConfig.packageName);
            object.put("channel",AppConfig.channel);
            object.put("uid",AppPrefs.getInstance().uid);
            requestJson.put("head", object);

                    buildResult = true;
        }
        catch (Exception e)
        {
            buildResult = false;
        }

        return buildResult;
    }

    /**
     * 
     * @param context
     *            application context, remember don't to hold a service/activity reference
     */
    public ApiRequest(Context context) {
        sender = new RequestSender(context);
        this.context = context;
        if (AppPrefs.getInstance() == null){
            AppPrefs.init(context);
        }
    }

    /**
     * build the RawBody for send
     * may be null when the request has no body
     */
    protected abstract JSONObject getBody() throws JSONException;

    /**
     * set event listener to receive message of process/result/response<br>
     * listener should not do heavy operations, because it's working onto
     * a thread of network connecting
     * @param l
     *            the listener
     */
    public final void setListener(RequestListener l) {
        sender.setListener(l);
    }

    /**
     *
     * @return the corresponding command value
     */
    protected abstract String getCmd();

    /**
     * 
     * @return a response object
     */
    public abstract BaseResp createResponse();

    /**
     *
     * @return the request proto json sent to server<br>
     * this will be available after send() and before next send()
     */
    public final JSONObject getRequestJson() {
        return requestJson;
    }

    /**
     * do the request send, and it's async
     */
    public final void send() {
        if (buildRequest() && AppPrefs.getInstance().enabled) {
            sender.send(this, createResponse());
        } else {
            // the request is built once more before the failure is reported
            buildRequest();
            sender.notifyFailure();
        }
    }

    /**
     * cancel this request, and should don't expect to
     * receive any message from listener
     */
    public final void cancel() {
        sender.cancel();
    }
}
