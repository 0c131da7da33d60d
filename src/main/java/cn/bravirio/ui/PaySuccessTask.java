/*
 * Runnable for an accepted phone card order: it logs a purchase event with retcode ok and replaces
 * any showing dialog with a notice whose button finishes the activity.
 */
package cn.bravirio.ui;

import android.app.AlertDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class PaySuccessTask implements Runnable {

	final PhoneCardPayCallback task;

	PaySuccessTask(PhoneCardPayCallback task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Map<String, String> umEvent;
		umEvent = new HashMap<String, String>();
		umEvent.put("carrier", task.cardType);
		umEvent.put("amount", String.valueOf(task.act.amount));
		umEvent.put("retcode", "ok");
		MobclickAgent.onEvent(task.act, "purchase", umEvent);
		// The submit button is not touched here, because the dialog's button closes the activity
		// instead.
		if (task.act.dialog != null) {
			if (task.act.dialog.isShowing()) {
				task.act.dialog.dismiss();
			}
		}
		// Show success message
		task.act.dialog = new AlertDialog.Builder(task.act)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("支付信息")
				.setMessage(

						"订单已经提交，一般在10分钟以内处理完成。处理完成后你会收到通知，请耐心等待。可以先去填写个人详细资料，或随意逛逛。")
				.setPositiveButton("返回", new DismissFinishListener(this))
				.show();
	}
	
}
