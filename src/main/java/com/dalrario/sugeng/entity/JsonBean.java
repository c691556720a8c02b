/*
 * One province, city or district entry from the region data: a display name, a code, and the
 * parent's code, which links a city to its province and a district to its city.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 省市区数据
 *
 */
public class JsonBean implements Serializable{
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 编号
	 */
	private String value;
	/**
	 * 上级编号，省份为空
	 */
	private String parent;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * 选择器显示名称
	 */
	@Override
	public String toString() {
		return name;
	}
}
