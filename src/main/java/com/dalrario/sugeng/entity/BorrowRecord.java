/*
 * One entry in a user's loan history: loan number, status name for display and status value for
 * comparison, amount, and loan time in milliseconds. All values are Strings. The time must go
 * through Long.parseLong before it can build a Date, and the status value is compared as text.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 借款记录
 *
 */
public class BorrowRecord implements Serializable{
	/**
	 * 借款编号
	 */
	private String loanNum;
	/**
	 * 状态名称
	 */
	private String loanStatusName;
	/**
	 * 状态值
	 */
	private String loanStatusValue;
	/**
	 * 借款金额
	 */
	private String loanAmount;
	/**
	 * 借款时间（毫秒）
	 */
	private String loanTime;
	public String getLoanNum() {
		return loanNum;
	}
	public void setLoanNum(String loanNum) {
		this.loanNum = loanNum;
	}
	public String getLoanStatusName() {
		return loanStatusName;
	}
	public void setLoanStatusName(String loanStatusName) {
		this.loanStatusName = loanStatusName;
	}
	public String getLoanStatusValue() {
		return loanStatusValue;
	}
	public void setLoanStatusValue(String loanStatusValue) {
		this.loanStatusValue = loanStatusValue;
	}
	public String getLoanAmount() {
		return loanAmount;
	}
	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}
	public String getLoanTime() {
		return loanTime;
	}
	public void setLoanTime(String loanTime) {
		this.loanTime = loanTime;
	}
}
