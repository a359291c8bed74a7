/*
 * Generic ORMLite DAO base. It finds its entity class from the subclass's generic superclass,
 * creates the table during construction, and wraps common create, delete, count and equality
 * queries. Every operation prints and swallows SQLException and then returns 0 or a new empty
 * list, so a caller sees a failure the same way as an empty result.
 */
package com.bm.library.data.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体T的数据库操作。T取自子类声明的泛型参数（子类直接继承BaseDao&lt;实体&gt;），对应的表在第一次使用前创建。
 * SQLException都在这里处理掉（打印），查询失败时返回空列表。
 */
public abstract class BaseDao<T> {
    /**
     * Left null if table creation or getDao throws in the constructor.
     */
    protected Dao<T, Integer> daoOpe;

    @SuppressWarnings("unchecked")
    public BaseDao(OrmLiteSqliteOpenHelper helper) {
        // This only works when the concrete class directly extends BaseDao with a concrete type
        // argument; an intermediate generic subclass makes the cast to ParameterizedType or Class
        // fail.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // Runs before getDao so the table exists before any query is made.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
            daoOpe = helper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int add(T t) {
        try {
            return daoOpe.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed insert reports 0 rows, the same as an insert that changed nothing.
        return 0;
    }

    public int delete(T t) {
        try {
            return daoOpe.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除全部
     */
    public int delete() {
        try {
            // The delete builder has no where clause, so every row in the table is removed.
            return daoOpe.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<T> all() {
        try {
            return daoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

    public long count() {
        try {
            return daoOpe.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 按列查询。值作为绑定参数传入，所以数字列也可以传字符串。
     */
    public List<T> queryByColumn(String columnName, Object value) {
        try {
            // SelectArg binds the value as a statement parameter instead of writing it into the
            // SQL text.
            return daoOpe.queryBuilder().where().eq(columnName, new SelectArg(value)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

    public List<T> queryByColumn(String columnName1, Object value1, String columnName2, Object value2) {
        try {
            Where<T, Integer> where = daoOpe.queryBuilder().where();
            where.eq(columnName1, new SelectArg(value1)).and().eq(columnName2, new SelectArg(value2));
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }
}
