/*
 * Stores followed columns as CommunityListBean rows through an ORMLite Dao taken from the shared
 * DatabaseHelper. Deletion and lookup match on nodeID only. Each SQLException is printed and
 * swallowed, and the list queries then return null.
 */
package com.garvavia.network.mywork.mine.dbutils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Followed columns (关注) kept in the local database, keyed by the column's nodeID.
 */
public class GuanZhuBuser {
	Dao articleDaoOpe;
	private DatabaseHelper helper;

	public GuanZhuBuser(Context context)
	{
		try
		{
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
			// Raw SQL removes every row with this nodeID, so duplicates created by add are all
			// deleted together.
			articleDaoOpe.executeRaw("delete from communitylistbean where nodeID=?", String.valueOf(data.getNodeID()));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 删除
	 */
	public void detelFrom(CommunityListBean data)
	{
		detel(data);
	}
	/**
	 * 添加
	 */
	public void add(CommunityListBean data)
	{
		try
		{
			// create inserts without checking for an existing row with the same nodeID.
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
			// Clearing the object cache makes queryForAll build fresh objects rather than hand
			// back cached ones that may predate a raw delete.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	public List<CommunityListBean> getFromShouCang(String nodeId)
	{
		try
		{
			// The nodeID column is compared with the string form of the id. An empty list means no
			// matching row.
			return articleDaoOpe.queryBuilder().where().eq("nodeID", nodeId)
					.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Callers pass the column's node id.
	 */
	public List<CommunityListBean> listByUserId(Integer nodeId)
	{
		return getFromShouCang(String.valueOf(nodeId));
	}

}
