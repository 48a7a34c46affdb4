/*
 * Closes the dialog it is attached to; UpdateDialogTask uses it as the negative button of the
 * plain-text notice dialog.
 */
package cn.callalin.android.common.update;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask parent;

	DismissClickListener(UpdateDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
