/*
 * Blank check that treats null, empty and whitespace-only strings alike.
 */
package com.ixvera.framework.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}
}
