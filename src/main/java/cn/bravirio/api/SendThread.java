/*
 * Runs one HTTP exchange for a RequestSender on its own thread. It posts the request JSON built by
 * ApiRequest.send, records the status code in the shared response, and lets the response parse the
 * body. Then it tells the listener the outcome. The sender's cancelled flag is checked at three
 * points, and returning at any of them skips the listener callback entirely.
 */
package cn.bravirio.api;

import cn.bravirio.LoveApp;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * a thread which actually send the request and receive the response
 */
final class SendThread extends Thread {
	/**
	 * Shared with the caller's thread; its request, response and cancelled fields are read here.
	 */
	final RequestSender sender;

	SendThread(RequestSender sender) {
		this.sender = sender;
	}

	@Override
	public final void run() {
		boolean isRespError = false;
		DefaultHttpClient httpClient = null;
		try {
			if (sender.cancelled)
				return;
			HttpPost httppost = new HttpPost(LoveApp.API_URL);
            httppost.setHeader("Content-Type","application/json");
			String reqProto = sender.request.getRequestJson().toString();
			httppost.setEntity(new StringEntity(reqProto, "UTF-8"));

			if (sender.cancelled)
				return;
            final BasicHttpParams httpParams = new BasicHttpParams();
            // Connecting may take up to 10 s, each read up to 30 s, and getting a connection from
            // the manager up to 10 s.
            HttpConnectionParams.setConnectionTimeout(httpParams,10000);
            HttpConnectionParams.setSoTimeout(httpParams,30000);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            ConnManagerParams.setTimeout(httpParams,10000L);
            httpClient=new DefaultHttpClient(httpParams);
			HttpResponse httpres = httpClient.execute(httppost);
			// Recorded before parse, so the status check below still has it even when parse
			// throws.
			sender.response.httpStatus = httpres.getStatusLine()
					.getStatusCode();
			if (sender.cancelled)
				return;

			// parse may throw the two disabled exceptions or others; every one of them marks the
			// exchange as failed.
			sender.response.parse(httpres);

		} catch (final ServerDisabledException e) {
			isRespError = true;
		} catch (final CommandDisabledException e) {
			isRespError = true;
        } catch (Exception e) {
            isRespError = true;
        } finally{
            if(httpClient != null) {
                // Shuts down this one-off client's connection manager, including when execute or
                // parse throws or the last cancel check returns.
                httpClient.getConnectionManager().shutdown();
            }
        }

		// Success needs both HTTP 200 and no exception; for example, a 200 whose body fails to
		// parse still reports failure.
		if (sender.response.httpStatus == 200
                && !isRespError) {
			sender.notifySuccess(sender.request);
		} else {
			sender.notifyFailure();
		}
         sender.cancelled=true;
	}
}
