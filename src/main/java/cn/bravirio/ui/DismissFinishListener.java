/*
 * Button listener for the payment success dialog: its click finishes the payment activity, reached
 * through PaySuccessTask's callback.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class DismissFinishListener
	implements DialogInterface.OnClickListener {

	final PaySuccessTask parent;

	DismissFinishListener(PaySuccessTask parent) {
		this.parent = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		parent.task.act.finish();
	}
}
