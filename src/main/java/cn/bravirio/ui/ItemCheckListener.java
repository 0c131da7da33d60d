package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class ItemCheckListener implements DownloadListener2 {
    final MyInfoAct act;

    ItemCheckListener(final MyInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onDownloaded(final int code, final boolean checked) {
        // Unchecked items are ignored; only a checked item's code triggers loadAvatarBitmap.
        if (checked) {
            act.loadAvatarBitmap(code);
        }
    }
}
