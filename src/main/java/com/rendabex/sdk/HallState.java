package com.rendabex.sdk;

/**
 * The ids the game handed to init (getLocalState(), UserService.getLocalConfig()).
 */
public class HallState {
	public String channelId;
	public String gameId;
	public String cpId;
	public String productId;
}
