/*
 * A unit of work whose call returns an untyped result.
 */
package com.rendabex.sdk;

public interface Task {
	public Object call();
}
