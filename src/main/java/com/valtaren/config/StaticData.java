package com.valtaren.config;

/**
 * 全局静态变量
 */
public class StaticData {
	/** 群广播消息前缀 **/
	public static final String root = "greenhouse";
	/** 接收到个推数据的广播 **/
	public static final String RECEIVE_GETUI_MSG = root + "RECEIVE_GETUI_MSG";
	/** SET列表广播点击跳转 **/
	public static final String SET_DATA = root + "SET_DATA";
	/** 警报中心完成数据清空 **/
	public static final String FINISH_LIST = root + "FINISH_LIST";
	/** 中央控制 **/
	public static final String COMMIT_CONTROL = root + "COMMIT_CONTROL";
}
