package cn.callalin.android.common.update;

import android.content.DialogInterface;

/**
 * Negative button of the HTML notice dialog; only closes it.
 */
final class WebDismissClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask parent;

	WebDismissClickListener(UpdateDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
