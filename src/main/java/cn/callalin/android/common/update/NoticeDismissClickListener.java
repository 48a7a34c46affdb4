/*
 * Closes the dialog it is attached to, keeping a reference to the NewVersionDialogTask that
 * created it.
 */
package cn.callalin.android.common.update;

import android.content.DialogInterface;

final class NoticeDismissClickListener implements DialogInterface.OnClickListener {
	final NewVersionDialogTask parent;

	NoticeDismissClickListener(NewVersionDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
