/*
 * Callback with onResult, which receives an ApiRequest, and a no-argument onFinish.
 */
package cn.bravirio.api;

public interface RequestListener {

    public void onResult(final ApiRequest req);

    public void onFinish();

}
