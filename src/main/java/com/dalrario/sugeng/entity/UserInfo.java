/*
 * The logged-in user's name and mobile number as Strings; Serializable, so FileUtil can save and
 * reload it.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 登录用户信息
 *
 */
public class UserInfo implements Serializable{
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 手机号
	 */
	private String mobile;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
