// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport), not served: a small ORM over Android's
// SQLite. A subclass is kept in a table named after the class, created or widened on first use,
// with a column per non-static, non-transient field (numbers and booleans as INTEGER/REAL, String
// and char as TEXT, Date as its milliseconds, anything else as Gson JSON text) and the key "id".
// As in LitePal, a field named id is not a column of its own: save fills it (and baseObjId) with
// the row's key, so an id the bean had before its first save is replaced. save writes every
// field; update and updateAll write the fields whose value differs from a new instance's, and
// those named to setToDefault since the last update.
// Values always go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DataSupport {
    private static final Gson GSON = new Gson();
    private static SQLiteDatabase tablesOf;
    private static final Set<Class<?>> tables = new HashSet<>();

    private long baseObjId;
    private transient Set<String> toDefault;

    // ---- instance calls ----

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = db(getClass());
            ContentValues values = values(this, false);
            if (baseObjId > 0) {
                db.update(q(table(getClass())), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(q(table(getClass())), "id", values);
                assignId(this, id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized void setToDefault(String fieldName) {
        if (toDefault == null) {
            toDefault = new HashSet<>();
        }
        toDefault.add(fieldName);
    }

    public synchronized int update(long id) {
        ContentValues values = values(this, true);
        toDefault = null;
        if (values.size() == 0) {
            return 0;
        }
        return db(getClass()).update(q(table(getClass())), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int updateAll(String... conditions) {
        ContentValues values = values(this, true);
        toDefault = null;
        if (values.size() == 0) {
            return 0;
        }
        return db(getClass()).update(q(table(getClass())), values, whereClause(conditions), args(conditions));
    }

    // ---- static calls ----

    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, "id", null);
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, "id in (" + in + ")", args, "id", null);
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(q(table(modelClass)), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(q(table(modelClass)), whereClause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    // ---- mapping ----

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Map<String, Field> byColumn = new HashMap<>();
        for (Field f : fields(modelClass)) {
            byColumn.put(f.getName().toLowerCase(), f);
        }
        try (Cursor c = db(modelClass).query(q(table(modelClass)), null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T bean = newInstance(modelClass);
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String column = c.getColumnName(i).toLowerCase();
                    if (column.equals("id")) {
                        assignId((DataSupport) bean, c.getLong(i));
                    } else if (byColumn.containsKey(column) && !c.isNull(i)) {
                        Field f = byColumn.get(column);
                        f.set(bean, read(c, i, f));
                    }
                }
                result.add(bean);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    /** As in LitePal, a field named id or _id is the row key, not a column. */
    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id");
    }

    /** The mapped fields, id excluded, from the class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && !isId(f)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isId(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static void assignId(DataSupport bean, long id) {
        bean.baseObjId = id;
        Field f = idField(bean.getClass());
        if (f == null) {
            return;
        }
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(bean, (int) id);
            } else if (t == long.class || t == Long.class) {
                f.set(bean, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        return "text";
    }

    /** The database, with the class's table made or widened to its fields on first use. */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesOf) {
            tablesOf = db;
            tables.clear();
        }
        // In this stub each class's table is made from its fields on first use and only ever gains
        // columns, with none dropped or retyped; LitePal builds its tables from the classes listed
        // in litepal.xml.
        if (tables.add(modelClass)) {
            String table = q(table(modelClass));
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field f : fields(modelClass)) {
                if (existing.add(f.getName().toLowerCase())) {
                    db.execSQL("alter table " + table + " add column " + q(f.getName()) + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static ContentValues values(DataSupport bean, boolean changedOnly) {
        ContentValues values = new ContentValues();
        Object empty = changedOnly ? newInstance(bean.getClass()) : null;
        try {
            for (Field f : fields(bean.getClass())) {
                Object value = f.get(bean);
                if (changedOnly && Objects.equals(value, f.get(empty))
                        && (bean.toDefault == null || !bean.toDefault.contains(f.getName()))) {
                    continue;
                }
                String key = q(f.getName());
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(key, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(key, ((Number) value).longValue());
                } else if (value instanceof Date) {
                    values.put(key, ((Date) value).getTime());
                } else if (value instanceof String || value instanceof Character) {
                    values.put(key, value.toString());
                } else {
                    // LitePal keeps fields of other model classes as associations, and generic
                    // collections in tables of their own; this stub writes every such value as one
                    // JSON text column instead.
                    values.put(key, GSON.toJson(value, f.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == String.class) return c.getString(i);
        if (t == char.class || t == Character.class) return c.getString(i).isEmpty() ? null : c.getString(i).charAt(0);
        return GSON.fromJson(c.getString(i), f.getGenericType());
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            // This stub accepts only a constructor without arguments; LitePal picks the
            // constructor with the fewest parameters and passes default values, so a model without
            // a no-argument constructor still loads there.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: " + modelClass.getName() + " needs a constructor without arguments", e);
        }
    }
}
