package cn.callalin.android.common.update;

/**
 * Settings of the exit dialog: the actions run by its button and by the back key, and whether the
 * process ends afterwards.
 */
final class UpdateInfo {
	String clickAction;
	String keyAction;
	boolean exitApp;
}
