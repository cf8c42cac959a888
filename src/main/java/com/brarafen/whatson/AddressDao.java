/*
 * Maps Address objects to rows of the ADDRESS SQLite table for greenDAO's AbstractDao, keyed by
 * the placeId string. Writes go through the two bindValues overloads, which fill statement slots 1
 * to 5 in column order. Reads go through readKey and the two readEntity methods, which take
 * columns at offset plus 0 to 4 in that same order. The ordinals in Properties, the CREATE TABLE
 * column order, the bind slots and the cursor offsets must all stay aligned, so adding or moving a
 * field means changing all of them together.
 */
package com.brarafen.whatson;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brarafen.whatson.data.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AddressDao extends AbstractDao<Address, String> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Each Property gives its ordinal, Java type, field name, primary-key flag and column name;
     * placeId is the only one flagged as primary key.
     */
    public static class Properties {
        public final static Property placeId = new Property(0, String.class, "placeId", true, "PLACE_ID");
        public final static Property lat = new Property(1, Double.class, "lat", false, "LAT");
        public final static Property lng = new Property(2, Double.class, "lng", false, "LNG");
        /**
         * savedTime uses primitive long, so it has no null case: it is always bound and always
         * read without an isNull check, matching the NOT NULL column.
         */
        public final static Property savedTime = new Property(3, long.class, "savedTime", false, "SAVED_TIME");
        public final static Property title = new Property(4, String.class, "title", false, "TITLE");
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true the statement reads CREATE TABLE IF NOT EXISTS, so a second call on an
        // existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" +
                "\"PLACE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: placeId
                "\"LAT\" REAL," + // 1: lat
                "\"LNG\" REAL," + // 2: lng
                "\"SAVED_TIME\" INTEGER NOT NULL ," + // 3: savedTime
                "\"TITLE\" TEXT);"); // 4: title
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // A null field skips its bind, so clearing first stops a slot from keeping a value bound
        // earlier on the same statement; after clearing, a skipped slot is SQL NULL.
        stmt.clearBindings();
 
        String placeId = entity.getPlaceId();
        // A null placeId leaves slot 1 NULL, which the NOT NULL primary key column rejects on
        // insert.
        if (placeId != null) {
            stmt.bindString(1, placeId);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(3, lng);
        }
        stmt.bindLong(4, entity.getSavedTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must be kept identical
        // slot for slot.
        stmt.clearBindings();
 
        String placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindString(1, placeId);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(3, lng);
        }
        stmt.bindLong(4, entity.getSavedTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts every column read, so column i of this table is read at offset + i; the
        // key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so a NULL lat, lng or title comes back as
        // null rather than as a number or text.
        Address entity = new Address(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // placeId
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // lat
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lng
            cursor.getLong(offset + 3), // savedTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // title
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        entity.setPlaceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLng(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setSavedTime(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Address entity, long rowId) {
        // The key is the placeId string itself, so the SQLite rowId from the insert is not used
        // and the entity's own key is returned unchanged.
        return entity.getPlaceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Address entity) {
        if(entity != null) {
            return entity.getPlaceId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(Address entity) {
        // An entity whose placeId is null counts as having no key.
        return entity.getPlaceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write an Address back to its row by placeId.
        return true;
    }

}
