/*
 * Holds one credit rule from the credits list reply, filled by fastjson through its setters. The
 * points page uses repeatType to choose the top or bottom list, name to choose an icon, rewardNum,
 * done and maxTime for the progress text, and doneType for the button state.
 */
package com.garvavia.network.mywork.mine;

public class MyJiFenBean {

	private String name;
	private int ruleId;
	/** 1每天，其余为新人 */
	private int repeatType;
	/**
	 * Kept as a String and shown as-is before "/" and maxTime.
	 */
	private String done;
	private int maxTime;
	private String action;
	private int rewardNum;
	private int rewardType;
	/**
	 * The points page treats "1" as completed and any other non-empty value as not completed.
	 */
	private String doneType;

	public String getDoneType() {
		return doneType;
	}

	public void setDoneType(String doneType) {
		this.doneType = doneType;
	}

	public int getRewardNum() {
		return rewardNum;
	}

	public void setRewardNum(int rewardNum) {
		this.rewardNum = rewardNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public String getDone() {
		return done;
	}

	public void setDone(String done) {
		this.done = done;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public int getRewardType() {
		return rewardType;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

}
