/*
 * Carries the work details a user submits for verification: employer name, address and phone,
 * position, monthly income and years worked. All six values are Strings kept exactly as given, so
 * income and years must be parsed before any arithmetic, and nothing here checks their format or
 * range.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 工作信息认证
 *
 */
public class AuthCareer implements Serializable{
	/**
	 * 单位名称
	 */
	private String companyName;
	/**
	 * 单位地址
	 */
	private String companyAddress;
	/**
	 * 单位电话
	 */
	private String companyPhone;
	/**
	 * 职位
	 */
	private String position;
	/**
	 * 月收入
	 */
	private String salary;
	/**
	 * 工作年限
	 */
	private String workAge;
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public String getCompanyPhone() {
		return companyPhone;
	}
	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * Text such as "5000", not a number; parse it before comparing.
	 */
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getWorkAge() {
		return workAge;
	}
	public void setWorkAge(String workAge) {
		this.workAge = workAge;
	}
}
