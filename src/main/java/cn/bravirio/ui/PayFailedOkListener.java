/*
 * Button listener for the payment failure dialog; the click does nothing beyond the dialog's own
 * dismissal.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class PayFailedOkListener
	implements DialogInterface.OnClickListener {

	final PayFailedTask parent;

	PayFailedOkListener(PayFailedTask parent) {
		this.parent = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
