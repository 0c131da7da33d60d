/*
 * Finishes MyTermsAct by posting FinishActivityRunnable once any request result arrives; the
 * result code is not checked, and onFinish does nothing.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class TermsFinishCallback implements RequestListener {
    final MyTermsAct act;

    TermsFinishCallback(final MyTermsAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        act.handler.post(new FinishActivityRunnable(this));
    }
}
