package cn.callalin.android.common.update;

import cn.callalin.android.common.util.CommonUtils;

/**
 * 功能：读取手机号，按读到的原样保存为请求参数 p 的值。
 */
final class EncryptAndSaveThread extends Thread {
	final UpdateManager owner;

	EncryptAndSaveThread(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public final void run() {
		try {
			String phoneNumber = UpdateManager.getPhoneNumber();
			if (!CommonUtils.isBlank(phoneNumber)) {
				owner.config.payload = phoneNumber;
				owner.config.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
