/*
 * Builds a "pay" command for paying with a phone top-up card. setPayParams fixes the way to 1 and
 * stores the product and card details, and getBody nests the card fields under "phonecard". Until
 * setPayParams is called, the required fields keep their -9999999 or null markers and the request
 * goes out without a body.
 */
package cn.bravirio.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费请求，使用手机充值卡
 */
public final class PayRequest extends ApiRequest {
    private PayResponse response;
    private int payWay;
    private int productId;
    private int frpId;
    private int amount;
    private String cardNo;
	private String cardPassword;

    public PayRequest(Context context){
        super(context);
        payWay = -9999999;
        productId = -9999999;
        amount = -9999999;
        cardNo = null;
        cardPassword = null;
        frpId = -9999999;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject rawBody = null;

        // If any required field is still unset, this returns null, so ApiRequest sends no "data"
        // at all rather than a partial body.
        if(payWay == -9999999 || productId == -9999999 || productId == -9999999
                || amount == -9999999 || cardNo == null || cardPassword == null) {
            return rawBody;
        }
        //contents
        rawBody = new JSONObject();
        rawBody.put("way", payWay);
        rawBody.put("productid", productId);
        //phonecard
        JSONObject phonecard = new JSONObject();
        phonecard.put("amt", amount);
        // The one amount fills both "amt" and "cardamt".
        phonecard.put("cardamt", amount);
        phonecard.put("cardno", cardNo);
        phonecard.put("cardpwd", cardPassword);
        phonecard.put("frpid", frpId);
        rawBody.put("phonecard", phonecard);

        return rawBody;
    }

    /**
     * Always selects way 1; this class has no other setter for the pay way.
     */
    public void setPayParams(int productId, int frpId, int amount, String cardNo, String cardPassword){
        payWay = 1;
        this.productId = productId;
        this.frpId = frpId;
        this.amount = amount;
        this.cardNo = cardNo;
        this.cardPassword = cardPassword;
    }

    @Override
    protected String getCmd() {
        return "pay";
    }

    @Override
    public BaseResp createResponse() {
        if (response == null) {
            response = new PayResponse();
        }
        return response;
    }

    @Override
    public String toString() {
        return "PayReq";
    }
}
