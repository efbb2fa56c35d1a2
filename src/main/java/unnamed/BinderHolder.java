package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

/**
 * The progress screen's connection to CompressionService (kind 0, target the
 * CompressionStatsFragment). Once bound, the fragment keeps the service and the service reports
 * to the fragment's progressUpdater.
 */
public final class BinderHolder implements ServiceConnection {
    public final int kind;
    public final Object target;

    public BinderHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        CompressionStatsFragment fragment = (CompressionStatsFragment) this.target;
        CompressionService service = ((CompressionBinder) binder).service;
        fragment.compressionService = service;
        service.progressUpdater = fragment.progressUpdater;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CompressionStatsFragment fragment = (CompressionStatsFragment) this.target;
        fragment.compressionService = null;
    }
}
