package m.framework.ui.widget.asyncview;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络流在数据未到达时skip可能返回0，BitmapFactory会因此解码失败；这里改为读取一个字节继续跳过
 */
final class StreamWrapper extends FilterInputStream {

    StreamWrapper(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0L;
        while (skipped < n) {
            long count = in.skip(n - skipped);
            // A 0 from skip does not mean end of stream. Reading one byte decides: -1 ends the
            // skip early, otherwise that byte counts as skipped.
            if (count == 0L) {
                if (read() < 0) {
                    break;
                }
                count = 1L;
            }
            skipped += count;
        }
        // This is less than n only when the stream ended first.
        return skipped;
    }
}
