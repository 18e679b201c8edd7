package com.rendabex.sdk;

/**
 * A report posted by AsyncRequest; toString gives the XML body.
 */
public abstract class EventData {
	public abstract String toString();
}
