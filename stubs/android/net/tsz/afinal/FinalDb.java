/*
 * Stand-in for the afinal library's FinalDb: objects in tables of the platform's SQLite, with the
 * calls this app makes. Not afinal's code.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per class, named after the class (dots as underscores). Its columns are the fields
 * the class itself declares of the types String, Date, the primitives and their boxes; the field
 * "id" is the auto-increment key, which a save leaves to the database. Where clauses and orders
 * are SQL as the callers write them.
 */
public class FinalDb {

    private static final String DB_NAME = "afinal.db";
    private static final Map<String, FinalDb> DATABASES = new HashMap<>();
    private static final Set<Class<?>> BASE_TYPES = new HashSet<Class<?>>(Arrays.asList(String.class,
            Date.class, int.class, Integer.class, long.class, Long.class, short.class, Short.class,
            boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class));

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(Context context) {
        db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * The app's default database; every call for the same app gives the same one. isDebug (SQL
     * logging in afinal) is not used.
     */
    public static synchronized FinalDb create(Context context, boolean isDebug) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        FinalDb finalDb = DATABASES.get(path);
        if (finalDb == null) {
            finalDb = new FinalDb(context.getApplicationContext());
            DATABASES.put(path, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        String table = table(entity.getClass());
        db.insert(table, null, values(entity));
    }

    /**
     * Saves each object of the list, all or none.
     */
    public void save(List<?> entities, Class<?> cls) {
        String table = table(cls);
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                db.insert(table, null, values(entity));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> cls) {
        return findAllByWhere(cls, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> cls, String where) {
        return findAllByWhere(cls, where, null);
    }

    public <T> List<T> findAllByWhere(Class<T> cls, String where, String orderBy) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(cls), null, where, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(read(cls, cursor));
            }
        }
        return list;
    }

    public void deleteByWhere(Class<?> cls, String where) {
        db.delete(table(cls), where, null);
    }

    /**
     * Deletes the object's row, found by its "id".
     */
    public void delete(Object entity) {
        try {
            Field id = entity.getClass().getDeclaredField("id");
            id.setAccessible(true);
            db.delete(table(entity.getClass()), "id = ?", new String[] {String.valueOf(id.get(entity))});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteAll(Class<?> cls) {
        db.delete(table(cls), null, null);
    }

    /**
     * The class's table name, creating the table on first use.
     */
    private String table(Class<?> cls) {
        String table = cls.getName().replace('.', '_');
        synchronized (tables) {
            if (tables.add(cls)) {
                // Only a field named "id" becomes the key, and it is always an INTEGER
                // autoincrement column; afinal also takes a field marked with its @Id annotation
                // or named "_id" as the key, and auto-increments only int or Integer keys.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(cls)) {
                    if (!field.getName().equals("id")) sql.append(", ").append(field.getName());
                }
                db.execSQL(sql.append(")").toString());
            }
        }
        return table;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> columns = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && BASE_TYPES.contains(field.getType())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                String name = field.getName();
                Object value = field.get(entity);
                if (name.equals("id")) continue;
                if (value == null) values.putNull(name);
                else if (value instanceof Date) values.put(name, ((Date) value).getTime());
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T read(Class<T> cls, Cursor cursor) {
        try {
            T entity = cls.getDeclaredConstructor().newInstance();
            for (Field field : columns(cls)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> type = field.getType();
                if (type == String.class) field.set(entity, cursor.getString(i));
                else if (type == Date.class) field.set(entity, new Date(cursor.getLong(i)));
                else if (type == boolean.class || type == Boolean.class) field.set(entity, cursor.getInt(i) != 0);
                else if (type == int.class || type == Integer.class) field.set(entity, cursor.getInt(i));
                else if (type == long.class || type == Long.class) field.set(entity, cursor.getLong(i));
                else if (type == short.class || type == Short.class) field.set(entity, cursor.getShort(i));
                else if (type == float.class || type == Float.class) field.set(entity, cursor.getFloat(i));
                else field.set(entity, cursor.getDouble(i));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
