/*
 * Shows PhoneCardPayAct's card error with a fixed message asking the user to choose a card type.
 */
package cn.bravirio.ui;

final class ShowSelectCardTypeRunnable implements Runnable {
    final PhoneCardPayAct act;

    ShowSelectCardTypeRunnable(final PhoneCardPayAct act) {
        this.act = act;
    }

    @Override
    public final void run() {
        PhoneCardPayAct.showCardError(act, "请选择充值卡种类。");
    }
}
