package cn.callalin.android.common.exception;

/**
 * 异常记录
 */
final class ErrorRecord 
{

	/**
	 * 自增id
	 */
	public int id;
	
	/**
	 * 异常发生时间
	 */
	public String time;
	
	/**
	 * 异常信息
	 */
	public String message;
	
	/**
	 * 异常栈信息
	 */
	public String stackTrace;
	
	/**
	 * 提交尝试次数
	 */
	public int errorCount;
	
}
