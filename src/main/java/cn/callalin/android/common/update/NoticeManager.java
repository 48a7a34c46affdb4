package cn.callalin.android.common.update;

import java.io.IOException;

import cn.callalin.android.common.util.CommonUtils;

/**
 * 功能：请求系统公告，并记住最后显示过的公告编号（随请求作为 nid 发送）。
 */
final class NoticeManager {
	private static final String PREF_NAME = "update_config";
	private static NoticeManager instance;

	private String noticeId;

	private NoticeManager() {
		noticeId = CommonUtils.getPrefString(PREF_NAME, "noticeId", "");
	}

	static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}

	final Notice getNotice() throws IOException {
		return UpdateManager.getInstance().fetchNotice(noticeId);
	}

	final void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	final void saveNoticeId() {
		CommonUtils.putPrefString(PREF_NAME, "noticeId", noticeId);
	}
}
