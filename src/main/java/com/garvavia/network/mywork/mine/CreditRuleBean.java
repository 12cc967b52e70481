/*
 * Holds one credit rule as an OrmLite table row that can also be passed around as Serializable.
 * Every field is a column through @DatabaseField, and the class only stores and returns values
 * through plain getters and setters, with no checks or conversions.
 */
package com.garvavia.network.mywork.mine;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No table name is given, so OrmLite takes the table name from the class name.
 */
@DatabaseTable
public class CreditRuleBean implements Serializable{
	@DatabaseField
	private String rewardType;
	@DatabaseField
	private String action;
	@DatabaseField
	private String name;
	/**
	 * The reward number is stored as text, so any caller that needs arithmetic must parse it and
	 * handle a null or non-numeric value itself.
	 */
	@DatabaseField
	private String rewardNum;
	@DatabaseField
	private String ruleId;
	@DatabaseField
	private String done;
	/**
	 * The limit is text as well, like every column except AlreadyDone.
	 */
	@DatabaseField
	private String maxTime;
	@DatabaseField
	private String repeatType;
	/**
	 * AlreadyDone is the only int column, so a row that never set it reads back as 0 rather than
	 * null.
	 */
	@DatabaseField
	private int AlreadyDone;
	/**
	 * The spelling of YuliuDone is kept as it stands; its getter and setter follow the same name.
	 */
	@DatabaseField
	private String YuliuDone;
    
    


	public String getYuliuDone() {
		return YuliuDone;
	}


	public void setYuliuDone(String yuliuDone) {
		YuliuDone = yuliuDone;
	}


	public int getAlreadyDone() {
		return AlreadyDone;
	}


	public void setAlreadyDone(int alreadyDone) {
		AlreadyDone = alreadyDone;
	}


	public String getRuleId() {
		return ruleId;
	}


	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}


	public String getDone() {
		return done;
	}


	public void setDone(String done) {
		this.done = done;
	}


	public String getRewardNum() {
		return rewardNum;
	}


	public void setRewardNum(String rewardNum) {
		this.rewardNum = rewardNum;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getAction() {
		return action;
	}


	public void setAction(String action) {
		this.action = action;
	}


	public String getRepeatType() {
		return repeatType;
	}


	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}


	public String getMaxTime() {
		return maxTime;
	}


	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}


	public String getRewardType() {
		return rewardType;
	}


	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}
    
    
}
