/*
 * Holds the bank card details a user submits for verification: bank name, card number, and the
 * province, city and district codes where the account was opened. Every field is a String that
 * stays null until set, with no checks. Being Serializable lets FileUtil.saveFile store a whole
 * instance.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 银行卡认证
 *
 */
public class AuthBank implements Serializable{
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 银行卡号
	 */
	private String bankNum;
	/**
	 * 开户省份编号
	 */
	private String bankProvince;
	/**
	 * 开户城市编号
	 */
	private String bankCity;
	/**
	 * 开户区县编号
	 */
	private String bankDistrict;
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankNum() {
		return bankNum;
	}
	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}
	public String getBankProvince() {
		return bankProvince;
	}
	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}
	public String getBankCity() {
		return bankCity;
	}
	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}
	public String getBankDistrict() {
		return bankDistrict;
	}
	public void setBankDistrict(String bankDistrict) {
		this.bankDistrict = bankDistrict;
	}
}
