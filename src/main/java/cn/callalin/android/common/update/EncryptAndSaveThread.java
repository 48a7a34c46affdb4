package cn.callalin.android.common.update;

import cn.callalin.android.common.util.CommonUtils;

/**
 * 功能：读取手机号，保存为请求参数 p 的值。加密算法不在本工程中，号码按读到的原样保存。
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
