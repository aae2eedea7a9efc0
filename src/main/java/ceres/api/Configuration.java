/*
 * Keeps one row of call and media settings as string fields and moves it between a database
 * cursor, a ContentValues for writing back, and an Android Parcel. The column-name constants key
 * both database directions, while the Parcel constructor and writeToParcel must read and write the
 * fields in exactly the same order. A few getters wrap single fields with null guards, a static
 * redial number is shared by every instance in the process, and the nested enums each offer a
 * string parser that returns null for unknown or null input.
 */
package ceres.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import ceres.security.Base64Utils;
import ceres.utils.printlog;

public class Configuration implements Parcelable{

    	/**
    	 * Log tag for this class; the nested enums' parsers also use it when they log a caught
    	 * exception.
    	 */
    	private final static String THIS_FILE = "Configuration";
    	
		/**
		 * Sentinel for an unsaved or unknown id: getDbContentValues leaves the _id column out
		 * while _id still holds this value.
		 */
		public final static int INVALID_ID = -1;
		
		/**
		 * Row id column; createFromDb reads it as an integer, unlike every other column, which is
		 * read as text.
		 */
		public final static String FIELD_ID = "_id"; 
		
		/**
		 * Each of these names is used as a key in three places: full_projection, createFromDb and
		 * getDbContentValues. Changing a value renames the column for all three at once, so stored
		 * rows written under the old name are no longer read back into the field.
		 */
		public final static String PHONE_NUMBER = "phone_number";
		public final static String ONE_NUMBER = "one_number";
		public final static String ADDRESS = "address";
		public final static String PASSWORD = "password";
		public final static String AUTH_ID = "auth_id";
		public final static String PROXY_ADDR = "proxy_addr";
		public final static String PROXY_PORT = "proxy_port";
		public final static String REG_ADDR = "reg_addr";
		public final static String REG_PORT = "reg_port";
		public final static String LOCAL_PORT = "local_port";	
		public final static String LOCAL_MEDIA_PORT = "local_media_port";	
		public final static String REMOTE_MEDIA_PORT = "remote_media_port";
		public final static String PROVIDER = "provider";
		public final static String ACODEC_PRI = "acodec_pri";
		public final static String VCODEC_PRI = "vcodec_pri";
		public final static String REREGTIME = "reregtime";
		public final static String SESSIONTIME = "sessiontime";
		public final static String SESSION_EXPIRE_TIME = "session_expire_time";
		public final static String TRANSACTION_TIME = "transaction_time";
		public final static String DTMF_TYPE = "dtmf_type";
		public final static String URL_TYPE = "url_type";
		public final static String SRTPOPTION = "srtpoption";
		public final static String PTIME = "ptime";
		public final static String AECONOFF = "aeconoff";
		public final static String JBMINMAX = "jbminmax";
		public final static String ONENUMONOFF = "onenumonoff";
		public final static String SPAMONOFF = "spamonoff";
		public final static String REDIRECTOPTION = "redirectoption";
		public final static String HWSAMPLINGRATE = "hwsamplingrate";
		public final static String VAD_ONOFF = "vad_onoff";
		public final static String NS_ONOFF = "ns_onoff";
		public final static String CNG_ONOFF = "cng_onoff";
		public final static String AUDIO_MODE = "audio_mode";
		public final static String LOG_LV_SIP = "log_lv_sip";
		public final static String LOG_LV_RTP = "log_lv_rtp";
		public final static String LOG_LV_CM = "log_lv_cm";
		public final static String LOG_LV_MCM = "log_lv_mcm";
		public final static String LOG_LV_MMM = "log_lv_mmm";
		public final static String LOG_LV_UI = "log_lv_ui";
		public final static String SDC_ONOFF = "sdc_onoff";
		public final static String VIDEO_ONOFF = "video_onoff";
		public final static String VIDEO_SIZE = "video_size";
		public final static String VCODEC_FRAMERATE = "vcodec_framerate";
		public final static String VCODEC_BANDWIDTH = "vcodec_bandwidth";
		public final static String VCODEC_MAXBR = "vcodec_maxbr";
		
		public final static String VCODEC_H264_PMODE = "vcodec_h264_pmode";
		public final static String VCODEC_MPEG4VES_PLI = "vcodec_mpeg4ves_pli";

		/**
		 * Travels only through the Parcel; neither createFromDb nor getDbContentValues touches it,
		 * so an object loaded from a cursor keeps INVALID_ID here until something sets it.
		 */
		public int PrimaryKey = INVALID_ID;
		
