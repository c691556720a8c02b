/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.dalrario.sugeng.entity;

public class AuthDesc {
	
}
