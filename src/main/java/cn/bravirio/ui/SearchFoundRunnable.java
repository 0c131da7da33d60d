/*
 * Acts on OtherInfoAct's matches after a 200 search result: a null or empty list shows a
 * no-more-members message, and otherwise the first match's details are loaded.
 */
package cn.bravirio.ui;

import cn.bravirio.data.BriefInfo;

final class SearchFoundRunnable implements Runnable {
    final SearchCallback parent;

    SearchFoundRunnable(final SearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.act.matches == null || parent.act.matches.size() == 0) {
            OtherInfoAct.showMessage(parent.act, "没有更多的符合条件的会员");
        } else {
            // Only index 0 is used, and its uid is set on the activity before loadDetail;
            // InfoDetailCallback copies that uid into the fetched user info.
            parent.act.selectedMember = (BriefInfo) parent.act.matches.get(0);
            parent.act.uid = parent.act.selectedMember.uid;
            parent.act.loadDetail();
        }
    }
}
