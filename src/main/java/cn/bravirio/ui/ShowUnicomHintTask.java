/*
 * Runnable that shows a showCardError hint telling the user to pick the card type named in its
 * message.
 */
package cn.bravirio.ui;

final class ShowUnicomHintTask implements Runnable {

	final PhoneCardPayAct activity;

	ShowUnicomHintTask(PhoneCardPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Show alert
		PhoneCardPayAct.showCardError(activity, "请重新选择充值卡种类：联通充值卡");
	}

}
