/*
 * Connects a native media library to Android audio. The Context constructor sets the 8 kHz 16-bit
 * mono format statics, initializes the native side and creates the shared PCMSetting, and thin
 * wrappers pass loopback, delay, jitter and metrics requests to native methods. On the audio path,
 * jOpenRec starts a PCMRecord thread that moves microphone data into a PCMQueue ring buffer, which
 * jReadPcmData drains. jOpenPlay starts a PCMTrack thread that plays, through an AudioTrack, a
 * queue that jWritePcmData fills. Delay and jitter results are logged and dispatched to
 * CMInterface, as are network metrics, which go once per second from a background thread while
 * NPMetrics(1) is in effect.
 */
package ceres.pcminterface;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;

import ceres.api.SipManager;
import ceres.cminterface.CMInterface;
import ceres.cminterface.NPMetrics;
import ceres.utils.printlog;

public class PCMInterface {
	private static final String THIS_FILE = "PcmInterface";
	
	private static CMInterface  m_CMIF;

	/**
	 * Native entry points; each Java wrapper below passes its arguments through and returns the
	 * native result unchanged.
	 */
	native void PCMIF_Initialize();
	static native int PCMIF_SetAECParams();
	native int PCMIF_LoopbackConnect(int CallType, int AcodecNum, int VcodecNum, int Ptime, int CIFMode, int fps);
	native int PCMIF_LoopbackDisconnect(int CallType);
	static native int PCMIF_AECDelayCheck(int start);
	static native int PCMIF_SystemDelay_set();
	static native int PCMIF_JBVCheck(int start);
	static native int PCMIF_NPMetrics(int start);
	static native void PCMIF_Close();
    static native void PCMIF_GetJavaVM();
	
	static native void PCMIF_GetData();
	public static native boolean PCMIF_OnMediaStart(int id, int i);
	public static native boolean PCMIF_OnMediaStop(int id, int i);
	public static native void MMIF_IsVideoReady(int i);
	
	
    /**
     * These getters return 0 until the Context constructor has set 8000 Hz, 16-bit PCM and mono.
     */
    public static int getFrequency() {
		return frequency;
	}
	public static int getAudioEncoding() {
		return audioEncoding;
	}
	public static int getChannelConfiguration() {
		return channelConfiguration;
	}
	
	public static int SetAECParams () { return PCMIF_SetAECParams(); }
	
    public int PCMI_LoopbackConnect(int CallType, int AcodecNum, int VcodecNum, int Ptime, int CIFMode, int fps){
    	return PCMIF_LoopbackConnect(CallType, AcodecNum, VcodecNum, Ptime, CIFMode, fps);
    }
    
    public int PCMI_LoopbackDisconnect(int CallType) {
    	return PCMIF_LoopbackDisconnect(CallType);
    }
    
    public int AECDelayCheck (int start) {
    	return PCMIF_AECDelayCheck (start);
    }
    
    public int SystemDelay_set () {
    	return PCMIF_SystemDelay_set ();
    }
    
    public int JBVCheck (int start) {
    	return PCMIF_JBVCheck (start);
    }

    /**
     * The reporting thread is started or stopped before the native call. Any value other than 1
     * stops it, and a repeated 1 keeps the single running thread because ThreadStart does nothing
     * while one exists.
     */
    public int NPMetrics (int start) {
    	if(start == 1){
    		ThreadStart();
    	}else{
    		ThreadStop();
    	}
    	return PCMIF_NPMetrics (start);
    }
    
	/**
	 * Logs only the delay and forwards both values unchanged to CMInterface.
	 */
	public static void jAECDelayCheck(int delay, int max) {
		printlog.d(THIS_FILE, "delay : " + delay);
        CMInterface.dispatchSysDelayEvent(delay, max);
	}
	
	public static void jJBVCheck(int currMS, int var) {
		printlog.d(THIS_FILE, "currMS : " + currMS);
        CMInterface.dispatchCheckCBEvent(currMS, var);
	}
    /**
     * The no-argument Handler binds to the looper of the thread that constructs PCMInterface, so
     * the once-per-second jNPMetrics calls run there, not on NPMetricsThread.
     */
    private Handler mHandler = new Handler();
	private NPMetricsThread mThread;

	private void ThreadStart(){
		if(mThread == null) {
			mThread = new NPMetricsThread(true);
			mThread.start();
		}
	}

