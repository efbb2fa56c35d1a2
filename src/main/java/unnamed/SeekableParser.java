package unnamed;

import com.google.android.gms.internal.ads.zzbo;
import com.google.android.gms.internal.ads.zzek;

public abstract class SeekableParser {
    public final Object lock;
    public Object buffer;
    public Object pending;
    public Object tracks;
    public Object cache;
    public long lastTimeUs;
    public long position;
    public long dataSize;
    public long frameOffset;
    public boolean seeking;
    public int state;
    public boolean endOfStream;
    public int subState;

    public SeekableParser(int i) {
        switch (i) {
            case 1:
                this.lock = new PacketReader(1);
                this.buffer = new SetupHolder('\u0000', 23);
                return;
            default:
                this.lock = new PacketReader(0);
                this.buffer = new ServiceHelper(20, false);
                return;
        }
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public abstract long readTimestamp(ParsableBytes parsableBytes);

    public abstract boolean readSegment(ParsableBytes parsableBytes, long j, ServiceHelper holder) throws ContainerParseException;

    public void resetState(boolean z) {
        if (z) {
            this.buffer = new ServiceHelper(20, false);
            this.dataSize = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }
        lastTimeUs = -1;
        position = 0;
    }

    public abstract long readFrameLength(zzek data);

    public void resetDecodingState(boolean reset) {
        if (reset) {
            this.buffer = new SetupHolder('\u0000', 23);
            this.dataSize = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }
        lastTimeUs = -1;
        position = 0;
    }

    public abstract boolean readFrame(zzek data, long j, SetupHolder setup) throws zzbo;

    public void seekTo(long timeUs) {
        this.position = timeUs;
    }
}
