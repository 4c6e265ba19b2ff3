/*
 * Collects the endpoint URLs as static strings, each formed by adding a path to one shared base.
 */
package com.valtaren.http;

public class HttpUrls {
	/**
	 * Every URL below is concatenated once, when the class is first initialized. Reassigning this
	 * base afterwards does not update URLs that are already built.
	 */
	public static String DOMAN = "http://10.0.10.230:8006/index.php/Home/";

	/**
	 * 用户接口
	 * 发送注册手机验证码
	 * */
	public static String GET_CODE =DOMAN + "Api/send_validate_code";


	/**
	 * These paths fall under the "Api/" group, while REG and LOG_IN use "User/".
	 */
	public static String GET_MAIN = DOMAN + "Api/index";

	public static String GET_VIDEOLIST = DOMAN + "Api/videoList";

	public static String GET_NEWLIST = DOMAN + "Api/newsList";

	public static String GET_COURSE_INFO = DOMAN + "Api/videoDetail";

	public static String REG = DOMAN + "User/reg";

	 /**
	 *检测手机验证码是否正确
	 * */
	 public static String TEST_CODE = DOMAN + "Api/check_validate_code";

	/**
	 *前台登录
	 * */
	 public static String LOG_IN = DOMAN + "User/login";

	/**
	 *栏目列表
	 * */
	public static String COLUMN = DOMAN + "Api/columnList";

	/**
	 *栏目详情
	 * */
	public static String COLUMN_INFO = DOMAN + "Api/columnDetail";

	/**
	 *信息列表
	 * */
	public static String COLUMN_LIST= DOMAN + "Api/articleList";

	/**
	 * This field and the ones below follow the same pattern: the base plus a fixed "Api/" path,
	 * each held in a mutable static field.
	 */
	public static String COLUMN_LIST_INFO= DOMAN + "Api/articleDetail";

	public static String SCHOOL_LIST= DOMAN + "Api/schoolList";

	public static String SCHOOL_INFO= DOMAN + "Api/schoolDetail";

	public static String JOB_PLAN= DOMAN + "Api/planList";

}
