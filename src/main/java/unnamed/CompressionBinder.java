package unnamed;

import android.os.Binder;

import com.talrator.hritik.video.compressor.service.CompressionService;

/**
 * Returned from CompressionService.onBind; the progress screen reads the running service from it.
 */
public final class CompressionBinder extends Binder {
    public final CompressionService service;

    public CompressionBinder(CompressionService service) {
        this.service = service;
    }
}
