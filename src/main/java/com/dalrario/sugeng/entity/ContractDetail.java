/*
 * Supplies the figures shown on a loan contract: borrower name and ID number, bank card and bank,
 * loan time, amount, term in days, the service, audit and account-management fees, and the
 * repayment date. Times are milliseconds held as Strings. Nothing here derives one value from
 * another: refundDate is read as given, not computed from loanTime plus the term, and the fees are
 * never summed.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 借款合同信息
 *
 */
public class ContractDetail implements Serializable{
	/**
	 * 姓名
	 */
	private String userName;
	/**
	 * 身份证号
	 */
	private String idCardNum;
	/**
	 * 银行卡号
	 */
	private String bankCardNum;
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 借款时间（毫秒）
	 */
	private String loanTime;
	/**
	 * 借款金额
	 */
	private String loanAmount;
	/**
	 * 借款期限（天）
	 */
	private String loanType;
	/**
	 * 服务费
	 */
	private String loanRaleAmount;
	/**
	 * 还款日期（毫秒）
	 */
	private String refundDate;
	/**
	 * 审核费
	 */
	private String loanRaleAuditAmount;
	/**
	 * 账户管理费
	 */
	private String loanRaleAccountAmount;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIdCardNum() {
		return idCardNum;
	}
	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}
	public String getBankCardNum() {
		return bankCardNum;
	}
	public void setBankCardNum(String bankCardNum) {
		this.bankCardNum = bankCardNum;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getLoanTime() {
		return loanTime;
	}
	public void setLoanTime(String loanTime) {
		this.loanTime = loanTime;
	}
	public String getLoanAmount() {
		return loanAmount;
	}
	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}
	public String getLoanType() {
		return loanType;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	/**
	 * Service fee only; the audit and account fees come from their own getters.
	 */
	public String getLoanRaleAmount() {
		return loanRaleAmount;
	}
	public void setLoanRaleAmount(String loanRaleAmount) {
		this.loanRaleAmount = loanRaleAmount;
	}
	/**
	 * Milliseconds as text, so new Date(Long.parseLong(getRefundDate())) yields the date; a null
	 * or non-numeric value makes parseLong throw.
	 */
	public String getRefundDate() {
		return refundDate;
	}
	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}
	public String getLoanRaleAuditAmount() {
		return loanRaleAuditAmount;
	}
	public void setLoanRaleAuditAmount(String loanRaleAuditAmount) {
		this.loanRaleAuditAmount = loanRaleAuditAmount;
	}
	public String getLoanRaleAccountAmount() {
		return loanRaleAccountAmount;
	}
	public void setLoanRaleAccountAmount(String loanRaleAccountAmount) {
		this.loanRaleAccountAmount = loanRaleAccountAmount;
	}
}
