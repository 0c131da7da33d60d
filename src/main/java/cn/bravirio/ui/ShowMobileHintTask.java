/*
 * Runnable that shows, through showCardError, a hint asking the user to reselect the card type.
 */
package cn.bravirio.ui;

final class ShowMobileHintTask implements Runnable {

	final PhoneCardPayAct activity;

	ShowMobileHintTask(PhoneCardPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Show alert
		PhoneCardPayAct.showCardError(activity, "请重新选择充值卡种类：移动充值卡");
	}

}
