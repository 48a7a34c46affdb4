package cn.callalin.android.common.update;

import org.json.JSONException;
import org.json.JSONObject;

import cn.callalin.android.common.util.CommonUtils;

/**
 * 功能：一条系统公告。type 为 0 时 content 是纯文本，为 1 时是 HTML；action 是“确定”打开的地址。
 */
final class Notice {
	private String noticeId;
	private int type;
	private String title;
	private String content;
	private String action;

	// Reply format: one JSON object {"id":"..","type":0|1,"title":"..","content":"..","action":".."}; a blank reply means no notice.
	static Notice parse(String text) {
		if (CommonUtils.isBlank(text)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			Notice notice = new Notice();
			notice.noticeId = json.optString("id");
			notice.type = json.optInt("type");
			notice.title = json.optString("title");
			notice.content = json.optString("content");
			notice.action = json.optString("action");
			return notice;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	final String getNoticeId() {
		return noticeId;
	}

	final int getType() {
		return type;
	}

	final String getTitle() {
		return title;
	}

	final String getContent() {
		return content;
	}

	final String getAction() {
		return action;
	}
}
