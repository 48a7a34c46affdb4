package cn.callalin.config;

/**
 * These static strings start empty and are shared process-wide.
 */
public final class AppConfig extends ExecutorBase{

	public static String firstValue = "";

	public static String secondValue = "";

	public static String thirdValue = "";

}
