/*
 * Checks the Java side of the engine's records. Every set/get pair on DupCallInfo, CMAccStatus and
 * NPMetrics must keep its value through the handle, and records with different handles must not
 * share fields. CMCallInfo must travel as a Parcel. The last test pins DupCallInfo's tables from
 * codes to codec and size names, including the codes that give an empty name.
 */
package ceres.cminterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/** Gives every engine field of a record its own value, then reads them all back. */
	private static void assertFieldsKept(Object record) throws Exception {
		// The map is keyed by getter, so the check loop calls each getter once and compares the
		// result with what its setter was given.
		Map<Method, Object> written = new HashMap<>();
		for (Method set : record.getClass().getMethods()) {
			if (!set.getName().startsWith("set") || set.getParameterCount() != 1) continue;
			Class<?> type = set.getParameterTypes()[0];
			// n grows with every field written, so each field gets a different value; for example,
			// the third field written gets "s3", (short) 3 or 3, depending on its type.
			int n = written.size() + 1;
			Object value = type == String.class ? "s" + n : type == short.class ? (Object) (short) n : type == int.class ? (Object) n : null;
			if (value == null) continue; // DupCallInfo.setIncoming stays in Java
			set.invoke(record, value);
			// Expects each setter to have a getter with the same name after "get"; getMethod
			// throws if one is missing.
			written.put(record.getClass().getMethod("get" + set.getName().substring(3)), value);
		}
		for (Map.Entry<Method, Object> field : written.entrySet()) {
			assertEquals(field.getKey().getName(), field.getValue(), field.getKey().invoke(record));
		}
	}

	@Test
	public void engineRecordsKeepTheirFieldsByHandle() throws Exception {
		DupCallInfo call = new DupCallInfo(12);
		assertEquals(12, call.getId());
		assertFieldsKept(call);
		assertFieldsKept(new CMAccStatus());
		assertFieldsKept(new NPMetrics());

		// A second record checks that handles stay separate and that delete frees only its own
		// record: afterwards, other reads null while call keeps its URI.
		DupCallInfo other = new DupCallInfo(13);
		other.setRemoteUri("sip:13@wallpad");
		call.setRemoteUri("sip:12@wallpad");
		assertEquals("sip:13@wallpad", other.getRemoteUri());
		other.delete();
		assertNull(other.getRemoteUri());
		assertEquals("sip:12@wallpad", call.getRemoteUri());
	}

	@Test
	public void callInfoTravelsAsAParcel() {
		CMCallInfo info = new CMCallInfo();
		info.remoteNumber = "2001";
		info.aCodecName = "PCMU";
		info.vCodecName = "H264";
		info.vSizeName = "CIF";
		info.mediaType = 3;
		info.callState = 5;
		info.prevCallState = 4;
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel);
		parcel.setDataPosition(0);
		CMCallInfo back = CMCallInfo.CREATOR.createFromParcel(parcel);
		assertEquals("2001", back.remoteNumber);
		assertEquals("PCMU", back.aCodecName);
		assertEquals("H264", back.vCodecName);
		assertEquals("CIF", back.vSizeName);
		assertEquals(3, back.mediaType);
		assertEquals(5, back.callState);
		// prevCallState was set to 4 but is expected back as 0, because the parcel does not carry
		// it.
		assertEquals(0, back.prevCallState);
	}

	@Test
	public void codecAndSizeNames() {
		DupCallInfo names = new DupCallInfo();
		String[] audio = {"", "PCMU", "PCMA", "G.723", "G.729", "G.722", "PCMU_WB", "PCMA_WB", "PCM",
				"SILK-8K", "SILK-12K", "SILK-16K", "SILK-24K", "AMR", "AMR-WB", ""};
		for (int code = 0; code < audio.length; code++) assertEquals(audio[code], names.get_ACodecName(code));
		String[] sizes = {"QCIF", "CIF", "VGA", "CUSTOM", "QVGA", ""};
		for (int code = 0; code < sizes.length; code++) assertEquals(sizes[code], names.get_VSizeName(code));
		String[] video = {"", "H263", "H263+", "H264", "MP4VES", ""};
		// Video codes start at 127, so the table index is code minus 127; for example, code 130
		// gives H264.
		for (int code = 127; code < 133; code++) assertEquals(video[code - 127], names.get_VCodecName(code));
	}
}
