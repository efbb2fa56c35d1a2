package unnamed;

import com.talrator.hritik.video.compressor.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room schema delegate for the compressed_video_stats table at schema version 7.
 */
public final class VideoStatsDatabaseCallback extends SchemaDelegate {
    public final AppDatabase_Impl database;

    public VideoStatsDatabaseCallback(AppDatabase_Impl database) {
        // The first hash must equal the one written to room_master_table in createAllTables. Any
        // change to the table needs a new hash, a matching insert and a higher version.
        super(7, "1053646dd1e8a1bea52aa9d24613a96a", "0295cbee8445ea3855405dc6210e7437");
        this.database = database;
    }

    @Override
    public final void createAllTables(SqlDatabase host) {
        // The columns here must match validateMigration exactly in name, type and NOT NULL.
        // Otherwise validation of an upgraded database fails.
        SqlRunner.execSql(host, "CREATE TABLE IF NOT EXISTS `compressed_video_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_video_path` TEXT NOT NULL, `compressed_video_path` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `compression_status` INTEGER NOT NULL, `o_width` INTEGER NOT NULL, `o_height` INTEGER NOT NULL, `o_rotation` INTEGER NOT NULL, `o_bitrate_kbps` INTEGER NOT NULL, `o_file_size_kB` INTEGER NOT NULL, `duration_secs` INTEGER NOT NULL, `c_width` INTEGER NOT NULL, `c_height` INTEGER NOT NULL, `c_rotation` INTEGER NOT NULL, `c_bitrate_kbps` INTEGER NOT NULL, `c_file_size_kB` INTEGER NOT NULL)");
        SqlRunner.execSql(host, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is a fixed key. INSERT OR REPLACE keeps one row holding the identity hash, even
        // if this runs again.
        SqlRunner.execSql(host, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1053646dd1e8a1bea52aa9d24613a96a')");
    }

    @Override
    public final void dropAllTables(SqlDatabase host) {
        // Only the stats table is dropped. room_master_table is left for createAllTables to
        // overwrite.
        SqlRunner.execSql(host, "DROP TABLE IF EXISTS `compressed_video_stats`");
    }

    @Override
    public final void onCreate(SqlDatabase host) {}

    @Override
    public final void onOpen(SqlDatabase host) {
        // Each opened connection is handed to the invalidation tracker.
        database.initInvalidationTracker(host);
    }

    @Override
    public final void onPreMigrate(SqlDatabase host) {}

    @Override
    public final void onPostMigrate(SqlDatabase host) {
        // FTS sync triggers are dropped after every migration.
        DatabaseTriggers.dropFtsSyncTriggers(host);
    }

    @Override
    public final ValidationResult validateMigration(SqlDatabase host) {
        // Expected schema for the 16 columns. It must mirror the CREATE statement, and only id is
        // marked with 1 in the first argument.
        HashMap columns = new HashMap<>(16);
        columns.put("id", new TableColumn(1, 1, "id", "INTEGER", null, true));
        columns.put("original_video_path", new TableColumn(0, 1, "original_video_path", "TEXT", null, true));
        columns.put("compressed_video_path", new TableColumn(0, 1, "compressed_video_path", "TEXT", null, true));
        columns.put("timestamp", new TableColumn(0, 1, "timestamp", "INTEGER", null, true));
        columns.put("compression_status", new TableColumn(0, 1, "compression_status", "INTEGER", null, true));
        columns.put("o_width", new TableColumn(0, 1, "o_width", "INTEGER", null, true));
        columns.put("o_height", new TableColumn(0, 1, "o_height", "INTEGER", null, true));
        columns.put("o_rotation", new TableColumn(0, 1, "o_rotation", "INTEGER", null, true));
        columns.put("o_bitrate_kbps", new TableColumn(0, 1, "o_bitrate_kbps", "INTEGER", null, true));
        columns.put("o_file_size_kB", new TableColumn(0, 1, "o_file_size_kB", "INTEGER", null, true));
        columns.put("duration_secs", new TableColumn(0, 1, "duration_secs", "INTEGER", null, true));
        columns.put("c_width", new TableColumn(0, 1, "c_width", "INTEGER", null, true));
        columns.put("c_height", new TableColumn(0, 1, "c_height", "INTEGER", null, true));
        columns.put("c_rotation", new TableColumn(0, 1, "c_rotation", "INTEGER", null, true));
        columns.put("c_bitrate_kbps", new TableColumn(0, 1, "c_bitrate_kbps", "INTEGER", null, true));
        columns.put("c_file_size_kB", new TableColumn(0, 1, "c_file_size_kB", "INTEGER", null, true));
        // No foreign keys or indices are expected. Adding one to the table needs a matching entry
        // here.
        HashSet foreignKeys = new HashSet<>(0);
        HashSet indices = new HashSet<>(0);
        TableSchema expected = new TableSchema("compressed_video_stats", columns, foreignKeys, indices);
        TableSchema found = Analytics.readTableSchema(host, "compressed_video_stats");
        // Any difference fails validation, and the message carries both schemas.
        if (!expected.equals(found)) {
            return new ValidationResult("compressed_video_stats(com.talrator.hritik.video.compressor.database.entity.CompressedVideoStats).\n Expected:\n" + expected + "\n Found:\n" + found, false);
        }
        return new ValidationResult(null, true);
    }
}
