/*
 * Room open delegate for schema version 7 of a database with one table, compressed_video_stats.
 * createAllTables builds that table plus Room's master table and stores the identity hash there,
 * while dropAllTables removes only the data table. onOpen hands the connection to the database's
 * invalidation tracker, and onValidateSchema compares the live table against an expected TableInfo
 * built from the entity definition.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.talrator.hritik.video.compressor.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class VideoStatsDatabaseCallback extends RoomOpenDelegate {
    public final AppDatabase_Impl database;

    public VideoStatsDatabaseCallback(AppDatabase_Impl database) {
        // Arguments are the schema version, the identity hash, and the legacy identity hash; the
        // first hash must stay identical to the one inserted in createAllTables.
        super(7, "1053646dd1e8a1bea52aa9d24613a96a", "022bae0291c92e74828779f84f23f7fe");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection host) {
        SQLite.execSQL(host, "CREATE TABLE IF NOT EXISTS `compressed_video_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_video_path` TEXT NOT NULL, `compressed_video_path` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `compression_status` INTEGER NOT NULL, `o_width` INTEGER NOT NULL, `o_height` INTEGER NOT NULL, `o_rotation` INTEGER NOT NULL, `o_bitrate_kbps` INTEGER NOT NULL, `o_file_size_kB` INTEGER NOT NULL, `duration_secs` INTEGER NOT NULL, `c_width` INTEGER NOT NULL, `c_height` INTEGER NOT NULL, `c_rotation` INTEGER NOT NULL, `c_bitrate_kbps` INTEGER NOT NULL, `c_file_size_kB` INTEGER NOT NULL)");
        // Room reads the stored identity hash from row id 42 of this table when opening, to detect
        // schema changes.
        SQLite.execSQL(host, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(host, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1053646dd1e8a1bea52aa9d24613a96a')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection host) {
        // The master table is left in place; only the data table is dropped.
        SQLite.execSQL(host, "DROP TABLE IF EXISTS `compressed_video_stats`");
    }

    @Override
    public final void onCreate(SQLiteConnection host) {}

    @Override
    public final void onOpen(SQLiteConnection host) {
        database.initInvalidationTracker(host);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection host) {}

    @Override
    public final void onPostMigrate(SQLiteConnection host) {
        // Removes full-text-search sync triggers after a migration; this schema defines no FTS
        // tables of its own.
        DBUtil.dropFtsSyncTriggers(host);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection host) {
        // Column arguments are the name, SQL type, not-null flag, position in the primary key (1
        // for id, 0 otherwise), default value, and a final 1 marking the column as defined from
        // the entity.
        HashMap columns = new HashMap<>(16);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("original_video_path", new TableInfo.Column("original_video_path", "TEXT", true, 0, null, 1));
        columns.put("compressed_video_path", new TableInfo.Column("compressed_video_path", "TEXT", true, 0, null, 1));
        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        columns.put("compression_status", new TableInfo.Column("compression_status", "INTEGER", true, 0, null, 1));
        columns.put("o_width", new TableInfo.Column("o_width", "INTEGER", true, 0, null, 1));
        columns.put("o_height", new TableInfo.Column("o_height", "INTEGER", true, 0, null, 1));
        columns.put("o_rotation", new TableInfo.Column("o_rotation", "INTEGER", true, 0, null, 1));
        columns.put("o_bitrate_kbps", new TableInfo.Column("o_bitrate_kbps", "INTEGER", true, 0, null, 1));
        columns.put("o_file_size_kB", new TableInfo.Column("o_file_size_kB", "INTEGER", true, 0, null, 1));
        columns.put("duration_secs", new TableInfo.Column("duration_secs", "INTEGER", true, 0, null, 1));
        columns.put("c_width", new TableInfo.Column("c_width", "INTEGER", true, 0, null, 1));
        columns.put("c_height", new TableInfo.Column("c_height", "INTEGER", true, 0, null, 1));
        columns.put("c_rotation", new TableInfo.Column("c_rotation", "INTEGER", true, 0, null, 1));
        columns.put("c_bitrate_kbps", new TableInfo.Column("c_bitrate_kbps", "INTEGER", true, 0, null, 1));
        columns.put("c_file_size_kB", new TableInfo.Column("c_file_size_kB", "INTEGER", true, 0, null, 1));
        // Empty sets because the entity declares no foreign keys or indices.
        HashSet foreignKeys = new HashSet<>(0);
        HashSet indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("compressed_video_stats", columns, foreignKeys, indices);
        TableInfo found = TableInfo.read(host, "compressed_video_stats");
        // A mismatch returns an invalid result whose message lists both the expected and the found
        // table description.
        if (!expected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, "compressed_video_stats(com.talrator.hritik.video.compressor.database.entity.CompressedVideoStats).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
