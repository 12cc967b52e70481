/*
 * Local store of MainJsonBean rows through an ORMLite Dao from the shared DatabaseHelper. add
 * inserts a row, detel removes rows by id, and the two queries read back either all rows or those
 * matching one id. Each method catches SQLException and prints it, and the queries then return
 * null.
 */
package com.garvavia.network.mywork.paikepackage.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Collected paike (拍客) videos kept in the local database, keyed by the item id.
 */
public class SheQuDBuser {
	Dao articleDaoOpe;
	private DatabaseHelper helper;

	public SheQuDBuser(Context context)
	{
		try
		{
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(MainJsonBean.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * 删除
	 */
	public void detel(MainJsonBean data)
	{
		try
		{
			// Only the id of data is used; the raw SQL removes every row with that id.
			articleDaoOpe.executeRaw("delete from mainjsonbean where id=?", String.valueOf(data.getId()));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 添加
	 */
	public void add(MainJsonBean data)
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

	public List<MainJsonBean> getListall()
	{
		try
		{
			// Clearing the object cache makes queryForAll build fresh objects instead of handing
			// back cached instances.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	public List<MainJsonBean> listByUserId(String id)
	{
		try
		{
			return articleDaoOpe.queryBuilder().where().eq("id", id)
					.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
