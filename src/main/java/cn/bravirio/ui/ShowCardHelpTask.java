/*
 * Runnable that shows a three-point card help message through PhoneCardPayAct.showCardError: card
 * type, serial and password location, and a recommended card.
 */
package cn.bravirio.ui;

final class ShowCardHelpTask implements Runnable {

	final PhoneCardPayAct activity;

	ShowCardHelpTask(PhoneCardPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Show alert
		PhoneCardPayAct.showCardError(activity, "[1] 请使用有“全国通用”标志的手机充值卡 \n\n" + "[2] 充值卡序列号或密码不正确。"
				+ "序列号和密码在充值卡的背面，密码需要刮开涂层才能看见。\n\n"
				+ "[3] 强烈推荐使用神州行充值卡，移动/联通/电信的手机都能用。");
	}

}
