/*
 * Wraps an ORMLite DAO for CommunityListBean rows, which it gets from the shared DatabaseHelper,
 * to add, delete, list and look up entries by BBSID. Errors are caught and printed, not thrown.
 * The list and lookup methods then return null, so callers must check for null as well as for an
 * empty list.
 */
package com.garvavia.network.mywork.dianbo.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SheQuDBuser {
	Dao articleDaoOpe;
	private DatabaseHelper helper;

	public SheQuDBuser(Context context)
	{
		try
		{
			// If this fails, articleDaoOpe stays null, and every later call throws
			// NullPointerException instead of SQLException.
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(CommunityListBean.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * 删除
	 */
	public void detel(CommunityListBean data)
	{
		try
		{

			// Deletes all rows whose BBSID column equals the given value. The value is bound as
			// text through String.valueOf, so a null id becomes "null" and removes nothing.
			articleDaoOpe.executeRaw("delete from communitylistbean where BBSID=?", String.valueOf(data.getBBSID()));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 添加
	 */
	public void add(CommunityListBean data)
	{
		try
		{
			articleDaoOpe.create(data);
		}

		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public List<CommunityListBean> getListall()
	{
		try
		{
			// Clears the object cache first so the results reflect the current table rather than
			// cached instances.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	public List<CommunityListBean> listByUserId(int bbsId)
	{
		try
		{
			// This takes an int, while detel binds the id as a string. Both depend on the database
			// comparing the BBSID column to either type.
			return articleDaoOpe.queryBuilder().where().eq("BBSID", bbsId)
					.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