	/**
	 * Nulling mThread lets a later NPMetrics(1) build a fresh thread, since a Java Thread can be
	 * started only once.
	 */
	private void ThreadStop(){
		if(mThread != null) {
			mThread.stopThread();
			mThread = null;
		}
	}
	// Posts an NP metrics report to the handler once per second while running
	class NPMetricsThread extends Thread {
		private volatile boolean isPlay = false;
		public NPMetricsThread(boolean isPlay) {
			this.isPlay = isPlay;
		}
		/**
		 * Toggles rather than clears the flag. Because the thread is built with true, one call
		 * makes run's loop exit after its current sleep, and volatile lets the loop see the
		 * change.
		 */
		public void stopThread() { this.isPlay = !this.isPlay; }
		public boolean isPlayThread() { return isPlay; }
		public void run() {
			super.run();
			while(isPlay) {

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						jNPMetrics(0, 0);
					}
				});
				try {
					// The one-second sleep paces the reports; if it is interrupted, the error is
					// logged and the loop checks the flag again.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					printlog.e(THIS_FILE, "NPMetricsThread, Run, Thread.sleep : Error.");
					e1.printStackTrace();
				}
			}
		}
	}
	/**
	 * Ignores both parameters; it builds a fresh NPMetrics, logs each counter and hands the same
	 * object to CMInterface.
	 */
	public static void jNPMetrics(int param1, int param2) {
		NPMetrics npMetrics = new NPMetrics();

		printlog.w(THIS_FILE, "> jNPMetrics Debug : ------------------------------------");
		printlog.w(THIS_FILE, "npMetrics. ------------------------------------");

		printlog.w(THIS_FILE, "npMetrics.getTPC()      : " + npMetrics.getTPC());
		printlog.w(THIS_FILE, "npMetrics.getPLC()      : " + npMetrics.getPLC());
		printlog.w(THIS_FILE, "npMetrics.getJCL()      : " + npMetrics.getJCL());
		printlog.w(THIS_FILE, "npMetrics.getPIU5MC()   : " + npMetrics.getPIU5MC());
		printlog.w(THIS_FILE, "npMetrics.getPIU12MC()  : " + npMetrics.getPIU12MC());
		printlog.w(THIS_FILE, "npMetrics.getPIU22MC()  : " + npMetrics.getPIU22MC());
		printlog.w(THIS_FILE, "npMetrics.getPIU32MC()  : " + npMetrics.getPIU32MC());
		printlog.w(THIS_FILE, "npMetrics.getPIU50MC()  : " + npMetrics.getPIU50MC());
		printlog.w(THIS_FILE, "npMetrics.getPIU70MC()  : " + npMetrics.getPIU70MC());
		printlog.w(THIS_FILE, "npMetrics.getPIU100MC() : " + npMetrics.getPIU100MC());
		printlog.w(THIS_FILE, "npMetrics.getPIO100MC() : " + npMetrics.getPIO100MC());

		CMInterface.dispatchNPMetricsCBEvent(npMetrics);
	}

	// Busy-waits for the given number of milliseconds
	public static void MatrixTime(int delayTime) {
		long saveTime = System.currentTimeMillis();
		// Starting currTime at 0 makes the first comparison negative, so the clock is read at
		// least once; with delayTime 0 or less the loop exits after that read.
		long currTime = 0;
		while(currTime - saveTime < delayTime) {
			currTime = System.currentTimeMillis();
		}
	}
	public static void Close() {
		PCMIF_Close();
	}
	
    /**
     * Must run before jOpenRec, jOpenPlay or jsetCorrectInformation, because it creates the
     * m_Setting they use; the no-argument constructor does not create it.
     */
    public PCMInterface (Context context) {
    	frequency = 8000;
    	audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    	channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	    PCMIF_Initialize();
	    m_Setting = new PCMSetting ();
    }

    public PCMInterface() {
        printlog.i(THIS_FILE, "PCMInterface empty constructor...");
    }


/**
 * Snapshot of a PCMQueue: lowest and highest fill seen by read, total bytes read, and fill at
 * snapshot time.
 */
