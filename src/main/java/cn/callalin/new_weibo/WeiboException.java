/*
 * Checked exception that carries either a cause or a message with an error code; errorCode stays
 * -1 unless one is given.
 */
package cn.callalin.new_weibo;

/**
 * 微博异常
 */
@SuppressWarnings("serial")
public final class WeiboException extends Exception {
	private int errorCode = -1;

	public WeiboException() {

	}

	public WeiboException(Exception e) {
		super(e);
	}

	public WeiboException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

}
