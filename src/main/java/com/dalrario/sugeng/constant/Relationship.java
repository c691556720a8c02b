/*
 * Maps each relation constant to a Chinese display name and a key equal to the constant's own
 * name. The static lookups scan all nine constants in order and return null when nothing matches,
 * including for a null argument.
 */
package com.dalrario.sugeng.constant;

/**
 * 关系枚举
 * 
 *
 */
public enum Relationship {
	
	father("父亲", "father"),
	mother("母亲", "mother"),
	spouse("配偶", "spouse"),
	child("子女", "child"),
	sibbing("兄弟姐妹","sibbing"), 
	other_relative("其他亲属","other_relative"), 
	friend("朋友","friend"),
	coworker("同事","coworker"), 
	others("其他","others");


	private String name;
	private String key;

	private Relationship(String name, String key) {
		this.name = name;
		this.key = key;
	}

	public static String getName(String key) {
		for (Relationship c : Relationship.values()) {
			if (c.getKey().equals(key)) {
				return c.name;
			}
		}
		return null;
	}

	public static String getKey(String name) {
		for (Relationship c : Relationship.values()) {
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
	 * Changes the shared constant, so later lookups see the new value.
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
