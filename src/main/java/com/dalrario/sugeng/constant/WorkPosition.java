/*
 * Maps three job levels to a Chinese display name and a key matching the constant name. Lookups
 * scan linearly and return null on no match.
 */
package com.dalrario.sugeng.constant;

public enum WorkPosition {

	normal("普通员工", "normal"),
	middle("中层管理人员", "middle"),
	senior("高层管理人员", "senior");
	
	private String name;
	private String key;

	private WorkPosition(String name, String key) {
		this.name = name;
		this.key = key;
	}

	public static String getName(String key) {
		for (WorkPosition c : WorkPosition.values()) {
			if (c.getKey().equals(key)) {
				return c.name;
			}
		}
		return null;
	}

	public static String getKey(String name) {
		for (WorkPosition c : WorkPosition.values()) {
			if (c.getName().equals(name)) {
				return c.key;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changes the shared constant for every later lookup.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
