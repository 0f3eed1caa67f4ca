package com.drabevex.eos.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabevex.eos.common.model.Preset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * SQLite copy of the item names in the JSON file ({"root":[{"ItemID":1,"ItemLocalName":"..."}]})
 * for the name search. The resource version and subversion give the database version, so the
 * table is rebuilt from the file whenever a patch changes them.
 */
public class LocalItemDatabase extends SQLiteOpenHelper {

	private final String tableName = "item";
	private final String idKey = "ItemID";
	private final String nameKey = "ItemLocalName";

	private final Context context;
	private final String jsonFile;
	private DatabaseListener listener;
	private SQLiteDatabase database;

	public LocalItemDatabase(Context context, String dbName, String jsonFile, int resVer, int resSub) {
		super(context, dbName, null, resVer * 1000 + resSub + 1);
		this.context = context;
		this.jsonFile = jsonFile;
	}

	public void setListener(DatabaseListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens the database, building it first when its version changed, and tells the listener, if
	 * one is set, how that went.
	 */
	public void open() {
		try {
			database = getWritableDatabase();
			if (listener != null) {
				listener.onReady();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError();
			}
		}
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE item (id INTEGER, name TEXT)");
		// A missing file leaves the table empty; bad JSON fails the build.
		new JsonFileLoader() {
			@Override
			protected void parseJson(String json) {
				try {
					JSONArray items = new JSONObject(json).getJSONArray(rootKey);
					ContentValues values = new ContentValues();
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						values.put("id", item.getInt(idKey));
						values.put("name", item.getString(nameKey));
						db.insertOrThrow(tableName, null, values);
					}
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		}.load(context, jsonFile);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS item");
		onCreate(db);
	}

	/**
	 * Items whose name contains keyword, or equals it when partial is false, in file order, as
	 * Presets holding the name and the item id.
	 */
	public ArrayList<Preset> search(String keyword, boolean partial) {
		ArrayList<Preset> result = new ArrayList<Preset>();
		Cursor cursor = database.query(tableName, new String[] { "id", "name" },
				partial ? "name LIKE ?" : "name = ?",
				new String[] { partial ? "%" + keyword + "%" : keyword }, null, null, "rowid");
		while (cursor.moveToNext()) {
			Preset preset = new Preset();
			preset.defaultRatio = cursor.getInt(0);
			preset.defaultText = cursor.getString(1);
			result.add(preset);
		}
		cursor.close();
		return result;
	}
}
