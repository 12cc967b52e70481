package com.garvavia.network.mywork.dbutils;

import android.content.Context;

import com.garvavia.network.mywork.mine.CreditRuleBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local table of the credit rules and how often each was rewarded.
 */
public class CreditRuleDBuser {
    private Dao<CreditRuleBean, ?> dao;

    public CreditRuleDBuser(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(CreditRuleBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(CreditRuleBean bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The stored rules with this rule id (given as String or Integer). */
    public List<CreditRuleBean> listByUserId(Object ruleId) {
        try {
            return dao.queryBuilder().where().eq("ruleId", new SelectArg(String.valueOf(ruleId))).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Stores the new rewarded count of the bean's rule. */
    public void update(CreditRuleBean bean, int alreadyDone) {
        try {
            dao.updateRaw("update creditrulebean set AlreadyDone=? where ruleId=?", String.valueOf(alreadyDone), bean.getRuleId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
