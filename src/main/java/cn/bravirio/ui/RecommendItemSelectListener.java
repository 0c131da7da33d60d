/*
 * Download listener for recommendation avatars: on success it asks RecommendAct to load the image
 * for that tag, and failures are ignored.
 */
package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class RecommendItemSelectListener implements DownloadListener2 {

	final RecommendAct activity;
	
	RecommendItemSelectListener(RecommendAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloaded(int tag, boolean success) {
		if (success) {
			activity.loadImageByTag(tag);
		}
	}
}