		/**
		 * Lists the row id plus every column that createFromDb reads and getDbContentValues
		 * writes, in field order. Passed as a query projection, it gives a cursor holding every
		 * column this class fills; createFromDb looks columns up by name, so the order here
		 * doesn't affect it.
		 */
		public static final String[] full_projection = 
				new String[] { 
				   FIELD_ID
				   , PHONE_NUMBER
				   , ONE_NUMBER
				   , ADDRESS		
				   , PASSWORD
				   , AUTH_ID
				   , PROXY_ADDR
				   , PROXY_PORT
				   , REG_ADDR
				   , REG_PORT
				   , LOCAL_PORT
				   , LOCAL_MEDIA_PORT	
				   , REMOTE_MEDIA_PORT	
				   , PROVIDER
				   , ACODEC_PRI	
				   , VCODEC_PRI	
				   , REREGTIME
				   , SESSIONTIME
				   , SESSION_EXPIRE_TIME
				   , TRANSACTION_TIME
				   , DTMF_TYPE
				   , URL_TYPE
				   , SRTPOPTION
				   , PTIME
				   , AECONOFF 
				   , JBMINMAX 
				   , ONENUMONOFF	
				   , SPAMONOFF
				   , REDIRECTOPTION		
				   , HWSAMPLINGRATE		
				   , VAD_ONOFF
				   , NS_ONOFF
				   , CNG_ONOFF
				   , AUDIO_MODE
				   , LOG_LV_SIP
				   , LOG_LV_RTP
				   , LOG_LV_CM
				   , LOG_LV_MCM
				   , LOG_LV_MMM
				   , LOG_LV_UI
				   , SDC_ONOFF
				   , VIDEO_ONOFF
				   , VIDEO_SIZE
				   , VCODEC_FRAMERATE
				   , VCODEC_BANDWIDTH
				   , VCODEC_MAXBR
				   
				   , VCODEC_H264_PMODE
				   , VCODEC_MPEG4VES_PLI
				};
		    
		/**
		 * Database row id, INVALID_ID until createFromDb finds a non-null _id column or a caller
		 * sets it.
		 */
		public int _id = INVALID_ID;

		/**
		 * The string fields start as "" so a new object, or one loaded from a row missing some
		 * columns, yields empty strings rather than null. A value unparcelled from a null written
		 * by writeToParcel can still be null, which is why the getters further down check for
		 * null.
		 */
		public String phone_number = "";

		public String one_number = "";
		
		public String address = "";

		public String password = "";
		
		public String auth_id = "";
		
		public String proxy_addr = "";
		public String proxy_port = "";
		
		public String reg_addr = "";
		public String reg_port = "";
		
		public String local_port = "";
	
		public String local_media_port = "";
		
		public String remote_media_port = "";
		
		public String provider = "";
		
		public String acodec_pri = "";
		
		public String vcodec_pri = "";
		
		public String reregtime = "";
		
		public String sessiontime = "";
		
		public String session_expire_time = "";
		
		public String transaction_time = "";
		
		public String dtmf_type = "";
		
		public String url_type = "";
		
		public String srtpoption = "";
		
		public String ptime = "";
		
		public String aeconoff = "";
		
		public String jbminmax = "";
	
		public String onenumonoff = "";
		
		public String spamonoff = "";
		
		public String redirectoption = "";
		
		public String hwsamplingrate = "";
		
		public String vad_onoff = "";
		
		public String ns_onoff = "";
		
		public String cng_onoff = "";
		
		public String audio_mode = "";
		
		public String log_lv_sip = "";
		
		public String log_lv_rtp = "";
		
		public String log_lv_cm = "";
		
		public String log_lv_mcm = "";
		
		public String log_lv_mmm = "";
		
		public String log_lv_ui = "";
		
		public String sdc_onoff = "";
		
		public String video_onoff = "";
		
		public String video_size = "";
		
		public String vcodec_framerate = "";
			
		public String vcodec_bandwidth = "";
		
		public String vcodec_maxbr = "";
		
		public String vcodec_h264_pmode = "";
		
		public String vcodec_mpeg4ves_pli = "";

		/**
		 * Leaves every field at its declared default: ids at INVALID_ID and strings at "".
		 */
		public Configuration() {

			printlog.i(THIS_FILE, "new Configuration()");
		}
		
		
		/**
		 * Reads values back in the exact order writeToParcel wrote them; a Parcel has no field
		 * names, so adding, removing or reordering a field here without the same change there
		 * shifts every later value into the wrong field.
		 */
		public Configuration(Parcel in) {
		
			// The two ints come first, matching the two writeInt calls that open writeToParcel.
			PrimaryKey = in.readInt();
			_id = in.readInt();
			phone_number = in.readString();
			one_number = in.readString();
			address = in.readString();
			password = in.readString();
			auth_id = in.readString();
			proxy_addr = in.readString();
			proxy_port = in.readString();
			reg_addr = in.readString();
			reg_port = in.readString();
			local_port = in.readString();
			local_media_port = in.readString();
			remote_media_port = in.readString();
			provider = in.readString();
			acodec_pri = in.readString();
			vcodec_pri = in.readString();
			reregtime = in.readString();
			sessiontime = in.readString();
			session_expire_time = in.readString();
			transaction_time = in.readString();
			dtmf_type = in.readString(); 
			url_type = in.readString();
			srtpoption = in.readString();
			ptime = in.readString();
			aeconoff = in.readString();
			jbminmax = in.readString();
			onenumonoff = in.readString();
			spamonoff = in.readString();
			redirectoption = in.readString();
			hwsamplingrate = in.readString();
			vad_onoff = in.readString();
			ns_onoff = in.readString();
			cng_onoff = in.readString();
			audio_mode = in.readString();
			log_lv_sip = in.readString();
			log_lv_rtp = in.readString();
			log_lv_cm = in.readString();
			log_lv_mcm = in.readString();
			log_lv_mmm = in.readString();
			log_lv_ui = in.readString();
			sdc_onoff = in.readString();
			video_onoff = in.readString();
			video_size = in.readString();
			vcodec_framerate = in.readString();
			vcodec_bandwidth = in.readString();
			vcodec_maxbr = in.readString();
			
			vcodec_h264_pmode = in.readString();
			vcodec_mpeg4ves_pli = in.readString();
		}
		/**
		 * Returns 0 because nothing written into the Parcel is a file descriptor or other special
		 * object.
		 */
		@Override
		public int describeContents() {
		
			return 0;
		}

