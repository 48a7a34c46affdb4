package cn.callalin.new_weibo;

/**
 * 微博绑定回调
 */
public interface BindCallback {
	/**
	 * 成功返回用户昵称
	 * 
	 * @param nickname
	 */
	public void onNicknameReceived(String nickname);
}
