/*
 * Download listener for search avatars: after a successful download it asks SearchAct to refresh
 * the avatar for that tag.
 */
package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class SearchItemSelectListener implements DownloadListener2 {

	final SearchAct activity;
	SearchItemSelectListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloaded(int tag, boolean success) {
		if (success) {
			activity.refreshAvatar(tag);
		}
	}
}
