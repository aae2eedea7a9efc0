/*
 * Checks that Configuration keeps its values on each path it travels: through a Parcel, through an
 * SQLite row, and through its own accessors. The helpers give every public non-static String field
 * a value built from its name, so a field copied into the wrong slot fails and names that field.
 * The last test checks each call enum's name lookup.
 */
package ceres.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import ceres.security.Base64Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	/**
	 * Static strings are left out because they are column names and constants, not per-record
	 * values.
	 */
	private static List<Field> stringFields() {
		List<Field> fields = new ArrayList<>();
		for (Field f : Configuration.class.getFields()) {
			if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) fields.add(f);
		}
		return fields;
	}

	/** Every string field gets its own value, so a field read into another's slot shows. */
	private static Configuration filled() throws Exception {
		Configuration c = new Configuration();
		for (Field f : stringFields()) f.set(c, "v_" + f.getName());
		return c;
	}

	private static void assertSameStrings(Configuration expected, Configuration actual) throws Exception {
		for (Field f : stringFields()) assertEquals(f.getName(), f.get(expected), f.get(actual));
	}

	@Test
	public void travelsAsAParcel() throws Exception {
		Configuration c = filled();
		// The int keys and a null string are set separately from the filled strings, so the parcel
		// must carry both numbers and a null.
		c.PrimaryKey = 7;
		c._id = 9;
		c.srtpoption = null;
		Parcel parcel = Parcel.obtain();
		c.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Configuration back = Configuration.CREATOR.createFromParcel(parcel);
		assertEquals(7, back.PrimaryKey);
		assertEquals(9, back._id);
		assertSameStrings(c, back);
	}

	@Test
	public void savedToAndLoadedFromSqliteByColumnName() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		StringBuilder ddl = new StringBuilder("CREATE TABLE config (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		// The loop starts at 1 so the first projected column is not declared again beside _id;
		// every other column is created as TEXT.
		for (int i = 1; i < Configuration.full_projection.length; i++) ddl.append(", ").append(Configuration.full_projection[i]).append(" TEXT");
		db.execSQL(ddl.append(")").toString());

		Configuration c = filled();
		ContentValues values = c.getDbContentValues();
		// A record that was never saved has no id in its values, so SQLite assigns one on insert.
		assertFalse(values.containsKey(Configuration.FIELD_ID));
		long id = db.insert("config", null, values);

		List<String> columns = new ArrayList<>(List.of(Configuration.full_projection));
		// Querying the columns in reverse order makes the check fail unless createFromDb finds
		// each column by name rather than by position.
		Collections.reverse(columns);
		Cursor cursor = db.query("config", columns.toArray(new String[0]), null, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		Configuration loaded = new Configuration();
		loaded.createFromDb(cursor);
		cursor.close();
		assertEquals(id, loaded._id);
		// PrimaryKey does not come from the row, so a loaded record keeps INVALID_ID there.
		assertEquals(Configuration.INVALID_ID, loaded.PrimaryKey);
		assertSameStrings(c, loaded);

		loaded.address = "changed";
		ContentValues update = loaded.getDbContentValues();
		// Once a record is loaded, its values include the row's _id, so replace overwrites that
		// same row; the count of 1 below shows no second row was added.
		assertEquals(Integer.valueOf((int) id), update.getAsInteger(Configuration.FIELD_ID));
		db.replace("config", null, update);
		cursor = db.query("config", new String[] {Configuration.ADDRESS}, null, null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("changed", cursor.getString(0));
		cursor.close();
		db.close();
	}

	@Test
	public void showsTheStoredNumberDecryptedAndReadsNullSafe() {
		Configuration c = new Configuration();
		// The number is stored encrypted and getDisplayName decrypts it; when the number is null,
		// it returns an empty string.
		c.phone_number = Base64Utils.encryptToString("01012345678");
		assertFalse(c.phone_number.contains("01012345678"));
		assertEquals("01012345678", c.getDisplayName());
		c.phone_number = null;
		assertEquals("", c.getDisplayName());

		c.srtpoption = null;
		c.password = null;
		c.local_port = null;
		assertEquals("", c.getSRTPState());
		assertEquals("", c.getPassword());
		assertEquals("", c.getPort());
		c.srtpoption = "1";
		c.local_port = "5060";
		// proxy_port gets a different value to show that getPort reads local_port, not proxy_port.
		c.proxy_port = "5070";
		assertEquals("1", c.getSRTPState());
		assertEquals("5060", c.getPort());

		// A null redial number leaves the stored one in place, and a fresh Configuration still
		// reads it, so the value lives outside the instance.
		c.setRedialNumber("1234");
		c.setRedialNumber(null);
		assertEquals("1234", new Configuration().getRedialNumber());
	}

	@Test
	public void namesMapBackToTheirValues() {
		for (Configuration.CALLOWNER v : Configuration.CALLOWNER.values()) {
			assertEquals(v, Configuration.CALLOWNER.getCALLOWNER(v.name()));
		}
		for (Configuration.CALLSTATUS v : Configuration.CALLSTATUS.values()) {
			assertEquals(v, Configuration.CALLSTATUS.getCALLSTATUS(v.name()));
		}
		for (Configuration.CALLEVENTTYPE v : Configuration.CALLEVENTTYPE.values()) {
			assertEquals(v, Configuration.CALLEVENTTYPE.getCALLEVENTTYPE(v.name()));
		}
		for (Configuration.CALLTYPE v : Configuration.CALLTYPE.values()) {
			assertEquals(v, Configuration.CALLTYPE.getCALLTYPE(v.name()));
		}

		// Names that are not in the enum, and null, give null instead of an exception.
		assertNull(Configuration.CALLOWNER.getCALLOWNER("wallpad"));
		assertNull(Configuration.CALLOWNER.getCALLOWNER(null));
		assertNull(Configuration.CALLSTATUS.getCALLSTATUS("WAITING_INVITE_ACK"));
		assertNull(Configuration.CALLSTATUS.getCALLSTATUS(null));
		assertNull(Configuration.CALLEVENTTYPE.getCALLEVENTTYPE("HANGUP"));
		assertNull(Configuration.CALLEVENTTYPE.getCALLEVENTTYPE(null));
		assertNull(Configuration.CALLTYPE.getCALLTYPE("lobby"));
		assertNull(Configuration.CALLTYPE.getCALLTYPE(null));
	}
}
