/*
 * getLogger creates the one shared instance on its first call, under the class lock, and returns
 * that same instance afterwards.
 */
package com.example.theessenceof.http;

/**
 * The logger of the library's http package (one shared instance).
 */
public class MyLogger {

	private static MyLogger logger;

	public static synchronized MyLogger getLogger() {
		if (logger == null) {
			logger = new MyLogger();
		}
		return logger;
	}
}
