package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.talrator.hritik.video.compressor.database.AppDatabase;

/**
 * The app's single stats database, opened on first use (Room finds AppDatabase_Impl by name).
 */
public final class DatabaseProvider {
    private DatabaseProvider() {
    }

    public static synchronized AppDatabase getDatabase(Context context) {
        if (AppDatabase.instance == null) {
            AppDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "compressed_video_stats.db").build();
        }
        return AppDatabase.instance;
    }
}
