package com.garvavia.network.mywork.dbutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.bean.FindListBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.DianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.mine.CreditRuleBean;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's ORMLite database. One instance serves the whole app (getHelper); the *DBuser classes
 * take their DAOs from it.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "mywork.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Every @DatabaseTable bean of the app that a DAO uses. PushRecommendBean, PushDianBoAudioBean
     * and its NodeInfoBean are left out: no DAO uses them.
     */
    private static final Class<?>[] TABLES = {
            MainJsonBean.class,            // browsing history, favourites, paike collections
            CommunityListBean.class,       // followed columns
            VodBean.class,                 // on-demand programmes
            CreditRuleBean.class,          // credit rules and progress
            RadioStationProgramBean.class, // programme reservations
            FindListBean.class,
            DianBoAudioBean.class,
            PushDianBoAudioBean.VodListBean.class,
    };
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot create the tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot drop the tables", e);
        }
        onCreate(database, connectionSource);
    }
}
