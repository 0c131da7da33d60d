/*
 * Button listener for the network error dialog; its click does nothing, and the AlertDialog closes
 * itself on the button press.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class NetworkErrorOkListener
	implements DialogInterface.OnClickListener {

	final NetworkErrorTask parent;

	NetworkErrorOkListener(NetworkErrorTask parent) {
		this.parent = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
