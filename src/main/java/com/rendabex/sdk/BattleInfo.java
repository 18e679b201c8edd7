/*
 * Value holder for one battle, as read by BattleGroup.readBattles from a battleN entry.
 */
package com.rendabex.sdk;

/**
 * One open challenge (battle).
 */
public class BattleInfo {
	public String battleId;
	public String roomId;
	public String serverId;
	public String title;
	public String description;
	public int playerCount;
	public int goldCount;
}
