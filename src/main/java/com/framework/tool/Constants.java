/*
 * Holds five distinct int mark codes, numbered 0 to 4, shared as public static constants.
 */
package com.framework.tool;

public class Constants {
	public static final int mark_recom =0; // 推荐
	
	public static final int mark_hot =1; // 热门
	
	public static final int mark_frist =2;
	
	public static final int mark_exclusive =3; // 独家
	
	public static final int mark_favor =4;
}
