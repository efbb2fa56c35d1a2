/*
 * Writes and reads rows of the compressed_video_stats table through Room's blocking connection
 * helper. The constructor builds one insert adapter holding the INSERT statement and the mapping
 * of a CompressionRecord's sixteen fields to its placeholders. insert runs that adapter in a
 * writable transaction, and getAll reads every row back into new records on a read-only
 * connection. Both calls block the calling thread until the database work ends.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for compressed_video_stats, on Room 2.7's connection API.
 */
public final class CompressionDao {
    public final RoomDatabase database;
    private final EntityInsertAdapter<CompressionRecord> insertAdapter;

    public CompressionDao(int kind, RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<CompressionRecord>() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL instead of 0, while any other id goes in
                // as given; OR ABORT makes a constraint failure abort this statement.
                return "INSERT OR ABORT INTO `compressed_video_stats` (`id`,`original_video_path`,`compressed_video_path`,`timestamp`,`compression_status`,`o_width`,`o_height`,`o_rotation`,`o_bitrate_kbps`,`o_file_size_kB`,`duration_secs`,`c_width`,`c_height`,`c_rotation`,`c_bitrate_kbps`,`c_file_size_kB`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, CompressionRecord entity) {
                // Placeholder indexes are 1-based and must follow the column order of the query
                // above; id is bound first so that nullif sees it.
                statement.bindLong(1, entity.id);
                statement.bindText(2, entity.originalVideoPath);
                statement.bindText(3, entity.compressedVideoPath);
                statement.bindLong(4, entity.timestamp);
                statement.bindLong(5, entity.compressionStatus);
                statement.bindLong(6, entity.oWidth);
                statement.bindLong(7, entity.oHeight);
                statement.bindLong(8, entity.oRotation);
                statement.bindLong(9, entity.oBitrateKbps);
                statement.bindLong(10, entity.oFileSizeKB);
                statement.bindLong(11, entity.durationSecs);
                // The c_width, c_height and c_file_size_kB columns are filled from the unprefixed
                // fields width, height and outputSize.
                statement.bindLong(12, entity.width);
                statement.bindLong(13, entity.height);
                statement.bindLong(14, entity.cRotation);
                statement.bindLong(15, entity.cBitrateKbps);
                statement.bindLong(16, entity.outputSize);
            }
        };
    }

    // Returns the new row id. Must not run on the main thread.
    public long insert(CompressionRecord record) {
        // Arguments are read-only false and in-transaction true; the lambda returns the id that
        // insertAndReturnId gives back.
        return DBUtil.performBlocking(database, false, true, connection -> insertAdapter.insertAndReturnId(connection, record));
    }

    public List<CompressionRecord> getAll() {
        // Read-only and outside a transaction; the whole result is collected into memory before it
        // is returned.
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM compressed_video_stats");
            try {
                List<CompressionRecord> records = new ArrayList<>();
                // step() returns false once the rows run out, so an empty table yields an empty
                // list, not null.
                while (statement.step()) {
                    CompressionRecord record = new CompressionRecord();
                    // Column indexes are looked up by name for every row, and
                    // getColumnIndexOrThrow throws if the table lacks a column.
                    record.id = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id"));
                    record.originalVideoPath = statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_video_path"));
                    record.compressedVideoPath = statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "compressed_video_path"));
                    record.timestamp = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp"));
                    // SQLite integers come back as long and are narrowed to int for status,
                    // dimensions and rotation.
                    record.compressionStatus = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "compression_status"));
                    record.oWidth = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "o_width"));
                    record.oHeight = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "o_height"));
                    record.oRotation = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "o_rotation"));
                    record.oBitrateKbps = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "o_bitrate_kbps"));
                    record.oFileSizeKB = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "o_file_size_kB"));
                    record.durationSecs = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration_secs"));
                    record.width = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "c_width"));
                    record.height = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "c_height"));
                    record.cRotation = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "c_rotation"));
                    record.cBitrateKbps = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "c_bitrate_kbps"));
                    record.outputSize = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "c_file_size_kB"));
                    records.add(record);
                }
                return records;
            } finally {
                statement.close();
            }
        });
    }
}
