/*
 * Runnable that reports an empty card number or password through PhoneCardPayAct.showCardError
 * when run.
 */
package cn.bravirio.ui;

final class CardNumberEmptyTask implements Runnable {

	final PhoneCardPayAct activity;

	CardNumberEmptyTask(PhoneCardPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PhoneCardPayAct.showCardError(activity, "卡号和密码不能为空");
	}

}
