/*
 * Reports the outcome of one shake-game round: whether points were won, the customer's current
 * point total and a message.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 
 * 摇一摇返回结果
 *
 */
public class PlayShakeGameResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public long getCurrentPoint() {
		return currentPoint;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * currentPoint is a primitive long, so a result whose total was never set reads 0.
	 */
	public void setCurrentPoint(long currentPoint) {
		this.currentPoint = currentPoint;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	/**
	 * 是否获得积分
	 */
    private boolean success;
    
    /**
     *  顾客当前积分
     */
    private long currentPoint;
    
    /**
     * 相关信息
     */
    private String message;
    
}