public static class PCMQueueInformation {
	public int		m_sizeQMin;
	public int		m_sizeQMax;
	public int		m_sizeQPass;
	public int		m_sizeQFill;
}
// Ring buffer of PCM bytes; one slot is kept free to tell full from empty
public static class PCMQueue {
	private byte[]	m_BUF = null;
	private int		m_sizeBUF;
	/**
	 * Read and write indices into m_BUF; equal indices mean empty, and fill is (m_iw - m_ir) mod
	 * m_sizeBUF.
	 */
	private int		m_ir;
	private int		m_iw;
	/**
	 * Fill extremes sampled by read; the minimum starts at the buffer size so the first read
	 * lowers it.
	 */
	private int		m_sizeQMin;
	private int		m_sizeQMax;
	private int		m_sizeQPass;
	private int		m_sizeCorrectBase;
	private int		m_sizeCorrect;
	/**
	 * Counts bytes offered to write since the last correction.
	 */
	private int		m_sizeProcess;
	public PCMQueue(int sizeBUF, int sizeCorrectBase, int sizeCorrect) {
		m_BUF = new byte[sizeBUF];
		m_sizeBUF = sizeBUF;
		m_ir = 0;
		m_iw = 0;
		m_sizeQMin = sizeBUF;
		m_sizeQMax = 0;
		m_sizeQPass = 0;
		m_sizeCorrectBase = sizeCorrectBase;
		m_sizeCorrect = sizeCorrect;
		m_sizeProcess = 0;
	}
	/**
	 * All-or-nothing: returns 0 and moves nothing unless at least size bytes are queued. Fill
	 * statistics are sampled first, even for reads that fail.
	 */
	public synchronized int read(byte[] buf, int size) {
		int sizeQueue = (m_iw+m_sizeBUF-m_ir)%m_sizeBUF;
		if(sizeQueue < m_sizeQMin) {
			m_sizeQMin = sizeQueue;
		}
		if(m_sizeQMax < sizeQueue) {
			m_sizeQMax = sizeQueue;
		}
		if(sizeQueue < size) {
			return 0;
		}
		// With m_sizeBUF 5120, m_ir 5000 and size 512, 120 bytes come from the tail and 392 from
		// the head, and m_ir becomes 392.
		if(m_sizeBUF - m_ir < size) {
			System.arraycopy(m_BUF, m_ir, buf, 0, m_sizeBUF-m_ir);
			System.arraycopy(m_BUF, 0, buf, m_sizeBUF-m_ir, size-(m_sizeBUF-m_ir));
		}
		else {
			System.arraycopy(m_BUF, m_ir, buf, 0, size);
		}
		m_ir = (m_ir+size+m_sizeBUF)%m_sizeBUF;
		m_sizeQPass += size;
		return size;
	}
	/**
	 * Also all-or-nothing: returns 0 and stores nothing when size is negative or exceeds the free
	 * space.
	 */
	public synchronized int write2(byte[] buf, int offset, int size) {
		int sizeFree = (m_ir+m_sizeBUF-m_iw)%m_sizeBUF;
		// Equal indices mean empty, so free space starts at the full length, and the decrement
		// leaves 5119 of 5120 bytes usable.
		if(sizeFree == 0) {
			sizeFree = m_sizeBUF;
		}
		if(--sizeFree < size) {
			return 0;
		}
		if(size < 0) {
			return 0;
		}
		if(m_sizeBUF - m_iw < size) {
			System.arraycopy(buf, offset, m_BUF, m_iw, m_sizeBUF-m_iw);
			System.arraycopy(buf, offset+m_sizeBUF-m_iw, m_BUF, 0, size-(m_sizeBUF-m_iw));
		}
		else {
			System.arraycopy(buf, offset, m_BUF, m_iw, size);
		}
		m_iw = (m_iw+size+m_sizeBUF)%m_sizeBUF;
		return size;
	}
	// Every m_sizeCorrectBase bytes, inserts extra bytes (positive correction) or drops bytes (negative correction)
	public int write(byte[] buf, int offset, int size) {
		m_sizeProcess += size;
		if(0 < m_sizeCorrectBase) {
			if(m_sizeCorrect != 0 && m_sizeCorrectBase <= m_sizeProcess) {
				// With base 16000 and correction 2, 512-byte writes reach 16384 on the 32nd call.
				// That call queues 2 bytes from the start of buf ahead of the 512 and carries 384
				// into the next period; with correction -2 it queues only the first 510 bytes.
				int sizeCorrect = m_sizeCorrect;
				if(0 < m_sizeCorrect) {
					write2(buf, 0, m_sizeCorrect);
					sizeCorrect = size;
				}
				else {
					sizeCorrect = size+m_sizeCorrect;
				}
				write2(buf, 0, sizeCorrect);
				m_sizeProcess -= m_sizeCorrectBase;
			}
			else {
				write2(buf, 0, size);
			}
		}
		else {
			write2(buf, 0, size);
		}
		// Returns the requested size even when write2 stored nothing for lack of space.
		return size;
	}
	/**
	 * Empties the queue by resetting both indices; the min, max and pass statistics keep their
	 * values.
	 */
	public synchronized void Flush() {
		m_ir = 0;
		m_iw = 0;
	}
	public synchronized int getsizeFill( ) {
		return (m_iw+m_sizeBUF-m_ir)%m_sizeBUF;
	}
	public synchronized PCMQueueInformation getInformation( ) {
		PCMQueueInformation INF = new PCMQueueInformation ();
		INF.m_sizeQMin = m_sizeQMin;
		INF.m_sizeQMax = m_sizeQMax;
		INF.m_sizeQPass = m_sizeQPass;
		INF.m_sizeQFill = (m_iw+m_sizeBUF-m_ir)%m_sizeBUF;
		return INF;
	}
}
public static class PCMSetting {
	public int sizeTrackCorrectBase;
	public int sizeTrackCorrect;
	public int sizeRecordCorrectBase;
	public int sizeRecordCorrect;
	public int sizeRecordBUF;
	public int sizeTrackBUF;
	public PCMSetting () {
		sizeTrackCorrectBase = 0;
		sizeTrackCorrect = 0;
		sizeRecordCorrectBase = 0;
		sizeRecordCorrect = 0;
		// 40*2*64 gives 5120-byte queues, and a base of 0 turns off drift correction in
		// PCMQueue.write.
		sizeRecordBUF = 40*2*64;
		sizeTrackBUF = 40*2*64;
	}
	/**
	 * Each stream copies the settings when constructed, so later edits to the source object do not
	 * reach a stream already built.
	 */
	public void Copyfrom (PCMSetting src) {
		this.sizeTrackCorrectBase = src.sizeTrackCorrectBase;
		this.sizeTrackCorrect = src.sizeTrackCorrect;
		this.sizeRecordCorrectBase = src.sizeRecordCorrectBase;
		this.sizeRecordCorrect = src.sizeRecordCorrect;
		this.sizeRecordBUF = src.sizeRecordBUF;
		this.sizeTrackBUF = src.sizeTrackBUF;
	}
}
public static class PCMRecord extends Thread {
	private AudioRecord m_Record;
	private PCMSetting m_Setting;
	private boolean m_bFirstRead;
	private PCMQueue m_Queue;
	private volatile boolean m_bRunThread;
	public PCMRecord (PCMSetting Setting) {
		m_Record = null;
		m_Setting = null;
		m_bFirstRead = false;
		m_Queue = null;
		m_bRunThread = false;
		m_Setting = new PCMSetting ();
		m_Setting.Copyfrom(Setting);
	}
	/**
	 * The AudioRecord gets twice the platform minimum buffer, and the queue gets sizeRecordBUF.
	 * Recording starts before the capture thread so its first read has a live source. Open calls
	 * start, so each PCMRecord can be opened only once.
	 */
	public void Open(int samplerate) {
		int sizeBUFMIM = AudioRecord.getMinBufferSize(samplerate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		int sizeBUF = sizeBUFMIM > m_Setting.sizeRecordBUF ? sizeBUFMIM : m_Setting.sizeRecordBUF;
		m_Record = new AudioRecord(MediaRecorder.AudioSource.MIC, samplerate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, sizeBUFMIM*2);
		printlog.i(PCMInterface.THIS_FILE, "flashmir Record run 1");
		m_Record.startRecording();
		printlog.i(PCMInterface.THIS_FILE, "flashmir Record run 2");
		m_Queue = new PCMQueue(m_Setting.sizeRecordBUF, m_Setting.sizeRecordCorrectBase, m_Setting.sizeRecordCorrect);
		m_bRunThread = true;
		start();
	}
	public void Close(int i) {
		m_bRunThread = false;
		// The recorder is released only after the capture thread has left its read loop.
		try {
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		m_Record.stop();
		m_Record.release();
		m_Record = null;
	}
	/**
	 * While capturing, a short read returns -1 rather than 0. The first successful read needs more
	 * than 512 bytes queued, more than one capture chunk, and each later read needs the full size.
	 */
	public int Read(byte[] buf, int size) {
		int sizeReturn = 0;
			// Once Close has cleared the flag, reads go straight to AudioRecord; with the recorder
			// released, they get the error a released AudioRecord gives.
			if(m_bRunThread == false) {
				sizeReturn = m_Record != null ? m_Record.read(buf, 0, size) : AudioRecord.ERROR_INVALID_OPERATION;
			}else{
				if(m_bFirstRead == false){
					if(m_Queue.getsizeFill() <= 512){return -1;}
					m_bFirstRead = true;
				}
				sizeReturn = m_Queue.read(buf, size);
				if(sizeReturn == 0){
					sizeReturn = -1;
				}
			}
		return sizeReturn;
	}
	/**
	 * Moves 512-byte chunks from the microphone into the queue until Close clears the flag. A full
	 * queue loses the chunk, since PCMQueue.write does not wait for space.
	 */
	public void run() {
		final int sizeFir = 512;
		byte[] BUF = new byte[sizeFir];
		while(m_bRunThread == true) {
			int sizeRead = m_Record.read(BUF, 0, sizeFir);
			if(sizeRead != 0) {
				m_Queue.write(BUF, 0, sizeRead);
			}
		}
	}
}
public static class PCMTrack extends Thread {
	int sizeBUFMIMTotal = 0;
	private AudioTrack m_Track;
	private PCMSetting m_Setting;
	private boolean m_bFirstWrite;
	private PCMQueue m_Queue;
	private volatile boolean m_bRunThread;
	/**
	 * Java zero-fills this array, so writing it plays silence; its 15000 bytes bound how much
	 * pre-fill can be written.
	 */
	private byte[] tempBUF = new byte[15000];

	public PCMTrack (PCMSetting Setting) {
		m_Track = null;
		m_Setting = null;
		m_bFirstWrite = false;
		m_Queue = null;
		m_bRunThread = false;
		m_Setting = new PCMSetting ();
		m_Setting.Copyfrom(Setting);
	}
	public void Open(int samplerate) {
		int sizeBUFMIM = AudioTrack.getMinBufferSize(samplerate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		int sizeBUF = sizeBUFMIM > m_Setting.sizeTrackBUF ? sizeBUFMIM : m_Setting.sizeTrackBUF;
		printlog.i(PCMInterface.THIS_FILE, "flashmir Track sizeBUF = " + sizeBUF);
		m_Track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, samplerate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, sizeBUFMIM, AudioTrack.MODE_STREAM);

		m_Track.flush();
		// Pre-fill the track with silence except on this device model
		if(!SipManager.DEVICE_NAME.equalsIgnoreCase("SHV-E120K"))
		{
			m_Track.write(tempBUF, 0, sizeBUFMIM);
			// Head position counts frames, and a 16-bit mono frame is 2 bytes, so half the byte
			// count is the frame count.
			m_Track.setPlaybackHeadPosition(sizeBUFMIM/2);
		}

		sizeBUFMIMTotal += sizeBUFMIM;
		m_Queue = new PCMQueue(m_Setting.sizeTrackBUF, m_Setting.sizeTrackCorrectBase, m_Setting.sizeTrackCorrect);
		m_bRunThread = true;
		start();
	}
	public void Close(int i) {
		m_bRunThread = false;
		// The track is released only after the playback thread has left its write loop.
		try {
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		m_Track.stop();
		m_Track.flush();
		m_Track.release();
		m_Track = null;
	}
	/**
	 * While playing, data goes through the drift-correcting queue write, so the result counts
	 * bytes offered, not bytes queued. After Close clears the flag, data goes straight to the
	 * track, or ERROR_INVALID_OPERATION is returned once the track is released.
	 */
	public int Write(byte[] buf, int size) {
		int sizeReturn = 0;
			if(m_bRunThread == false) {
				sizeReturn = m_Track != null ? m_Track.write(buf, 0, size) : AudioTrack.ERROR_INVALID_OPERATION;
			}else{
				sizeReturn = m_Queue.write(buf, 0, size);
			}
		if (m_bFirstWrite == false) {
            m_bFirstWrite = true;
        }
		return sizeReturn;
	}
	/**
	 * Each pass takes the whole queued amount; the 5120-byte BUF holds it because the default
	 * 5120-byte queue never holds more than 5119. An empty queue makes the loop spin without
	 * waiting, and the stream-mode track write blocks until its bytes are accepted.
	 */
	public void run() {
		final int sizeFir = 5120;
		byte[] BUF = new byte[sizeFir];
		printlog.i(PCMInterface.THIS_FILE, "flashmir Track run 1");
		m_Track.play();
		printlog.i(PCMInterface.THIS_FILE, "flashmir Track run 2");
		while(m_bRunThread == true) {
				int sizeQueue = m_Queue.getsizeFill();
				if(sizeQueue == 0) {
					continue;
				}
				m_Queue.read(BUF, sizeQueue);
				m_Track.write(BUF, 0, sizeQueue);
		}
	}
}
	/**
	 * Shared by the static entry points: each open replaces the previous object, and read, write
	 * and stop need the matching open to have run first.
	 */
	private static PCMRecord m_PCMRecord = null;
	private static PCMTrack m_PCMTrack = null;
	private static PCMSetting m_Setting = null;
	public static void jOpenRec(int samplerate) {
		m_PCMRecord = new PCMRecord (m_Setting);
		m_PCMRecord.Open(samplerate);
	}
	public static void jStopRec(int i) {
		m_PCMRecord.Close(i);
	}
	public static int jReadPcmData(byte[] buf, int size) {
		return m_PCMRecord.Read(buf, size);
	}
	public static void jOpenPlay(int samplerate) {

		m_PCMTrack = new PCMTrack (m_Setting);
		m_PCMTrack.Open(samplerate);
	}
	public synchronized static void jStopPlay(int i){
		m_PCMTrack.Close(i);
	}
	public static int jWritePcmData(byte[] buf, int size) {
		return m_PCMTrack.Write(buf, size);
	}
/**
 * Edits the shared m_Setting in place. PCMRecord and PCMTrack copy it when constructed, so new
 * values reach only streams opened afterwards.
 */
public void jsetCorrectInformation(int sizeTrackCorrectBase, int sizeTrackCorrect, int sizeRecordCorrectBase, int sizeRecordCorrect) {
	m_Setting.sizeTrackCorrectBase = sizeTrackCorrectBase;
	m_Setting.sizeTrackCorrect = sizeTrackCorrect;
	m_Setting.sizeRecordCorrectBase = sizeRecordCorrectBase;
	m_Setting.sizeRecordCorrect = sizeRecordCorrect;

	printlog.d(THIS_FILE, "m_Setting.sizeTrackCorrectBase : " + m_Setting.sizeTrackCorrectBase);
	printlog.d(THIS_FILE, "m_Setting.sizeTrackCorrect : " + m_Setting.sizeTrackCorrect);
	printlog.d(THIS_FILE, "m_Setting.sizeRecordCorrectBase : " + m_Setting.sizeRecordCorrectBase);
	printlog.d(THIS_FILE, "m_Setting.sizeRecordCorrect : " + m_Setting.sizeRecordCorrect);
}
/**
 * Returns null until both a track and a record have been opened.
 */
public PCMQueueInformation[] jgetDataInformation () {
	PCMQueueInformation[] aINF = new PCMQueueInformation[2];
	if(m_PCMTrack == null || m_PCMRecord == null) {
		return null;
	}
	aINF[0] = m_PCMTrack.m_Queue.getInformation();
	// Replaces the track queue's fill with bytes played (head frames times 2) minus bytes read
	// from its queue: 8000 frames and 17000 passed bytes give -1000.
	aINF[0].m_sizeQFill = m_PCMTrack.m_Track.getPlaybackHeadPosition()*2;
	aINF[0].m_sizeQFill -= aINF[0].m_sizeQPass;
	// The record entry keeps the queue's own fill count.
	aINF[1] = m_PCMRecord.m_Queue.getInformation();		
	return aINF;
}

    private static int frequency;
    private static int audioEncoding;
    private static int channelConfiguration;

    /**
     * Formats the first len bytes as two-digit lowercase hex, each followed by a space; masking
     * with 0xff prints -1 as ff, so {0x0a, -1} gives "0a ff ".
     */
    public static String byteArrayToHex(byte[] a, int len) {
       StringBuilder sb = new StringBuilder();
       for(int i=0; i<len; i++) {
          sb.append(String.format("%02x ", a[i]&0xff));
       }
       return sb.toString();
    }
}
