/*
 * A serializable holder for two contacts, a relative and an emergency contact, each with a name,
 * relation and phone as plain strings. Being Serializable, it can be passed whole between screens
 * or written to a stream.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 传递社交认证信息
 * 
 *
 */
public class AuthSocial  implements Serializable {
	/**
	 * 亲属姓名
	 */
	private String relativesName;
	/**
	 * 亲属关系
	 */
	private String relativesRelation;
	/**
	 * 亲属电话
	 */
	private String relativesPhone;
	
	/**
	 * 紧急联系人姓名
	 */
	private String urgencyName;
	/**
	 * 紧急联系人关系
	 */
	private String urgencyRelation;
	/**
	 * 紧急联系人电话
	 */
	private String urgencyPhone;

	/**
	 * All six accessors store and return values as given, with no checks or formatting, so nulls
	 * and empty strings pass through.
	 */
	public String getRelativesName() {
		return relativesName;
	}

	public void setRelativesName(String relativesName) {
		this.relativesName = relativesName;
	}

	public String getRelativesRelation() {
		return relativesRelation;
	}

	public void setRelativesRelation(String relativesRelation) {
		this.relativesRelation = relativesRelation;
	}

	public String getRelativesPhone() {
		return relativesPhone;
	}

	public void setRelativesPhone(String relativesPhone) {
		this.relativesPhone = relativesPhone;
	}

	public String getUrgencyName() {
		return urgencyName;
	}

	public void setUrgencyName(String urgencyName) {
		this.urgencyName = urgencyName;
	}

	public String getUrgencyRelation() {
		return urgencyRelation;
	}

	public void setUrgencyRelation(String urgencyRelation) {
		this.urgencyRelation = urgencyRelation;
	}

	public String getUrgencyPhone() {
		return urgencyPhone;
	}

	public void setUrgencyPhone(String urgencyPhone) {
		this.urgencyPhone = urgencyPhone;
	}	
	
}
