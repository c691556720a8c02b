/*
 * A serializable holder for one borrowing record: amounts, several dates, a contract number, a
 * loan status and an overdue flag, all kept as strings. Nothing is parsed or checked here. Callers
 * must convert amounts and dates themselves and handle null for any field never set.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

public class BorrowRecordDetail implements Serializable {

	/**
	 * The amount fields (amount, refundAmount, overdueAmount, overdueInterest, totalRefundAmount)
	 * are text, so arithmetic needs parsing first.
	 */
	private String amount;
	private String date;
	/**
	 * Kept as text, so any leading zeros or letters survive unchanged.
	 */
	private String contractNum;
	private String applyDate;
	private String payDate;
	private String actualRefundDate;
	private String refundAmount;
	private String refundDate;
	private String overdueDate;
	private String overdueAmount;
	private String overdueInterest;
	private String totalRefundAmount;
	/**
	 * Loan state as text, with no set of allowed values enforced here.
	 */
	private String loanStatus;
	/**
	 * An overdue flag stored as a string, not a boolean. Its accessor is named getIsOverdue, so
	 * tools that follow bean naming see a property named isOverdue.
	 */
	private String isOverdue;

	public String getIsOverdue() {
		return isOverdue;
	}

	public void setIsOverdue(String isOverdue) {
		this.isOverdue = isOverdue;
	}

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContractNum() {
		return contractNum;
	}

	public void setContractNum(String contractNum) {
		this.contractNum = contractNum;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getActualRefundDate() {
		return actualRefundDate;
	}

	public void setActualRefundDate(String actualRefundDate) {
		this.actualRefundDate = actualRefundDate;
	}

	public String getOverdueDate() {
		return overdueDate;
	}

	public void setOverdueDate(String overdueDate) {
		this.overdueDate = overdueDate;
	}

	public String getOverdueAmount() {
		return overdueAmount;
	}

	public void setOverdueAmount(String overdueAmount) {
		this.overdueAmount = overdueAmount;
	}

	public String getOverdueInterest() {
		return overdueInterest;
	}

	public void setOverdueInterest(String overdueInterest) {
		this.overdueInterest = overdueInterest;
	}

	public String getTotalRefundAmount() {
		return totalRefundAmount;
	}

	public void setTotalRefundAmount(String totalRefundAmount) {
		this.totalRefundAmount = totalRefundAmount;
	}

}