		/**
		 * Writes PrimaryKey and _id as ints, then every string field in declaration order. The
		 * flags argument is ignored, so the output is the same whether or not the object is a
		 * return value.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
		
			dest.writeInt(PrimaryKey);			
			dest.writeInt(_id);
			dest.writeString(phone_number);
			dest.writeString(one_number);
			dest.writeString(address);
			dest.writeString(password);
			dest.writeString(auth_id);
			dest.writeString(proxy_addr);
			dest.writeString(proxy_port);
			dest.writeString(reg_addr);
			dest.writeString(reg_port);
			dest.writeString(local_port);
			dest.writeString(local_media_port);
			dest.writeString(remote_media_port);
			dest.writeString(provider);
			dest.writeString(acodec_pri);
			dest.writeString(vcodec_pri);
			dest.writeString(reregtime);
			dest.writeString(sessiontime);
			dest.writeString(session_expire_time);
			dest.writeString(transaction_time);
			dest.writeString(dtmf_type); 
			dest.writeString(url_type);
			dest.writeString(srtpoption);
			dest.writeString(ptime);
			dest.writeString(aeconoff);
			dest.writeString(jbminmax);
			dest.writeString(onenumonoff);
			dest.writeString(spamonoff);
			dest.writeString(redirectoption);
			dest.writeString(hwsamplingrate);
			dest.writeString(vad_onoff);
			dest.writeString(ns_onoff);
			dest.writeString(cng_onoff);
			dest.writeString(audio_mode);
			dest.writeString(log_lv_sip);
			dest.writeString(log_lv_rtp);
			dest.writeString(log_lv_cm);
			dest.writeString(log_lv_mcm);
			dest.writeString(log_lv_mmm);
			dest.writeString(log_lv_ui);
			dest.writeString(sdc_onoff);
			dest.writeString(video_onoff);
			dest.writeString(video_size);
			dest.writeString(vcodec_framerate);
			dest.writeString(vcodec_bandwidth);
			dest.writeString(vcodec_maxbr);		
			dest.writeString(vcodec_h264_pmode);
			dest.writeString(vcodec_mpeg4ves_pli);
		}
	  
		/**
		 * The Android Parcel framework looks up this field by the name CREATOR to rebuild objects;
		 * createFromParcel simply defers to the Parcel constructor.
		 */
		public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>() 
		{
			public Configuration createFromParcel(Parcel in) {
			
				return new Configuration(in);
			}
			
			// Gives an array of the requested size with every slot null, as the framework expects.
			public Configuration[] newArray(int size) {
			
				return new Configuration[size];
			}
			
		};
		
		/**
		 * Fills this object from the row the cursor is on, so the caller must first move the
		 * cursor to a valid row. The row is copied into a ContentValues and each column is fetched
		 * by name. A column that is NULL or absent from the cursor leaves the field with its
		 * current value, so a query with a partial projection updates only the columns it
		 * returned.
		 */
		public void createFromDb(Cursor c)
		{
			ContentValues args = new ContentValues();
			// Copies every column of the current row; non-blob columns arrive as text, which is
			// why _id below goes through getAsInteger.
			DatabaseUtils.cursorRowToContentValues(c, args);
			
		       // getAsInteger converts the text form, so a stored "7" gives 7; a NULL or missing
		       // column gives null and _id stays as it was, for example INVALID_ID on a new
		       // object.
		       Integer tmp_i = args.getAsInteger(Configuration.FIELD_ID);
		       if(tmp_i != null) _id = tmp_i;
				
		       // Example: if the cursor has no phone_number column, or its value is NULL,
		       // phone_number keeps its earlier value, which is "" on a new object; an empty
		       // string in the row does overwrite it.
		       String tmp_s = args.getAsString(Configuration.PHONE_NUMBER);
		       if(tmp_s != null) phone_number = tmp_s;
				
		       tmp_s = args.getAsString(Configuration.ONE_NUMBER);
		       if(tmp_s != null) one_number = tmp_s;
			   
		       tmp_s = args.getAsString(Configuration.ADDRESS);
		       if(tmp_s != null) address = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.PASSWORD);
		       if(tmp_s != null) password = tmp_s;
				
