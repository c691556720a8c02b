/*
 * Repayment summary for the current loan: whether a repayment is outstanding, the amount due and
 * the due date, and, when overdue, the day count, interest and management fee. The status and
 * overdue flags are String codes, compared as text.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 还款信息
 *
 */
public class RepayEntitiy implements Serializable{
	/**
	 * "1"无待还借款，"2"待还款
	 */
	private String loanStatus;
	/**
	 * 应还金额
	 */
	private String refundAmount;
	/**
	 * 还款日期（毫秒）
	 */
	private String refundDate;
	/**
	 * 是否逾期，"1"为逾期
	 */
	private String isOverdue;
	/**
	 * 逾期天数
	 */
	private String overdueDay;
	/**
	 * 逾期利息
	 */
	private String overdueInterest;
	/**
	 * 逾期管理费
	 */
	private String overdueAmount;
	public String getLoanStatus() {
		return loanStatus;
	}
	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}
	public String getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
	public String getRefundDate() {
		return refundDate;
	}
	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}
	/**
	 * Only "1" marks a loan as overdue. Testing with "1".equals(getIsOverdue()) makes a null value
	 * read as not overdue instead of throwing.
	 */
	public String getIsOverdue() {
		return isOverdue;
	}
	public void setIsOverdue(String isOverdue) {
		this.isOverdue = isOverdue;
	}
	public String getOverdueDay() {
		return overdueDay;
	}
	public void setOverdueDay(String overdueDay) {
		this.overdueDay = overdueDay;
	}
	public String getOverdueInterest() {
		return overdueInterest;
	}
	public void setOverdueInterest(String overdueInterest) {
		this.overdueInterest = overdueInterest;
	}
	public String getOverdueAmount() {
		return overdueAmount;
	}
	public void setOverdueAmount(String overdueAmount) {
		this.overdueAmount = overdueAmount;
	}
}
