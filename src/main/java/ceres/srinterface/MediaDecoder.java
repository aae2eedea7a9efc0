package ceres.srinterface;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import ceres.utils.printlog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 decoder for the received video. Each decoded frame goes as bytes to
 * SRInterface.MediaCodec_buf, which draws it on the decoding view and saves the picture.
 */
public class MediaDecoder {

    private static final String THIS_FILE = "MediaDecoder";
    private static final String MIME_TYPE = "video/avc";
    private static final long TIMEOUT_US = 10000;

    private MediaCodec m_Codec;

    public void start() {
        try {
            m_Codec = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            printlog.e(THIS_FILE, "createDecoderByType failed", e);
        }
    }

    public void configure(Surface surface, int width, int height) {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // The codec gets no surface: MediaCodec_buf draws each frame on it.
        m_Codec.configure(format, null, null, 0);
        m_Codec.start();
    }

    public void decodeSample(byte[] data, int offset, int size, long presentationTimeUs, int flags) {
        int inIndex = m_Codec.dequeueInputBuffer(TIMEOUT_US);
        if (inIndex >= 0) {
            ByteBuffer input = m_Codec.getInputBuffer(inIndex);
            input.clear();
            input.put(data, offset, size);
            m_Codec.queueInputBuffer(inIndex, 0, size, presentationTimeUs, flags);
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outIndex;
        while ((outIndex = m_Codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            // A negative index other than INFO_TRY_AGAIN_LATER tells of a format change.
            if (outIndex < 0) continue;
            ByteBuffer output = m_Codec.getOutputBuffer(outIndex);
            byte[] frame = new byte[info.size];
            output.position(info.offset);
            output.get(frame);
            m_Codec.releaseOutputBuffer(outIndex, false);
            SRInterface.MediaCodec_buf(frame, info.size);
        }
    }

    public void stop() {
        if (m_Codec != null) {
            m_Codec.stop();
            m_Codec.release();
            m_Codec = null;
        }
    }
}
