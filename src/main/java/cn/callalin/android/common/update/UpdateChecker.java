package cn.callalin.android.common.update;

/**
 * Owner of the exit dialog listeners; an action is a tracking URL requested in the background.
 */
final class UpdateChecker {

	static void handleAction(UpdateChecker owner, String action) {
		new TrackUrlThread(owner, action).start();
	}
}
