/*
 * Runnable for a rejected phone card payment: it logs a purchase event with retcode failed,
 * re-enables the submit button and replaces any showing dialog with an alert listing card checks.
 */
package cn.bravirio.ui;

import android.app.AlertDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class PayFailedTask implements Runnable {

	final PhoneCardPayCallback parent;

	PayFailedTask(PhoneCardPayCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Map<String, String> umEvent;
		umEvent = new HashMap<String, String>();
		umEvent.put("carrier", parent.cardType);
		umEvent.put("amount", String.valueOf(parent.act.amount));
		umEvent.put("retcode", "failed");
		MobclickAgent.onEvent(parent.act, "purchase", umEvent);
		parent.act.submitBtn.setEnabled(true);
		parent.act.submitBtn.setText("确定");
		// The old dialog is dismissed only if it exists and is showing. The field is then set to
		// the new alert, so a later task can dismiss that one.
		if (parent.act.dialog != null) {
			if (parent.act.dialog.isShowing()) {
				parent.act.dialog.dismiss();
			}
		}
		// Show failure message
		parent.act.dialog = new AlertDialog.Builder(parent.act)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("支付失败")
				.setMessage(

				"[1] 请核对充值卡卡号和密码。\n\n"
				+ "[2] 请使用有“全国通用”标志的手机充值卡。\n\n"
				+ "[3] 强烈推荐神州行充值卡，移动/联通/电信的手机都能用。"
								
						)
				.setPositiveButton("返回", new PayFailedOkListener(this))
				.show();
	}
	
}
