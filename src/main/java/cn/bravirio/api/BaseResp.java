/*
 * Parses a JSON response body from an Apache HttpResponse into a result code plus optional head
 * and data objects, and is the base the response classes here extend. Callers run parse first,
 * then getResultCode and getData read what it stored, and subclasses pull their own values out of
 * getData. Some result codes stop parsing with an exception before head and data are read.
 */
package cn.bravirio.api;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BaseResp {

    private JSONObject root;
    private JSONObject head;
    private String server;

    /**
     * Stays 0 when the body has no result key.
     */
    private int result;
    private JSONObject data;

    protected int httpStatus = -1;

    public final void parse(HttpResponse resp) throws Exception {

        String content;
        content = EntityUtils.toString(resp.getEntity(), "UTF-8");

        this.root = new JSONObject(content);
        if (root != null) {
            if (root.has("result")) {
                this.result = root.getInt("result");

                // Codes 400, 601 and 602 throw a plain Exception, 500 throws
                // ServerDisabledException and 501 CommandDisabledException; every other code, 201
                // included, falls through so head and data are still parsed.
                switch (result) {
                case 400:
                case 601:
                case 602:
                    throw new Exception("Client error!");
                case 500:
                    throw new ServerDisabledException();
                case 501:
                    throw new CommandDisabledException();
                default:
                    break;
                }

            }

            if (root.has("head")) {
                // Head and data are read with getString and parsed a second time, so the server is
                // expected to send them as JSON text.
                this.head = new JSONObject(root.getString("head"));
                if (head.has("server")) {
                    this.server = head.getString("server");
                }

            }

            if (root.has("data")) {
                String ds = root.getString("data");
                this.data = new JSONObject(ds);
            }
        }
    }

    /**
     * Null when the body had no data key or parse has not run.
     */
    protected JSONObject getData() {
        return data;
    }

    public final int getResultCode() {
        return result;
    }
}
