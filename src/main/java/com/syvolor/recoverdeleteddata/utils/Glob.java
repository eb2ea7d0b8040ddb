package com.syvolor.recoverdeleteddata.utils;

/**
 * Flags kept for the life of the process.
 */
public class Glob {
	/**
	 * This is static, so it is false again each time the process starts.
	 */
	public static boolean foldersHintShown;
}
