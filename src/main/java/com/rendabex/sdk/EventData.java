package com.rendabex.sdk;

/**
 * A report posted by AsyncRequest; toString gives the XML body.
 */
public abstract class EventData {
	/** The SDK's uid, handed on by AsyncRequest from the "rendabex" prefs. */
	String uid = "";

	public abstract String toString();
}
