/*
 * Connects a camera and a video display to a video-call pipeline, with static state shared by
 * every instance and by the static j* entry points. Camera preview frames land in a four-slot byte
 * ring that jOpenCapture allocates and tryToStartVideoRecording fills; jCaptureVideoData drains
 * one frame per call and converts it to planar YUV420. Incoming data goes to a MediaDecoder
 * through jDisplayVideoData, and MediaCodec_buf converts a planar frame to ARGB and draws it on
 * the decoding view, counting frames for a once-a-second FPS report. The frame size lives in the
 * static vsize, which SRIF_VSIZE_set fills only while its width is 0, and which jCloseCapture or
 * jCloseDisplay clear again.
 */
package ceres.srinterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import ceres.api.SipManager;
import ceres.cminterface.CMInterface;
import ceres.utils.printlog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class SRInterface {

    private static final String THIS_FILE = "SRInterface";
    /**
     * Open camera owned by this instance; null whenever no preview runs, which is how
     * stopVideoRecording knows there is nothing to release.
     */
    private Camera m_Camera;

    /**
     * Allocated lazily by whichever of setDecodingView, jOpenCapture or jOpenDisplay runs first
     * while it is null, and cleared again by both close calls.
     */
    private static Bitmap m_Bitmap = null;
    /**
     * Pixel scratch buffer holding the square of SipManager.VIDEO_MAX_SIZE.width ints;
     * MediaCodec_buf decodes each frame into it before building the bitmap.
     */
    private static int[] m_BMPBUF = null;
    /**
     * Camera index passed to Camera.open; it also selects the branch in decodeYUV420P2, where any
     * value but 1 makes the converter rotate the frame 180 degrees.
     */
    private static int CameraID = 1;
    private CMInterface mCMIF = null;

    /**
     * Screen size in pixels, measured once by the Context constructor.
     */
    private static VideoSize DefaultDisplay = new VideoSize(0, 0);
    private static VideoSize scaleSize = new VideoSize(0, 0);
    private static float scale;
    private static int scaleDpi;

    /**
     * Target of the one-shot JPEG snapshot armed by setPicture; saveView also writes here.
     */
    private static String m_strFilePath = "";
    /**
     * Set by setPicture and cleared by MediaCodec_buf once it has written the snapshot, so each
     * setPicture call yields at most one file.
     */
    private static boolean m_bCameraPic = false;
    /**
     * While false, the preview callback keeps reusing the same ring slot, so jCaptureVideoData
     * never sees new frames.
     */
    private static boolean m_bCameraEnc = false;
    private static int m_iCameraEnc = 0;

    static MediaDecoder m_MediaDecoder;

    /**
     * Native initialisation; the Context constructor calls it before anything else.
     */
    native void SRIF_Initialize();

    public SRInterface() {
        printlog.d(THIS_FILE, "SRInterface Constructor is called... ");
    }

    /**
     * Gathers display metrics and fixes the video size at CIF, unless vsize already holds a size.
     */
    public SRInterface(Context context) {
        printlog.d(THIS_FILE, "SRInterface Constructor is called... ");

        SRIF_Initialize();

        // mCMIF is always null at this point in a new instance, so the interface is created every
        // time; tryToStartVideoRecording reads the frame rate from it.
        if (mCMIF == null) {
            mCMIF = new CMInterface();
        }

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DefaultDisplay.width = size.x;
        DefaultDisplay.height = size.y;
        printlog.d(THIS_FILE, "displayInfo.displayWidth : " + DefaultDisplay.width);
        printlog.d(THIS_FILE, "displayInfo.displayHeight : " + DefaultDisplay.height);

        // Two screen widths get a fixed 3:4 portrait size: 720 gives 720x960 and 480 gives
        // 480x640; any other screen keeps its own size.
        if (DefaultDisplay.width == 720) {
            scaleSize.width = DefaultDisplay.width;
            scaleSize.height = 960;
        } else if (DefaultDisplay.width == 480) {
            scaleSize.width = DefaultDisplay.width;
            scaleSize.height = 640;
        } else {
            scaleSize.width = DefaultDisplay.width;
            scaleSize.height = DefaultDisplay.height;
        }

        scale = context.getResources().getDisplayMetrics().density;
        scaleDpi = context.getResources().getDisplayMetrics().densityDpi;

        printlog.i(THIS_FILE, "displayInfo.scale : " + scale);
        printlog.i(THIS_FILE, "displayInfo.scaleDpi : " + scaleDpi);

        // Has no effect if an earlier call or another instance already set vsize and no close call
        // has reset its width to 0.
        SRIF_VSIZE_set("1"); // 0 : QCIF(176 X 144), 1 : CIF(352 X 288), 2: VGA(640 X 480), 4: SQCIF
        m_MediaDecoder = new MediaDecoder();
    }

    public VideoSize SRIF_DefaultDisplay_get() {
        return DefaultDisplay;
    }

    public int SRIF_DensityDpi_get() {
        return scaleDpi;
    }

    /**
     * Releasing the current camera here means a later tryToStartVideoRecording opens the newly
     * chosen one.
     */
    public void SRIF_CameraID_set(int CameraValue) {
        CameraID = CameraValue;
        stopVideoRecording();
    }

    public int SRIF_CameraID_get() {
        return CameraID;
    }

    /**
     * Ties the camera to the view's surface lifecycle: the camera opens when the surface is
     * created and is released when it is destroyed. Size changes are only logged.
     */
    public final void setEncodingView(SurfaceView sv) {
        SRIF_VSIZE_set("1"); // 0 : QCIF, 1 : CIF, 2: VGA, 4: SQCIF
        SurfaceHolder holder = sv.getHolder();
        // Push-buffer surface type, needed for camera preview on older platform releases.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                printlog.i(THIS_FILE, "surfaceDestroyed...");       
                stopVideoRecording();

                
            }
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                printlog.i(THIS_FILE, "surfaceCreated changed... Encoding...");
                tryToStartVideoRecording(holder);
            }
            
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                printlog.i(THIS_FILE, "surfaceChanged changed... Encoding...");
}
        });
    }
  
    /**
     * Only the first view handed to setDecodingView is kept; it stays bound until jCloseCapture or
     * jCloseDisplay resets it to null.
     */
    public static SurfaceView m_DecodingView = null;
    /**
     * Frame size shared by capture, display and every converter, stored as width x height in
     * pixels; a width of 0 means it is not set yet.
     */
    public static VideoSize vsize = new VideoSize(0, 0);

    public static final class VideoSize {
        public int width;
        public int height;
        
        public VideoSize(){}
        public VideoSize(int w, int h){
            width = w;
            height = h;
        }
    }

    /**
     * Writes vsize directly, bypassing the write-once guard in SRIF_VSIZE_set.
     */
    public void SRIF_VideoSize_set(int Width, int Height){
        vsize.width = Width;
        vsize.height = Height;
    }
    
    public VideoSize SRIF_VideoSize_get(){
        return vsize;
    }

    /**
     * Maps a size code to pixels, but only while vsize.width is 0. Both "0" and "4" give 176x144,
     * "1" gives 352x288 and "2" gives 640x480. Any other code is logged and leaves vsize unset, so
     * a later call can still set it.
     */
    public static void SRIF_VSIZE_set(String videoSize){
        printlog.d(THIS_FILE, "videoSize : " + videoSize);
        if (vsize.width == 0){
            if(videoSize.equals("0")){ //QCIF
                vsize.width = 176;
                vsize.height = 144;
            } else if(videoSize.equals("1")){ //CIF
                vsize.width = 352;
                vsize.height = 288;
            } else if(videoSize.equals("4")){ //SQCIF
                vsize.width = 176;
                vsize.height = 144;
            } else if(videoSize.equals("2")){ //VGA
                vsize.width = 640;
                vsize.height = 480;
            } else {
                printlog.e(THIS_FILE, " Not supported vsize...");
            }
        }else {
            printlog.e(THIS_FILE, " Already set vsize...");
        }
    }

    /**
     * On the first call after start-up or after a close, binds the view and starts the decoder on
     * its surface at a fixed 352x288. Later calls change neither while a view is bound.
     */
    public final void setDecodingView(SurfaceView sv) {
        printlog.e(THIS_FILE, "setRenderSurfaceView is called... : ");

        SRIF_VSIZE_set("1"); // 0 : QCIF, 1 : CIF, 2: VGA, 4: SQCIF

        if (m_Bitmap == null) {
            printlog.e(THIS_FILE, "dddd m_Bitmap is null setDecodingView" + " width " + vsize.width
                    + " height " + vsize.height);
            // The bitmap takes vsize height as its width and vsize width as its height; CIF, for
            // example, gives a 288x352 bitmap.
            m_Bitmap = Bitmap.createBitmap(vsize.height, vsize.width, Bitmap.Config.ARGB_8888);
            m_BMPBUF = new int[SipManager.VIDEO_MAX_SIZE.width * SipManager.VIDEO_MAX_SIZE.width];
        }

        if (m_DecodingView == null) {
            m_DecodingView = sv;
            m_MediaDecoder.start();
            m_MediaDecoder.configure(m_DecodingView.getHolder().getSurface(), 352, 288);
        }
    }

    /**
     * Sets the capture size from the code, then allocates the ring that the camera preview
     * callback writes into. tryToStartVideoRecording needs this done first, because it queues
     * m_RecordBUF[0].
     */
    public static void jOpenCapture(int vSize) {
        printlog.d(THIS_FILE, "bbbb jOpenCapture is called... : " + vSize);
        SRIF_VSIZE_set(Integer.toString(vSize)); //0 : QCIF(176 X 144), 1 : CIF(352 X 288), 2: VGA(640 X 480)

        if (m_Bitmap == null) {
            printlog.e(THIS_FILE, "dddd m_Bitmap is null jOpenCapture");
            m_Bitmap = Bitmap.createBitmap(vsize.height, vsize.width, Bitmap.Config.ARGB_8888);
            m_BMPBUF = new int[SipManager.VIDEO_MAX_SIZE.width * SipManager.VIDEO_MAX_SIZE.width];
        }

        // Four slots, each sized for one 4:2:0 frame of w*h*3/2 bytes; for CIF that is 352*288*3/2
        // = 152064 bytes. The preview size set in tryToStartVideoRecording uses the same vsize, so
        // a frame fits a slot.
        m_cRecordBUF = 4;
        m_RecordBUF = new byte[m_cRecordBUF][vsize.width * vsize.height * 3 / 2];
    }

    /**
     * Resetting vsize.width lets the next SRIF_VSIZE_set call take a new size, and clearing
     * m_DecodingView lets setDecodingView bind again.
     */
    public static void jCloseCapture(int vSize) {
        vsize.width = 0;
        m_DecodingView = null;
        m_Bitmap = null;
    }

    public static int jCaptureVideoData(byte[] wBUF, int size) {
        // Returns the frame size in bytes after copying one frame, or -1 when the reader has
        // caught up with the writer. wBUF must hold w*h*3/2 bytes.
        int sizeRead = -1;

        // read one frame from the ring buffer if the writer is ahead of the reader
        if (0 < (m_iwRecordBUF + m_cRecordBUF - m_irRecordBUF) % m_cRecordBUF) {
            // Pending frames are (w + c - r) % c; with c = 4, w = 1 and r = 3 that is 2. The frame
            // is written in planar form, and advancing r frees the slot.
            sizeRead = vsize.width * vsize.height * 3 / 2;
            decodeYUV420P2(wBUF, m_RecordBUF[m_irRecordBUF], vsize.width, vsize.height);
            m_irRecordBUF = (m_irRecordBUF + 1) % m_cRecordBUF;
        }

        return sizeRead;
    }

    /**
     * Same size set-up as jOpenCapture, but no ring is allocated. It also raises the calling
     * thread to display priority, so it should run on the thread that renders.
     */
    public static void jOpenDisplay(int vSize) {
        SRIF_VSIZE_set(Integer.toString(vSize)); //0 : QCIF(176 X 144), 1 : CIF(352 X 288), 2: VGA(640 X 480)

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        if (m_Bitmap == null) {
            try {
                printlog.e(THIS_FILE, String.format(
                        "dddd m_Bitmap is null jOpenDisplay vsize.height=%d, vsize.width=%d", vsize.height, vsize.width));
                m_Bitmap = Bitmap.createBitmap(vsize.height, vsize.width, Bitmap.Config.ARGB_8888);
                m_BMPBUF = new int[SipManager.VIDEO_MAX_SIZE.width * SipManager.VIDEO_MAX_SIZE.width];
            } catch (Exception e) {
                printlog.e(THIS_FILE, "jOpenDisplay Error", e);
            }
        }
    }

    /**
     * Besides the resets done by jCloseCapture, stops the decoder; a later setDecodingView starts
     * it again, since m_DecodingView is then null.
     */
    public static void jCloseDisplay(int vSize) {
        vsize.width = 0;
        m_DecodingView = null;
        m_Bitmap = null;

        m_MediaDecoder.stop();
    }

    /**
     * fc counts frames drawn by MediaCodec_buf; both the message handler and the FPS thread's
     * posted task read and reset it.
     */
    private static long st2 = 0, et2 = 0, fc = 0;
    /**
     * Message 0 logs the current frame count and resets it; any other message goes to the default
     * handling.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                printlog.i(THIS_FILE, "dt 1sec frame count : " + fc);
                fc = 0;
                break;
            default:
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this SRInterface; the FPS report runs there.
     */
    private Handler mHandler = new Handler();
    private FPSThread mThread;
    private static boolean fps_fg = false;

    /**
     * 1 starts the once-a-second reporter and any other value stops it. Either way the count
     * restarts from 0.
     */
    public void SRIF_FPS_Check(int SRIF_FPS) {
        if (SRIF_FPS == 1) {
            ThreadStart();
            fps_fg = true;
        } else {
            ThreadStop();
            fps_fg = false;
        }
        fc = 0;
    }

    public boolean SRIF_FPS_Stats_get() {
        return fps_fg;
    }

    /**
     * The null check keeps at most one reporter thread per instance.
     */
    private void ThreadStart() {
        if (mThread == null) {
            mThread = new FPSThread(true);
            mThread.start();
        }
    }

    private void ThreadStop() {
        if (mThread != null) {
            mThread.stopThread();
            mThread = null;
        }
    }

    /**
     * Wakes about once a second and posts a task that hands the frame count to the listener and
     * zeroes it, so each report holds roughly the frames of the last second.
     */
    class FPSThread extends Thread {
        private boolean isPlay = false;

        public FPSThread(boolean isPlay) {
            this.isPlay = isPlay;
        }

        /**
         * Flips the flag instead of setting it false, so only the first call after start ends the
         * loop; the thread exits after its current sleep.
         */
        public void stopThread() {
            isPlay = (!isPlay);
        }

        public boolean isPlayThread() {
            return isPlay;
        }

        public void run() {
            super.run();

            while (isPlay) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    printlog.e(THIS_FILE, "FPSThread, Run, Thread.sleep : Error.");
                    e.printStackTrace();
                }

                // The report runs on mHandler's thread, not on this one, so the listener is called
                // from the thread that created the instance.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dispatchVideoStatsCBEvent(fc);
                        printlog.i(THIS_FILE, "dt fc : " + fc);
                        fc = 0;
                    }
                });
            }
        }
    }

    public static interface OnCallbackListener {
        void OnFPSChanged(long fps);
    }

    /**
     * Static, so the listener set through any instance receives the reports of every instance.
     */
    public static OnCallbackListener onVideoStatsCBListener;

    public void setOnVideoStatsCBListener(OnCallbackListener l) {
        onVideoStatsCBListener = l;
    }

    private void dispatchVideoStatsCBEvent(long fps) {
        if (onVideoStatsCBListener != null)
            onVideoStatsCBListener.OnFPSChanged(fps);
    }

    public static class SRQueueInformation {
        public int m_sizeQMin;
        public int m_sizeQMax;
        public int m_sizeQPass;
        public int m_sizeQFill;
    }

    public static class SRElementList {

    }

    /**
     * Takes one planar YUV420 frame at vsize, converts it to an ARGB bitmap and, if setPicture
     * armed it, saves that bitmap once as a JPEG. It then scales the frame onto the whole decoding
     * view and counts it in fc. Any exception is logged and the frame is dropped, uncounted.
     */
    public static void MediaCodec_buf(byte[] m_DATA, int size) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            decodeYUV420P(m_BMPBUF, m_DATA, vsize.width, vsize.height);
            Bitmap image = Bitmap.createBitmap(vsize.width, vsize.height, Bitmap.Config.ARGB_8888);
            image.setPixels(m_BMPBUF, 0, vsize.width, 0, 0, vsize.width, vsize.height);

            // The JPEG is written before the draw, so a failed surface lock still leaves the
            // snapshot on disk.
            if (m_bCameraPic == true) {
                File fileCacheItem = new File(m_strFilePath);
                OutputStream out1 = new FileOutputStream(fileCacheItem);
                image.compress(Bitmap.CompressFormat.JPEG, 100, out1);
                out1.close();

                m_bCameraPic = false;
            }

            SurfaceHolder holder = m_DecodingView.getHolder();
            Surface sf = holder.getSurface();
            Rect rcBMP = new Rect(0, 0, vsize.width, vsize.height);
            // The source rectangle is the frame size and the target is the view size, so
            // drawBitmap stretches the frame to fill the view.
            Rect rcWND = new Rect(0, 0, m_DecodingView.getWidth(), m_DecodingView.getHeight());

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Passing null locks the whole surface; each lock must be paired with
            // unlockCanvasAndPost, which also shows the frame.
            Canvas canvas = sf.lockCanvas(null);
            canvas.drawBitmap(image, rcBMP, rcWND, paint);
            sf.unlockCanvasAndPost(canvas);
            fc++;
        } catch (IllegalArgumentException e) {
            printlog.e(THIS_FILE, "jDisplayVideoData Error1");
            e.printStackTrace();
        } catch (Surface.OutOfResourcesException e) {
            printlog.e(THIS_FILE, "jDisplayVideoData Error2");
            e.printStackTrace();
        } catch (NullPointerException e) {
            printlog.e(THIS_FILE, "jDisplayVideoData Error3");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes a whole buffer to the decoder at offset 0, with presentation time 0 and flags 0; it
     * always returns 0.
     */
    public static int jDisplayVideoData(byte[] m_DATA, int size) {
        m_MediaDecoder.decodeSample(m_DATA, 0, size, 0L, 0);

        return 0;
    }

    /**
     * Arms a single snapshot; the next frame drawn by MediaCodec_buf writes it to strPATH as a
     * JPEG.
     */
    public void setPicture(String strPATH) {
        m_strFilePath = strPATH;
        m_bCameraPic = true;
    }

    public void setEncoding(boolean bSet) {
        m_bCameraEnc = bSet;
    }

    /**
     * Renders the view into a 16-bit RGB_565 bitmap and writes it to m_strFilePath as a PNG. Any
     * failure is logged and ignored.
     */
    private void saveView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

        if (b != null) {
            try {
                File fileCacheItem = new File(m_strFilePath);

                Canvas c = new Canvas(b);
                view.draw(c);

                FileOutputStream fos = new FileOutputStream(fileCacheItem);

                if (fos != null) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    fos.close();
                }
            } catch (Exception e) {
                Log.e("testSaveView", "Exception: " + e.toString());
            }
        }
    }

    /**
     * Returns an ARGB copy of what the view draws into a software canvas. For a SurfaceView,
     * z-order on top is set only for the draw and set to false afterwards, whatever it was before.
     */
    static public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView)view;
            surfaceView.setZOrderOnTop(true);        
            surfaceView.draw(canvas);
            surfaceView.setZOrderOnTop(false);
        } else {
            view.draw(canvas);
        }
        return bitmap;
    }
    
    /**
     * Ring of preview frames. The camera writes the slot at index w, and readers take slots from
     * index r up to w, exclusive.
     */
    private static byte[][] m_RecordBUF = null;
    private static int m_cRecordBUF = 0;
    private static int m_irRecordBUF = 0;
    private static int m_iwRecordBUF = 0;

    byte[] wBUF = null;
    byte[] m_Queue = null;

    /**
     * Opens the camera chosen by CameraID, sets its preview size to vsize and its frame rate to
     * the value from mCMIF, then starts the preview on holder and begins filling the ring.
     * Failures of setPreviewDisplay and startPreview are logged, and the method carries on.
     */
    public void tryToStartVideoRecording(SurfaceHolder holder) {
        Log.v("devuser", "CameraID=" + CameraID);
        m_Camera = android.hardware.Camera.open(CameraID);
        m_Camera.setErrorCallback(new Camera.ErrorCallback() {

            @Override
            public void onError(int error, Camera camera) {
                printlog.e(THIS_FILE, "Camera error : " + error);
            }

        });
        Camera.Parameters m_CameraParams = m_Camera.getParameters();

        printlog.i(THIS_FILE, "m_CameraParams.flatten() : " + m_CameraParams.flatten());

        List<Camera.Size> arSize = m_CameraParams.getSupportedPreviewSizes();
        List<Integer> arfps = m_CameraParams.getSupportedPreviewFrameRates();
        List<Integer> arPF = m_CameraParams.getSupportedPreviewFormats();

        for (Camera.Size size : arSize) {
            printlog.d(THIS_FILE, "cccc size.width : " + size.width);
            printlog.d(THIS_FILE, "cccc size.height : " + size.height);
        }
        for (Integer fps : arfps) {
            printlog.d(THIS_FILE, "cccc fps : " + fps);
        }
        for (Integer PF : arPF) {
            printlog.d(THIS_FILE, "cccc PF : " + PF);
        }

        //0 : QCIF(176 X 144), 1 : CIF(352 X 288), 2: VGA(640 X 480)
        Log.d(THIS_FILE, "vsize.width : " + vsize.width + " vsize.height : " + vsize.height);
        m_CameraParams.setPreviewSize(vsize.width, vsize.height);

        // The frame rate comes from CMInterface as a string, and a non-numeric value throws
        // NumberFormatException here.
        int fps = Integer.parseInt(mCMIF.CERES_VCodec_FrameRate_get());

        m_CameraParams.setPreviewFrameRate(fps);
        Log.d(THIS_FILE, "mCMIF.CERES_VCodec_FrameRate_get()) : " + fps);
        // Vendor parameter: rates of 15 fps or less select cam_mode 0 and higher rates select 1.
        if(fps <= 15) m_CameraParams.set("cam_mode", 0);
        else m_CameraParams.set("cam_mode", 1);    
        
        m_Camera.setDisplayOrientation(0);
        m_Camera.setParameters(m_CameraParams);

        printlog.i(THIS_FILE, "cccc m_CameraParams.getPreviewFormat() : "
                + m_CameraParams.getPreviewFormat());
        printlog.i(THIS_FILE, "cccc m_CameraParams.get(redeye-reduction-values) : "
                + m_CameraParams.get("redeye-reduction-values"));
        printlog.i(THIS_FILE, "cccc m_CameraParams.get(iso-values) : "
                + m_CameraParams.get("iso-values"));
        printlog.i(THIS_FILE, "cccc m_CameraParams.get(preview-frame-rate) : "
                + m_CameraParams.get("preview-frame-rate"));
        printlog.i(THIS_FILE, "cccc m_CameraParams.get(preview-fps-range-values) : "
                + m_CameraParams.get("preview-fps-range-values"));
        printlog.i(THIS_FILE, "cccc m_CameraParams.get(cam_mode) : "
                + m_CameraParams.get("cam_mode"));

        // set the holder as the preview display
        try {
            m_Camera.setPreviewDisplay(holder);
        } catch (Throwable t) { 
            printlog.e(THIS_FILE,  "Exception in Video capture setPreviewDisplay()", t);
        }
        // start the actual preview
        try {
            m_Camera.startPreview();
        } catch (Throwable e) {
            printlog.e(THIS_FILE,  "Can't start camera preview", e);
        }
        // Both indices restart at 0, so the ring starts empty each time a preview starts.
        m_irRecordBUF = 0;
        m_iwRecordBUF = 0;
        // Only one slot is queued at a time; the callback queues the next one after each frame, so
        // the camera always writes to the slot at index w.
        m_Camera.addCallbackBuffer(m_RecordBUF[m_iwRecordBUF]);
        m_Camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // With encoding on, the frame just written at w is kept and w moves on. If w lands
                // on r, the ring is full, so r skips the oldest frame: with c = 4, r = 1 and w =
                // 0, w becomes 1, which equals r, so r becomes 2. At most c - 1 frames wait
                // unread.
                if (m_bCameraEnc == true) {
                    m_iwRecordBUF = (m_iwRecordBUF + 1) % m_cRecordBUF;
                    if (m_irRecordBUF == m_iwRecordBUF) m_irRecordBUF = (m_irRecordBUF + 1) % m_cRecordBUF;
                }
                // With encoding off, w is unchanged and the same slot is queued again, so each
                // frame overwrites the last.
                m_Camera.addCallbackBuffer(m_RecordBUF[m_iwRecordBUF]);
                //// add call back buffer again
            }
        });

    }

    /**
     * Turns a planar frame with V before U into NV21: Y is copied, then V and U bytes are
     * interleaved with V first. For 4x2 pixels, size is 8 and quarter is 2; output bytes 8..11
     * become V0, U0, V1, U1 taken from input 8, 10, 9, 11.
     */
    static byte[] YV12toNV21(final byte[] input, final int width, final int height) {
        final int size = width * height;
        final int quarter = size / 4;
        final int vPosition = size; // This is where V starts
        final int uPosition = size + quarter; // This is where U starts

        final byte[] yuv = new byte[width * height * 3 / 2];
        System.arraycopy(input, 0, yuv, 0, size); // Y is same

        for (int i = 0; i < quarter; i++) {
            yuv[size + i * 2] = input[vPosition + i]; // For NV21, U and V
                                                      // interleave. That is how NV21
                                                      // stores color
                                                      // data.
            yuv[size + i * 2 + 1] = input[uPosition + i]; // So just pick one
                                                          // from each.
        }
        return yuv;
    }

    /**
     * Converts the first inputWidth x inputHeight pixels of the bitmap to NV21. The bitmap is
     * recycled on success, so the caller must not use it afterwards. Returns null on any
     * exception.
     */
    byte[] getNV21(int inputWidth, int inputHeight, Bitmap scaled) {
        try {
            int[] argb = new int[inputWidth * inputHeight];

            scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

            byte[] yuv = encodeYUV420SP(argb, inputWidth, inputHeight);

            scaled.recycle();

            return yuv;
        } catch (Exception e) {
            Log.e("DEV", "[Exception] getNV21(int inputWidth, int inputHeight, Bitmap scaled)");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Integer RGB-to-YUV conversion with BT.601 studio-range coefficients, writing a full Y plane
     * followed by interleaved chroma. Pure white (255, 255, 255) gives Y = ((220*255 + 128) >> 8)
     * + 16 = 235 and V = U = 128.
     */
    byte[] encodeYUV420SP(int[] argb, int width, int height) {
        try {
            final int frameSize = width * height;

            byte[] yuv = new byte[width * height * 3 / 2];
            int Y, U, V;
            int yIndex = 0;
            int uvIndex = frameSize;
            int R, G, B;
            int index = 0;
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {

                    // The alpha byte is masked off and never read.
                    R = (argb[index] & 0xff0000) >> 16;
                    G = (argb[index] & 0xff00) >> 8;
                    B = (argb[index] & 0xff) >> 0;

                    Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                    // V is the red-difference and U the blue-difference; each chroma pair is
                    // written V first, then U, as NV21 has it.
                    V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                    U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;

                    yuv[yIndex++] = (byte)((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                    // Chroma is written once per 2x2 block. index counts pixels across rows, so
                    // with an even width, index % 2 matches column parity and each block takes its
                    // top-left pixel.
                    if (j % 2 == 0 && index % 2 == 0) {
                        yuv[uvIndex++] = (byte)((V < 0) ? 0 : ((V > 255) ? 255 : V));
                        yuv[uvIndex++] = (byte)((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    }
                    index++;
                }
            }
            return yuv;

        } catch (Exception e) {
            Log.e("DEV", "[Exception] encodeYUV420SP(int[] argb, int width, int height)");
            e.printStackTrace();
            return null;
        }
    }

    // decodes and rotates the image clockwise
    public static void decodeYUV420SP(int[] rgb, byte[] yuv420sp, int width, int height) {  
         
        // Reads NV21, with each chroma pair stored V first then U, one pair serving 2x2 pixels.
        // Writes ARGB into an output that must hold width*height ints, laid out height wide and
        // width tall.
        final int frameSize = width * height;
        int rotateYp = 0;
      
        // The chroma row for image row j starts at frameSize + (j/2)*width, so rows 2k and 2k+1
        // share it.
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }
                
                /* Reference.
                 PR = 1.164(Y-16)+1.596(V-128)
                 PG = 1.164(Y-16)-0.813(V-128)-0.391(U-128)
                 PB = 1.164(Y-16)+2.018(U-128)
                 */
                int y1192 = 1192 * y;
                // Fixed point with 10 fractional bits: 1.164*1024 is about 1192, 1.596*1024 about
                // 1634, 0.813 about 833, 0.391 about 400 and 2.018 about 2066.
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);
                
                // 262143 is 2^18 - 1, so after clamping, each channel is an 8-bit value in bits
                // 10..17.
                r = r<0 ? 0 : (r>262143 ? 262143 : r);
                g = g<0 ? 0 : (g>262143 ? 262143 : g);
                b = b<0 ? 0 : (b>262143 ? 262143 : b);
                
                //rot       
                rotateYp = (width - i - 1)*height + j;
                
                // The shifts move bits 10..17 of r, g and b into bytes 2, 1 and 0 of an opaque
                // pixel. The index (width - i - 1)*height + j sends source pixel (i, j) to row
                // width-1-i, column j; at CIF, pixel (0, 0) lands at 351*288 = 101088.
                rgb[rotateYp] = 0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }
    
    /**
     * Applies no colour conversion: 127 is added to each signed byte, and Y, U and V are packed
     * straight into the red, green and blue positions.
     */
    public static void decodeYUV420SP1(int[] rgb, byte[] yuv420sp, int width, int height) { 
        final int frameSize = width * height;

        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = yuv420sp[yp] + 127;
                
                if ((i & 1) == 0) {
                    v = yuv420sp[uvp++] + 127;
                    u = yuv420sp[uvp++] + 127;
                }
              
                rgb[yp] = 0xff000000 + (y << 16) | (u << 8) | v;             
            }
        }
    }
      
    /**
     * Converts a planar frame at width x height to ARGB in the same pixel order, using the same
     * fixed-point maths as decodeYUV420SP. MediaCodec_buf renders with it.
     */
    public static void decodeYUV420P(int[] rgb, byte[] yuv420sp, int width, int height) {  
      
        final int frameSize = width * height;
        int rotateYp = 0;
      
        for (int j = 0, yp = 0; j < height; j++) {
            int u = 0, v = 0;
            // Planar layout: a U plane of frameSize/4 bytes at frameSize, the V plane at
            // frameSize*5/4, each width/2 bytes a row; one U and V sample serves 2 x 2 pixels.
            int up = frameSize + (j >> 1) * (width >> 1);
            // For CIF, frameSize is 101376, so U starts at 101376 and V at 126720; row 3 reads
            // chroma row 1, that is 176 bytes into each plane.
            int vp = frameSize/4 *5 + (j >> 1) * (width >> 1);
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[vp++]) - 128;
                    u = (0xff & yuv420sp[up++]) - 128;
                }
                
                /* Reference.
                 PR = 1.164(Y-16)+1.596(V-128)
                 PG = 1.164(Y-16)-0.813(V-128)-0.391(U-128)
                 PB = 1.164(Y-16)+2.018(U-128)
                 */
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);
                
                r = r<0 ? 0 : (r>262143 ? 262143 : r);
                g = g<0 ? 0 : (g>262143 ? 262143 : g);
                b = b<0 ? 0 : (b>262143 ? 262143 : b);
                
                // no rotation
                rotateYp = yp;
                
                rgb[rotateYp] = 0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    /**
     * Same as decodeYUV420SP, including NV21 chroma order, but with no rotation: output index
     * equals input index.
     */
    public static void decodeYUV420SP3(int[] rgba, byte[] yuv420sp, int width, int height) {

        final int frameSize = width * height;
      
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }
                
                /* Reference.
                 PR = 1.164(Y-16)+1.596(V-128)
                 PG = 1.164(Y-16)-0.813(V-128)-0.391(U-128)
                 PB = 1.164(Y-16)+2.018(U-128)
                 */
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);
                
                r = r<0 ? 0 : (r>262143 ? 262143 : r);
                g = g<0 ? 0 : (g>262143 ? 262143 : g);
                b = b<0 ? 0 : (b>262143 ? 262143 : b);
                
                rgba[yp] = 0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }
    
    /**
     * Differs from decodeYUV420SP3 only in chroma order, reading U before V in each pair, and in
     * clamping through Math.min and Math.max.
     */
    public static void decodeYUV420SP4(int[] rgba, byte[] yuv420sp, int width, int height) {

        final int frameSize = width * height;
      
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                if ((i & 1) == 0) {
                    u = (0xff & yuv420sp[uvp++])-128;
                    v = (0xff & yuv420sp[uvp++])-128;
                }
                
                /* Reference.
                 PR = 1.164(Y-16)+1.596(V-128)
                 PG = 1.164(Y-16)-0.813(V-128)-0.391(U-128)
                 PB = 1.164(Y-16)+2.018(U-128)
                 */
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);
                
                r = Math.max(0, Math.min(r, 262143));
                g = Math.max(0, Math.min(g, 262143));
                b = Math.max(0, Math.min(b, 262143));
                
                rgba[yp] = 0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }
      
    /**
     * Checks sizes before writing anything: the output needs width*height ints and the input
     * width*height*3/2 bytes. Otherwise it throws and leaves the output untouched. It uses float
     * maths rounded to the nearest integer.
     */
    public static void decodeYUV420SP2(int[] buffer, byte[] fg, int width, int height)
            throws NullPointerException, IllegalArgumentException {

        final int sz = width * height;

        if (buffer == null)
            throw new NullPointerException("buffer out is null");
        if (buffer.length < sz)
            throw new IllegalArgumentException("buffer out size " + buffer.length
                    + " < minimum " + sz);
        if (fg == null)
            throw new NullPointerException("buffer 'fg' is null");
        if (fg.length < sz * 3 / 2)
            throw new IllegalArgumentException("buffer fg size " + fg.length + " < minimum "
                    + sz * 3 / 2);
        int i, j;
        int Y, Cr = 0, Cb = 0;

        final int frameSize = width * height;

        for (j = 0; j < height; j++) {
            for (i = 0; i < width; i++) {
                // Y below 16 is raised to 16, so the luma term is never negative.
                Y = fg[i + j * width] & 0xFF;

                // (i & ~1) rounds the column down to even, so both pixels of a pair read the same
                // two chroma bytes. The byte at the even offset is named Cr and the byte at the
                // odd offset Cb, and the formulas below use them under these names.
                Cr = fg[frameSize + (j >> 1) * width + (i & ~1) + 0] & 0xFF;
                Cb = fg[frameSize + (j >> 1) * width + (i & ~1) + 1] & 0xFF;

                Y = (Y < 16) ? 16 : Y;

                int r = Math.round(1.164f * (Y - 16) + 1.596f * (Cb - 128));
                int g = Math.round(1.164f * (Y - 16) - 0.813f * (Cb - 128) - 0.391f * (Cr - 128));
                int b = Math.round(1.164f * (Y - 16) + 2.018f * (Cr - 128));

                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);

                // Packs b into byte 2 and r into byte 0, with alpha fixed at 0xff.
                buffer[i + j * width] = 0xff000000 + (b << 16) + (g << 8) + r;
            }
        }
    }
       
    // converts semi-planar (interleaved chroma) YUV420 into planar YUV420; rotates 180 degrees unless CameraID is 1
    static public void decodeYUV420P2(byte[] buff_YUV420P, byte[] buff_YUV, int width, int height) {
        // Output must hold frameSize*3/2 bytes: Y, then a U plane of frameSize/4 bytes at
        // frameSize, then a V plane at frameSize*5/4.
        int frameSize = width * height;
        int v = frameSize/4;
        int up = frameSize;
        int vp = frameSize/4 *5;
        
        // With CameraID 1, Y is copied as is, the odd byte of each chroma pair goes to the U plane
        // and the even byte to the V plane. For 4x2 pixels: out[8] = in[9], out[10] = in[8],
        // out[9] = in[11] and out[11] = in[10].
        if(CameraID == 1) {
        System.arraycopy(buff_YUV, 0, buff_YUV420P, 0, frameSize);
        for(int i=0;i<v;i++) {
            buff_YUV420P[up+i] = buff_YUV[up+i*2+1];
            buff_YUV420P[vp+i] = buff_YUV[up+i*2];
        }
        }else {
        	// Any other camera turns the frame 180 degrees: Y is reversed byte by byte, and each
        	// chroma plane is filled from its end, so pair i lands at v-i-1.
        	for(int i=0;i<frameSize;i++) {
        		buff_YUV420P[i]= buff_YUV[frameSize-i-1];
        	}
        	for(int i=0;i<v;i++) {
                buff_YUV420P[up+(v-i-1)] = buff_YUV[up+i*2+1];
                buff_YUV420P[vp+(v-i-1)] = buff_YUV[up+i*2];
            }
        }
    }

    /**
     * Safe to call repeatedly: the camera is released only while one is open. The preview callback
     * is removed before the preview stops, so no further frame touches the ring.
     */
    public void stopVideoRecording() {
        if (m_Camera != null) {
            m_Camera.setPreviewCallbackWithBuffer(null);
            m_Camera.stopPreview();
            m_Camera.release();
            m_Camera = null;
        }
    }

}
