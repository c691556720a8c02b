/*
 * A serializable holder for five verification status strings: personal, career, bank card, mobile
 * and social. Each accessor passes its value through unchanged with no checks, so any string or
 * null is kept as given.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 认证状态
 * 
 *
 */
public class AuthStatus implements Serializable{
	/**
	 * 个人信息
	 */
	private String personalStatus;
	/**
	 * 工作信息
	 */
	private String careerStatus;
	/**
	 * 银行卡认证
	 */
	private String bankStatus;
	/**
	 * 手机认证
	 */
	private String mobileStatus;
	/**
	 * 社交信息
	 */
	private String socialStatus;
	public String getPersonalStatus() {
		return personalStatus;
	}
	public void setPersonalStatus(String personalStatus) {
		this.personalStatus = personalStatus;
	}
	public String getCareerStatus() {
		return careerStatus;
	}
	public void setCareerStatus(String careerStatus) {
		this.careerStatus = careerStatus;
	}
	public String getBankStatus() {
		return bankStatus;
	}
	public void setBankStatus(String bankStatus) {
		this.bankStatus = bankStatus;
	}
	public String getMobileStatus() {
		return mobileStatus;
	}
	public void setMobileStatus(String mobileStatus) {
		this.mobileStatus = mobileStatus;
	}
	public String getSocialStatus() {
		return socialStatus;
	}
	public void setSocialStatus(String socialStatus) {
		this.socialStatus = socialStatus;
	}

	
	

	
}
