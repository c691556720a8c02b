/*
 * Snapshot of an application's progress: loan status, amount due, repayment date in milliseconds,
 * and overdue details.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 申请进度
 *
 */
public class RateProgress implements Serializable{
	/**
	 * 借款状态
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
	 * 逾期信息，JSON字符串（amount、days、interest）
	 */
	private String overdueInfo;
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
	 * Raw JSON text. BaseHelper.string2JSON turns it into an object for reading amount, days and
	 * interest, and gives an empty object when the text is null or malformed.
	 */
	public String getOverdueInfo() {
		return overdueInfo;
	}
	public void setOverdueInfo(String overdueInfo) {
		this.overdueInfo = overdueInfo;
	}
}
