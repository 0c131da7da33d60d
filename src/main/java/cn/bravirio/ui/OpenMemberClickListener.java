/*
 * Click listener for grid cells that opens OtherInfoAct for the member whose uid is the clicked
 * view's tag, also passing the whole recommendation list.
 */
package cn.bravirio.ui;

import android.content.Intent;
import android.view.View;

final class OpenMemberClickListener implements View.OnClickListener {

	final RecommendGridAdapter parent;
	
	OpenMemberClickListener(RecommendGridAdapter parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		// Cells without a tag are ignored; fillCells sets the tag to the member uid.
		if (v.getTag() != null) {
			Intent myIntent = new Intent(parent.context,
					OtherInfoAct.class);
			myIntent.putExtra("uid", ((Integer) v.getTag()).intValue());
			myIntent.putParcelableArrayListExtra("list", parent.activity.items);
			myIntent.putExtra("one_shot", false);
			myIntent.putExtra("from_msg", false);
			parent.activity.startActivity(myIntent);
		}
	}
}
