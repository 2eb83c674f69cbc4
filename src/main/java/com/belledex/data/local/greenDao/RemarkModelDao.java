/*
 * Maps RemarkModel objects to rows of a four-column table: an autoincrement id, then customerId,
 * markCustomerId and remark as text. Writes go through bindValues, which fills statement slots 1
 * to 4 in column order and leaves null fields unbound. Reads go through readEntity, which maps
 * cursor columns starting at an offset back into fields. After an insert, updateKeyAfterInsert
 * writes the new row id into the entity so later updates and deletes find its row.
 */
package com.belledex.data.local.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belledex.data.local.model.RemarkModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMARK_MODEL", in the shape greenDAO's generator gives.
 * A row is unique per (customerId, markCustomerId), so insertOrReplace of a remark for the same
 * pair replaces the old row instead of adding a second one.
 */
public class RemarkModelDao extends AbstractDao<RemarkModel, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REMARK_MODEL";

    /**
     * Properties of entity RemarkModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used as the cursor offset in readEntity.
         * The true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property MarkCustomerId = new Property(2, String.class, "markCustomerId", false, "MARK_CUSTOMER_ID");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
    }

    public RemarkModelDao(DaoConfig config) {
        super(config);
    }

    public RemarkModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statement skip creation if they
        // already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The index on (CUSTOMER_ID, MARK_CUSTOMER_ID) is created after the table because it needs
        // the table. A plain insert of a second row with the same pair fails. SQLite treats NULLs
        // as distinct in a unique index, so two rows with a null customerId and the same
        // markCustomerId do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"REMARK_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"MARK_CUSTOMER_ID\" TEXT," + // 2: markCustomerId
                "\"REMARK\" TEXT);"); // 3: remark
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_REMARK_MODEL_CUSTOMER_ID_MARK_CUSTOMER_ID ON \"REMARK_MODEL\"" +
                " (\"CUSTOMER_ID\" ASC,\"MARK_CUSTOMER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops only the table. SQLite removes the table's index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMARK_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemarkModel entity) {
        // The statement is reused between entities. Without the clear, a field that is null now
        // would keep the previous entity's bound value.
        stmt.clearBindings();

        // A null id stays unbound, which SQLite reads as NULL, so the AUTOINCREMENT key assigns a
        // new id. A set id is written as is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String markCustomerId = entity.getMarkCustomerId();
        if (markCustomerId != null) {
            stmt.bindString(3, markCustomerId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
    }

    /**
     * Binds the same values in the same slots as the DatabaseStatement version, for the platform
     * SQLiteStatement. Both must keep the column order of createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemarkModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String markCustomerId = entity.getMarkCustomerId();
        if (markCustomerId != null) {
            stmt.bindString(3, markCustomerId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is at offset + 0. The offset lets an entity be read from a cursor whose columns
        // do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RemarkModel readEntity(Cursor cursor, int offset) {
        RemarkModel entity = new RemarkModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // markCustomerId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemarkModel entity, int offset) {
        // Fills an existing object in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMarkCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RemarkModel entity, long rowId) {
        // The row id is the INTEGER PRIMARY KEY here. For example, the first insert into a fresh
        // table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RemarkModel entity) {
        // Returns null for a null entity rather than throwing. hasKey below needs a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RemarkModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
