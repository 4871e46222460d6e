/*
 * Defines sixteen string constants. Each value is this class's qualified name, a dot and an
 * upper-case suffix, so no two of them are equal.
 */
package com.talbeno.caidi.entity;

public class BroadAction {
	
	/**
	 * The fields are static but not final, so an assignment anywhere changes the value every
	 * reader sees.
	 */
	public static String LOGIN_ACTION = "com.talbeno.caidi.entity.BroadAction.LOGIN";
	public static String LOGOUT_ACTION = "com.talbeno.caidi.entity.BroadAction.LOGOUT";
	public static String GOCART_ACTION = "com.talbeno.caidi.entity.BroadAction.GOCART";
	/**
	 * The suffix does not always echo the field name: this one ends in GOCOMMOUNT and
	 * UPDATE_FAV_ACTION ends in UPDATEFAVCART, so compare against the field rather than rebuilding
	 * the string.
	 */
	public static String COMMOUNT_ACTION = "com.talbeno.caidi.entity.BroadAction.GOCOMMOUNT";
	public static String PRE_ORDER_ACTION = "com.talbeno.caidi.entity.BroadAction.PREORDER";
	public static String ADDCART_ACTION = "com.talbeno.caidi.entity.BroadAction.ADDCART";
	/**
	 * Differs from ADDCART_ACTION only by the NOQUERY suffix, so an equality test on either one
	 * never matches the other.
	 */
	public static String ADDCART_ACTION_NOQUERY = "com.talbeno.caidi.entity.BroadAction.ADDCARTNOQUERY";
	public static String UPDATE_FAV_ACTION = "com.talbeno.caidi.entity.BroadAction.UPDATEFAVCART";
	public static String PAY_ORDER_ACTION = "com.talbeno.caidi.entity.BroadAction.PAYORDER";
	public static String SHIPPED_ORDER_ACTION = "com.talbeno.caidi.entity.BroadAction.SHIPPEDORDER";
	public static String APPLY_ORDER_ACTION = "com.talbeno.caidi.entity.BroadAction.APPLYORDER";
	public static String CANCEL_ORDER_ACTION = "com.talbeno.caidi.entity.BroadAction.CANCELORDER";
	public static String SHAKE_ACTION = "com.talbeno.caidi.entity.BroadAction.SHAKE";
	public static String MESSAGE_ACTION = "com.talbeno.caidi.entity.BroadAction.MESSAGE";
	public static String CHANGE_CATEGORY_ACTION = "com.talbeno.caidi.entity.BroadAction.CHANGECATEGORY";
	public static String CHANGE_ACTION = "com.talbeno.caidi.entity.BroadAction.CHANGE";

}