		       tmp_s = args.getAsString(Configuration.AUTH_ID);
		       if(tmp_s != null) auth_id = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.PROXY_ADDR);
		       if(tmp_s != null) proxy_addr = tmp_s;
			
		       tmp_s = args.getAsString(Configuration.PROXY_PORT);
		       if(tmp_s != null) proxy_port = tmp_s;
			
		       tmp_s = args.getAsString(Configuration.REG_ADDR);
		       if(tmp_s != null) reg_addr = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.REG_PORT);
		       if(tmp_s != null) reg_port = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.LOCAL_PORT);
		       if(tmp_s != null) local_port = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.LOCAL_MEDIA_PORT);
		       if(tmp_s != null) local_media_port = tmp_s;
				
		       tmp_s = args.getAsString(Configuration.REMOTE_MEDIA_PORT);
		       if(tmp_s != null) remote_media_port = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.PROVIDER);
		       if(tmp_s != null) provider = tmp_s;
				
		       tmp_s = args.getAsString(Configuration.ACODEC_PRI);
		       if(tmp_s != null) acodec_pri = tmp_s;
			   
		       tmp_s = args.getAsString(Configuration.VCODEC_PRI);
		       if(tmp_s != null) vcodec_pri = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.REREGTIME);
		       if(tmp_s != null) reregtime = tmp_s;
		
		       tmp_s = args.getAsString(Configuration.SESSIONTIME);
		       if(tmp_s != null) sessiontime = tmp_s;
			
		       tmp_s = args.getAsString(Configuration.SESSION_EXPIRE_TIME);
		       if(tmp_s != null) session_expire_time = tmp_s;
			
			   tmp_s = args.getAsString(Configuration.TRANSACTION_TIME);
			   if(tmp_s != null) transaction_time = tmp_s;
			
			   tmp_s = args.getAsString(Configuration.DTMF_TYPE);
			   if(tmp_s != null) dtmf_type = tmp_s;
			
			   tmp_s = args.getAsString(Configuration.URL_TYPE);
			   if(tmp_s != null) url_type = tmp_s;
			
			   tmp_s = args.getAsString(Configuration.SRTPOPTION);
			   if(tmp_s != null) srtpoption = tmp_s;
			
			   tmp_s = args.getAsString(Configuration.PTIME);
			   if(tmp_s != null) ptime = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.AECONOFF);
			   if(tmp_s != null) aeconoff = tmp_s;
							
			   tmp_s = args.getAsString(Configuration.JBMINMAX); 
			   if(tmp_s != null) jbminmax = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.ONENUMONOFF);
			   if(tmp_s != null) onenumonoff = tmp_s;
								
			   tmp_s = args.getAsString(Configuration.SPAMONOFF);
			   if(tmp_s != null) spamonoff = tmp_s;			   
			   
			   tmp_s = args.getAsString(Configuration.REDIRECTOPTION);
			   if(tmp_s != null) redirectoption = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.HWSAMPLINGRATE);
			   if(tmp_s != null) hwsamplingrate = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VAD_ONOFF);
			   if(tmp_s != null) vad_onoff = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.NS_ONOFF);
			   if(tmp_s != null) ns_onoff = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.CNG_ONOFF);
			   if(tmp_s != null) cng_onoff = tmp_s;
			
			   tmp_s = args.getAsString(Configuration.AUDIO_MODE);
			   if(tmp_s != null) audio_mode = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.LOG_LV_SIP);
			   if(tmp_s != null) log_lv_sip = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.LOG_LV_RTP);
			   if(tmp_s != null) log_lv_rtp = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.LOG_LV_CM);
			   if(tmp_s != null) log_lv_cm = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.LOG_LV_MCM);
			   if(tmp_s != null) log_lv_mcm = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.LOG_LV_MMM);
			   if(tmp_s != null) log_lv_mmm = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.LOG_LV_UI);
			   if(tmp_s != null) log_lv_ui = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.SDC_ONOFF);
			   if(tmp_s != null) sdc_onoff = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VIDEO_ONOFF);
			   if(tmp_s != null) video_onoff = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VIDEO_SIZE);
			   if(tmp_s != null) video_size = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VCODEC_FRAMERATE);
			   if(tmp_s != null) vcodec_framerate = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VCODEC_BANDWIDTH);
			   if(tmp_s != null) vcodec_bandwidth = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VCODEC_MAXBR);
			   if(tmp_s != null) vcodec_maxbr = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VCODEC_H264_PMODE);
			   if(tmp_s != null) vcodec_h264_pmode = tmp_s;
			   
			   tmp_s = args.getAsString(Configuration.VCODEC_MPEG4VES_PLI);
			   if(tmp_s != null) vcodec_mpeg4ves_pli = tmp_s;

		}
	   
		/**
		 * Builds the values to insert or update a row, keyed by the same column names that
		 * createFromDb reads. Every string field is always put, even when null or empty, so an
		 * update built from this map overwrites all of these columns, not only the changed ones.
		 */
		public ContentValues getDbContentValues() {
		
			ContentValues args = new ContentValues();
		
			// While _id is INVALID_ID the column is left out, so an insert lets the database
			// choose the row id; any other value, including 0, is written as given.
			if(_id != INVALID_ID) args.put(Configuration.FIELD_ID , _id);
			// A null field is put as a null value and so becomes a NULL column; createFromDb then
			// skips it and keeps the field's default.
			args.put(Configuration.PHONE_NUMBER , phone_number);	
			args.put(Configuration.ONE_NUMBER, one_number);
			args.put(Configuration.ADDRESS,    address);
			args.put(Configuration.PASSWORD, password);
			args.put(Configuration.AUTH_ID,  auth_id);
			args.put(Configuration.PROXY_ADDR, proxy_addr);
			args.put(Configuration.PROXY_PORT, proxy_port);
			args.put(Configuration.REG_ADDR,   reg_addr);
			args.put(Configuration.REG_PORT,   reg_port);
	
			args.put(Configuration.LOCAL_PORT,   local_port);
			args.put(Configuration.LOCAL_MEDIA_PORT,   local_media_port);
			args.put(Configuration.REMOTE_MEDIA_PORT,   remote_media_port);
			
			args.put(Configuration.PROVIDER,   provider);
			args.put(Configuration.ACODEC_PRI,   acodec_pri);
			args.put(Configuration.VCODEC_PRI,   vcodec_pri);
			args.put(Configuration.REREGTIME,    reregtime);
			args.put(Configuration.SESSIONTIME,    sessiontime);
			args.put(Configuration.SESSION_EXPIRE_TIME,    session_expire_time);
			args.put(Configuration.TRANSACTION_TIME,    transaction_time);
			
			args.put(Configuration.DTMF_TYPE,		dtmf_type);
			args.put(Configuration.URL_TYPE,		url_type);
			args.put(Configuration.SRTPOPTION,	srtpoption);
			args.put(Configuration.PTIME,		ptime);
			args.put(Configuration.AECONOFF,	aeconoff);		
			args.put(Configuration.JBMINMAX,	jbminmax);
			args.put(Configuration.ONENUMONOFF,	onenumonoff);
			args.put(Configuration.SPAMONOFF,	spamonoff);
			args.put(Configuration.REDIRECTOPTION,	redirectoption);
			args.put(Configuration.HWSAMPLINGRATE,	hwsamplingrate);
			args.put(Configuration.VAD_ONOFF,	vad_onoff);
			args.put(Configuration.NS_ONOFF,	ns_onoff);
			args.put(Configuration.CNG_ONOFF,	cng_onoff);
			args.put(Configuration.AUDIO_MODE,	audio_mode);
			args.put(Configuration.LOG_LV_SIP,	log_lv_sip);
			args.put(Configuration.LOG_LV_RTP,	log_lv_rtp);
			args.put(Configuration.LOG_LV_CM,	log_lv_cm);
			args.put(Configuration.LOG_LV_MCM,	log_lv_mcm);
			args.put(Configuration.LOG_LV_MMM,	log_lv_mmm);
			args.put(Configuration.LOG_LV_UI,	log_lv_ui);
			args.put(Configuration.SDC_ONOFF,	sdc_onoff);
			args.put(Configuration.VIDEO_ONOFF,	video_onoff);
			args.put(Configuration.VIDEO_SIZE,	video_size);
			args.put(Configuration.VCODEC_FRAMERATE,	vcodec_framerate);
			args.put(Configuration.VCODEC_BANDWIDTH,	vcodec_bandwidth);
			args.put(Configuration.VCODEC_MAXBR,	vcodec_maxbr);
			args.put(Configuration.VCODEC_H264_PMODE, vcodec_h264_pmode);
			args.put(Configuration.VCODEC_MPEG4VES_PLI, vcodec_mpeg4ves_pli);

			return args;
		}	
	  
	  
		/**
		 * Passes phone_number through Base64Utils.decryptToString and returns the result. A null
		 * phone_number gives "" and skips the call. The log lines that follow record both the
		 * stored and the decrypted number.
		 */
		public String getDisplayName() {
			 String mPhoneNumber;
			if(phone_number != null) {
				mPhoneNumber = Base64Utils.decryptToString(phone_number);
				printlog.i(THIS_FILE, "phone_num is : " + phone_number);
				printlog.i(THIS_FILE, "decrypt phone_num is : " + mPhoneNumber);
			} else {
				mPhoneNumber = "";
			}
			return mPhoneNumber;
		}

		/**
		 * Static, so one value is shared by every Configuration in the process. It is not part of
		 * the Parcel or the database row, so it does not travel with a parcelled or stored object.
		 */
		static String RedialNumber = null;
		
		public String getRedialNumber() {
			return RedialNumber;
		}
		
		/**
		 * A null argument is ignored, so once a number has been set this method cannot clear it
		 * back to null.
		 */
		public void setRedialNumber(String number) {
			if (number != null)
				RedialNumber = number;
		}
		
		/**
		 * Returns srtpoption unchanged, or "" when it is null, and logs the value it returns.
		 */
		public String getSRTPState() {
			String SRTP_MODE = "";
			if(srtpoption != null) {
				SRTP_MODE = srtpoption;
				printlog.i(THIS_FILE, "srtp is state is :" + SRTP_MODE);
			}
			return SRTP_MODE;
		}
		
		
		/**
		 * Returns the stored password field as is, or "" when it is null; unlike getDisplayName,
		 * no decryption step is applied here.
		 */
		public String getPassword() {
			String Pass = "";
			if(password != null) {
				Pass = password;
			}
			return Pass;
		}

		/**
		 * Returns local_port only, not proxy_port or reg_port, with "" for a null value.
		 */
		public String getPort() {
			String Port = "";
			if(local_port != null) {
				Port = local_port;
			}
			return Port;
		} 
		
		
		/**
		 * Groups two enums with five string constants. Three of these strings spell the simple
		 * names of the sibling enums CALLOWNER, CALLEVENTTYPE and CALLTYPE; CALLSTATUSTYPE does
		 * not match the enum CALLSTATUS.
		 */
		public static class CALLTRIGGER {
			public enum TYPE {
					MENU,
					FRONT,
					LOBBY,
					GUARD,
					RESIDENCE,
					PSTN,
			}

			public enum SOURCE {
				USER,
				CALL_RECEIVE,
				SUBPHONE
			}
			public static String CALLOWNER = "CALLOWNER";
			public static String CALLSTATUSTYPE = "CALLSTATUSTYPE";
			public static String CALLEVENTTYPE = "CALLEVENTTYPE";
			public static String CALLTYPE = "CALLTYPE";
			public static String REMOTEINFO = "REMOTEINFO";
		}
		
		/**
		 * Each constant's name is also its text form, which getCALLOWNER matches against.
		 */
		public enum CALLOWNER {
			NONE,
			WALLPAD, SUB_WALLPAD, 
			KITCHEN_TV_01, KITCHEN_TV_02, KITCHEN_TV_03, KITCHEN_TV_04, KITCHEN_TV_05, KITCHEN_TV_06, KITCHEN_TV_07, KITCHEN_TV_08, KITCHEN_TV_09, KITCHEN_TV_10,
			BATH_PHONE_01, BATH_PHONE_02, BATH_PHONE_03, BATH_PHONE_04, BATH_PHONE_05, BATH_PHONE_06, BATH_PHONE_07, BATH_PHONE_08, BATH_PHONE_09, BATH_PHONE_10,
			BATH_TV_01, BATH_TV_02, BATH_TV_03, BATH_TV_04, BATH_TV_05, BATH_TV_06, BATH_TV_07, BATH_TV_08, BATH_TV_09, BATH_TV_10,
			UNIVERSAL_DEVICE,
			MOBILE,
			ERROR;
			
			/**
			 * Compares the input, exactly and case-sensitively, with each constant's name in turn
			 * and returns the first match. Example: "BATH_TV_03" gives BATH_TV_03, while
			 * "bath_tv_03" or "BATH_TV_11" gives null. It is like valueOf, except that an unknown
			 * string gives null instead of an exception, so callers must check for null.
			 */
			public static CALLOWNER getCALLOWNER(String str) {
				try {
					if (str.equals(NONE.toString())) return NONE;
					else if (str.equals(WALLPAD.toString())) return WALLPAD;
					else if (str.equals(SUB_WALLPAD.toString())) return SUB_WALLPAD;
					else if (str.equals(KITCHEN_TV_01.toString())) return KITCHEN_TV_01;
					else if (str.equals(KITCHEN_TV_02.toString())) return KITCHEN_TV_02;
					else if (str.equals(KITCHEN_TV_03.toString())) return KITCHEN_TV_03;
					else if (str.equals(KITCHEN_TV_04.toString())) return KITCHEN_TV_04;
					else if (str.equals(KITCHEN_TV_05.toString())) return KITCHEN_TV_05;
					else if (str.equals(KITCHEN_TV_06.toString())) return KITCHEN_TV_06;
					else if (str.equals(KITCHEN_TV_07.toString())) return KITCHEN_TV_07;
					else if (str.equals(KITCHEN_TV_08.toString())) return KITCHEN_TV_08;
					else if (str.equals(KITCHEN_TV_09.toString())) return KITCHEN_TV_09;
					else if (str.equals(KITCHEN_TV_10.toString())) return KITCHEN_TV_10;
					else if (str.equals(BATH_PHONE_01.toString())) return BATH_PHONE_01;
					else if (str.equals(BATH_PHONE_02.toString())) return BATH_PHONE_02;
					else if (str.equals(BATH_PHONE_03.toString())) return BATH_PHONE_03;
					else if (str.equals(BATH_PHONE_04.toString())) return BATH_PHONE_04;
					else if (str.equals(BATH_PHONE_05.toString())) return BATH_PHONE_05;
					else if (str.equals(BATH_PHONE_06.toString())) return BATH_PHONE_06;
					else if (str.equals(BATH_PHONE_07.toString())) return BATH_PHONE_07;
					else if (str.equals(BATH_PHONE_08.toString())) return BATH_PHONE_08;
					else if (str.equals(BATH_PHONE_09.toString())) return BATH_PHONE_09;
					else if (str.equals(BATH_PHONE_10.toString())) return BATH_PHONE_10;
					else if (str.equals(BATH_TV_01.toString())) return BATH_TV_01;
					else if (str.equals(BATH_TV_02.toString())) return BATH_TV_02;
					else if (str.equals(BATH_TV_03.toString())) return BATH_TV_03;
					else if (str.equals(BATH_TV_04.toString())) return BATH_TV_04;
					else if (str.equals(BATH_TV_05.toString())) return BATH_TV_05;
					else if (str.equals(BATH_TV_06.toString())) return BATH_TV_06;
					else if (str.equals(BATH_TV_07.toString())) return BATH_TV_07;
					else if (str.equals(BATH_TV_08.toString())) return BATH_TV_08;
					else if (str.equals(BATH_TV_09.toString())) return BATH_TV_09;
					else if (str.equals(BATH_TV_10.toString())) return BATH_TV_10;
					else if (str.equals(UNIVERSAL_DEVICE.toString())) return UNIVERSAL_DEVICE;
					else if (str.equals(MOBILE.toString())) return MOBILE;
					else if (str.equals(ERROR.toString())) return ERROR;
					else return null;
				} catch(Exception e) {
					// Reached when str is null: the first equals call throws, the exception is
					// logged here, and the method falls through to return null.
					Log.e(THIS_FILE, "[Exception] getCALLOWNER()"); e.printStackTrace();
				}
				return null;
			}
		}

		/**
		 * Call states, parsed from their names by getCALLSTATUS; several names here also appear in
		 * CALLEVENTTYPE.
		 */
		public enum CALLSTATUS {
		IDLE, 
		TRYING_CALL,
       	WAITNG_INVITE_ACK,
       	CALLING,
       	CALLED,
       	TALKING,
        REJECT,
        BUSY,
        FORWARD,
        CANCEL,
        END,
        TIMEOUT_1STCALL,
        TIMEOUT_2NDCALL,
        TIMEOUT_3RDCALL,
        CALLERID,
        DOOR_OPEN,
        PSTN_RING,
        RECORDING,
        TAKINGPIC,
        HOMEVIEW;
		/**
		 * Same exact, case-sensitive name match as getCALLOWNER: a known name gives its constant,
		 * an unknown name gives null, and a null input is caught and logged, and then also gives
		 * null.
		 */
		public static CALLSTATUS getCALLSTATUS(String str) {
			try {
				if (str.equals(IDLE.toString())) return IDLE;
				else if (str.equals(TRYING_CALL.toString())) return TRYING_CALL;
				else if (str.equals(WAITNG_INVITE_ACK.toString())) return WAITNG_INVITE_ACK;
				else if (str.equals(CALLING.toString())) return CALLING;
				else if (str.equals(CALLED.toString())) return CALLED;
				else if (str.equals(TALKING.toString())) return TALKING;
				else if (str.equals(REJECT.toString())) return REJECT;
				else if (str.equals(BUSY.toString())) return BUSY;
				else if (str.equals(FORWARD.toString())) return FORWARD;
				else if (str.equals(CANCEL.toString())) return CANCEL;
				else if (str.equals(END.toString())) return END;
				else if (str.equals(TIMEOUT_1STCALL.toString())) return TIMEOUT_1STCALL;
				else if (str.equals(TIMEOUT_2NDCALL.toString())) return TIMEOUT_2NDCALL;
				else if (str.equals(TIMEOUT_3RDCALL.toString())) return TIMEOUT_3RDCALL;
				else if (str.equals(CALLERID.toString())) return CALLERID;
				else if (str.equals(DOOR_OPEN.toString())) return DOOR_OPEN;
				else if (str.equals(PSTN_RING.toString())) return PSTN_RING;
				else if (str.equals(RECORDING.toString())) return RECORDING;
				else if (str.equals(TAKINGPIC.toString())) return TAKINGPIC;
				else if (str.equals(HOMEVIEW.toString())) return HOMEVIEW;
				else return null;
			} catch(Exception e) {
				Log.e(THIS_FILE, "[Exception] getCALLSTATUS()"); e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Shares constant names such as TRYING_CALL, CALLERID, DOOR_OPEN, PSTN_RING and the three
	 * TIMEOUT_ names with CALLSTATUS, so the same string maps to different constants depending on
	 * which parser receives it.
	 */
	public enum CALLEVENTTYPE {
		RECEIVE_CALL, TRYING_CALL, RECEIVE_CALL_2ND, RECEIVE_CALL_ACK,
		REQUEST_FRONT_MONITORING, REQUEST_RESIDENCE_CALL,
		CONNECT_CALL, TERMINATE_CALL, CANCEL_CALL,
		CANCEL_CALL_2ND, REJECT_CALL, REJECT_BUSY_CALL, FORWARD_CALL, CALLERID,
		TIMEOUT_1STCALL, TIMEOUT_2NDCALL, TIMEOUT_3RDCALL, MOIP_VIDEO_SET, DOOR_OPEN, PSTN_RING, PSTN_DTMF, DETECT_STRANGER,
		INITIALIZE_ALLCALL,
		NONE;
		
		/**
		 * Example: "DOOR_OPEN" gives CALLEVENTTYPE.DOOR_OPEN here but CALLSTATUS.DOOR_OPEN from
		 * getCALLSTATUS. An unmatched string gives null, and so does a null input once the caught
		 * exception is logged; NONE is returned only for the literal text "NONE".
		 */
		public static CALLEVENTTYPE getCALLEVENTTYPE(String str) {
			try {
				if (str.equals(RECEIVE_CALL.toString())) return RECEIVE_CALL;
				else if (str.equals(TRYING_CALL.toString())) return TRYING_CALL;
				else if (str.equals(RECEIVE_CALL_2ND.toString())) return RECEIVE_CALL_2ND;
				else if (str.equals(RECEIVE_CALL_ACK.toString())) return RECEIVE_CALL_ACK;
				else if (str.equals(REQUEST_FRONT_MONITORING.toString())) return REQUEST_FRONT_MONITORING;
				else if (str.equals(REQUEST_RESIDENCE_CALL.toString())) return REQUEST_RESIDENCE_CALL;
				else if (str.equals(CONNECT_CALL.toString())) return CONNECT_CALL;
				else if (str.equals(TERMINATE_CALL.toString())) return TERMINATE_CALL;
				else if (str.equals(CANCEL_CALL.toString())) return CANCEL_CALL;
				else if (str.equals(CANCEL_CALL_2ND.toString())) return CANCEL_CALL_2ND;
				else if (str.equals(REJECT_CALL.toString())) return REJECT_CALL;
				else if (str.equals(REJECT_BUSY_CALL.toString())) return REJECT_BUSY_CALL;
				else if (str.equals(FORWARD_CALL.toString())) return FORWARD_CALL;
				else if (str.equals(CALLERID.toString())) return CALLERID;
				else if (str.equals(TIMEOUT_1STCALL.toString())) return TIMEOUT_1STCALL;
				else if (str.equals(TIMEOUT_2NDCALL.toString())) return TIMEOUT_2NDCALL;
				else if (str.equals(TIMEOUT_3RDCALL.toString())) return TIMEOUT_3RDCALL;
				else if (str.equals(MOIP_VIDEO_SET.toString())) return MOIP_VIDEO_SET;
				else if (str.equals(DOOR_OPEN.toString())) return DOOR_OPEN;
				else if (str.equals(PSTN_RING.toString())) return PSTN_RING;
				else if (str.equals(PSTN_DTMF.toString())) return PSTN_DTMF;
				else if (str.equals(DETECT_STRANGER.toString())) return DETECT_STRANGER;
				else if (str.equals(INITIALIZE_ALLCALL.toString())) return INITIALIZE_ALLCALL;
				else if (str.equals(NONE.toString())) return NONE;
				else return null;
			} catch(Exception e) {
				Log.e(THIS_FILE, "[Exception] getCALLEVENTTYPE()"); e.printStackTrace();
			}
			return null;
		}
	}
 
	/**
	 * Both NONE and ERROR exist as real constants, so a null result from getCALLTYPE means the
	 * text matched no name at all; it is not the same as either of these.
	 */
	public enum CALLTYPE {
		NONE,
		FRONT, RESIDENCE, RENTRESIDENCE, LOBBY, GUARD,
		PSTN, IHUB, HISTORY_CALL, HISTORY_VISITORPIC,
		ERROR;
		
		/**
		 * Matches the input exactly and case-sensitively against each name: "LOBBY" gives LOBBY,
		 * while "Lobby" gives null. A null input throws inside the try, is logged, and then also
		 * gives null.
		 */
		public static CALLTYPE getCALLTYPE(String str) {
			try {
				if (str.equals(NONE.toString())) return NONE;
				else if (str.equals(FRONT.toString())) return FRONT;
				else if (str.equals(RESIDENCE.toString())) return RESIDENCE;
				else if (str.equals(RENTRESIDENCE.toString())) return RENTRESIDENCE;
				else if (str.equals(LOBBY.toString())) return LOBBY;
				else if (str.equals(GUARD.toString())) return GUARD;
				else if (str.equals(PSTN.toString())) return PSTN;
				else if (str.equals(IHUB.toString())) return IHUB;
				else if (str.equals(HISTORY_CALL.toString())) return HISTORY_CALL;
				else if (str.equals(HISTORY_VISITORPIC.toString())) return HISTORY_VISITORPIC;
				else if (str.equals(ERROR.toString())) return ERROR;
				else return null;
			} catch(Exception e) {
				Log.e(THIS_FILE, "[Exception] getCALLTYPE()"); e.printStackTrace();
			}
			return null;
		}
	}

}
