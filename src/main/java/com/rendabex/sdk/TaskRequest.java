/*
 * Builds the gettaskv05 request body, carrying one task id in a tid element.
 */
package com.rendabex.sdk;

public class TaskRequest extends BaseSubmitRequest {
	private final int taskId;

	public TaskRequest(int taskId) {
		this.taskId = taskId;
	}

	@Override
	public String toString() {
		return body("gettaskv05", "<tid>" + taskId + "</tid>");
	}
}
