/*
 * Runnable for a phone card payment that could not reach the server. It logs a MobclickAgent
 * purchase event with card type, amount and retcode error. It re-enables the submit button and
 * replaces any showing dialog with a network error alert.
 */
package cn.bravirio.ui;

import android.app.AlertDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class NetworkErrorTask implements Runnable {

	final PhoneCardPayCallback parent;

	NetworkErrorTask(PhoneCardPayCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Map<String, String> umEvent;
		umEvent = new HashMap<String, String>();
		umEvent.put("carrier", parent.cardType);
		umEvent.put("amount", String.valueOf(parent.act.amount));
		umEvent.put("retcode", "error");
		MobclickAgent.onEvent(parent.act, "purchase", umEvent);
		// The button is turned back on so the user can submit again.
		parent.act.submitBtn.setEnabled(true);
		parent.act.submitBtn.setText("确定");
		if (parent.act.dialog != null) {
			if (parent.act.dialog.isShowing()) {
				parent.act.dialog.dismiss();
			}
		}
		// Show network error message
		parent.act.dialog = new AlertDialog.Builder(parent.act)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("支付失败")
				.setMessage("请检查网络设置，等网络信号正常时再试。")
				.setPositiveButton("返回", new NetworkErrorOkListener(this))
				.show();
	}
	
}
