/*
 * Holds a user's identity verification form: name, ID number, detailed address, and the region
 * both as display text (city) and as province, city and district codes. It also holds the
 * addresses of three ID photos (front, back and held in hand), plus writeAble, which marks whether
 * the form may still be edited. Every value is a String with no checks, and the class is
 * Serializable, so FileUtil can save the form and load it back as one object.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 个人信息认证
 *
 */
public class AuthPersonInfo implements Serializable{
	/**
	 * 是否可修改，"0"为不可修改
	 */
	private String writeAble;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 身份证号
	 */
	private String idCardNum;
	/**
	 * 所在地区
	 */
	private String city;
	/**
	 * 省份编号
	 */
	private String provinceId;
	/**
	 * 城市编号
	 */
	private String cityId;
	/**
	 * 区县编号
	 */
	private String districtId;
	/**
	 * 身份证正面
	 */
	private String idPicture1URL;
	/**
	 * 身份证反面
	 */
	private String idPicture2URL;
	/**
	 * 手持身份证
	 */
	private String idPicture3URL;
	/**
	 * Compare as text, for example "0".equals(getWriteAble()); a null value is not "0".
	 */
	public String getWriteAble() {
		return writeAble;
	}
	public void setWriteAble(String writeAble) {
		this.writeAble = writeAble;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIdCardNum() {
		return idCardNum;
	}
	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}
	/**
	 * Display text for the region, kept apart from the three code fields; setting one does not
	 * update the others.
	 */
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getDistrictId() {
		return districtId;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public String getIdPicture1URL() {
		return idPicture1URL;
	}
	public void setIdPicture1URL(String idPicture1URL) {
		this.idPicture1URL = idPicture1URL;
	}
	public String getIdPicture2URL() {
		return idPicture2URL;
	}
	public void setIdPicture2URL(String idPicture2URL) {
		this.idPicture2URL = idPicture2URL;
	}
	public String getIdPicture3URL() {
		return idPicture3URL;
	}
	public void setIdPicture3URL(String idPicture3URL) {
		this.idPicture3URL = idPicture3URL;
	}
}
