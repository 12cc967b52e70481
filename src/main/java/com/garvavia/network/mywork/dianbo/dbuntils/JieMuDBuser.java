/*
 * Wraps an ORMLite DAO for the VodBean table, which it gets from the shared DatabaseHelper when it
 * is built. It offers add, delete by fileID, load all and query by fileID. Each method catches
 * SQLException and prints it, so failures never reach the caller. The query methods return null
 * when they fail.
 */
package com.garvavia.network.mywork.dianbo.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;

import java.sql.SQLException;
import java.util.List;

public class JieMuDBuser {
	Dao articleDaoOpe;
	private DatabaseHelper helper;

	public JieMuDBuser(Context context)
	{
		try
		{
			// If getHelper or getDao throws here, articleDaoOpe stays null, and every later method
			// call throws NullPointerException.
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(VodBean.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * 删除
	 */
	public void detel(VodBean data)
	{
		try
		{

			// Raw SQL that depends on ORMLite's default lower-case table name. String.valueOf
			// turns a null fileID into the text "null", which matches nothing. It deletes every
			// row with that fileID, not just one.
			articleDaoOpe.executeRaw("delete from vodbean where fileID=?", String.valueOf(data.getFileID()));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 添加
	 */
	public void add(VodBean data)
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

	public List<VodBean> getListall()
	{
		try
		{
			// Clears the DAO's object cache first so the results are read fresh from rows rather
			// than taken from cached instances.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	public List<VodBean> listByUserId(String id)
	{
		try
		{
			// It matches the fileID column despite the method's name, and returns an empty list
			// when nothing matches.
			return articleDaoOpe.queryBuilder().where().eq("fileID", id)
					.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
