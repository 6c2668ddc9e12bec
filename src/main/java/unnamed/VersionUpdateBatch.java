/*
 * Gets the service and context through the task's static accessors and posts one progress message.
 * It then writes the JSON blocks in a fixed order: areas, seasons, table zones, then versions.
 * Each data block is skipped when absent, and createOrUpdate replaces rows by id, so applying the
 * same data again does not duplicate them. The versions come last, so an exception while writing
 * data leaves the call before any version is stored.
 */
package unnamed;

import android.content.Context;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.background.AppInitService;
import com.valrario.soccer.background.AppInitService.LocalDataVersionUpdateTask;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.json.model.JsonLocalDataVersion;
import com.valrario.soccer.data.json.model.JsonSeason;
import com.valrario.soccer.data.json.model.JsonVersion;
import com.valrario.soccer.data.model.Area;
import com.valrario.soccer.data.model.Language;
import com.valrario.soccer.data.model.LocalDataVersion;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.data.model.TableZone;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Applies a downloaded JsonLocalDataVersion to the database in one ORMLite batch: areas, seasons
 * (each linked to its area) and table zones are created or replaced by id, the popular
 * competitions are saved, and the version of each type the server sent is stored for the
 * language, so the next app init asks only for what is newer. Team seasons have no table (DBHelper
 * dropped it), so their items are not stored.
 */
public class VersionUpdateBatch implements Callable<Void> {

	private final LocalDataVersionUpdateTask task;
	private final JsonLocalDataVersion json;
	private final String language;

	public VersionUpdateBatch(LocalDataVersionUpdateTask task, JsonLocalDataVersion json, String language) {
		this.task = task;
		this.json = json;
		this.language = language;
	}

	@Override
	public Void call() throws Exception {
		AppInitService service = LocalDataVersionUpdateTask.getService(task);
		Context context = LocalDataVersionUpdateTask.getContext(task);

		// The progress text is posted before any write, so the message shows while the batch runs.
		LocalDataVersionUpdateTask.postProgress(task, new String[] { service.getString(R.string.text_initializing_data_ellipsis) });

		// A missing area block or a null item list skips the areas without error.
		if (json.area != null && json.area.items != null) {
			for (Area area : json.area.items) {
				task.mAreaDao.createOrUpdate(area);
			}
		}

		// The season block is handled even when its items are null, so the popular competitions
		// are saved whenever the block exists.
		if (json.season != null) {
			if (json.season.items != null) {
				for (JsonSeason jsonSeason : json.season.items) {
					Season season = jsonSeason.createSeason();
					// The foreign field stores only the area id.
					Area area = new Area();
					// Only the id is set on this Area; its other fields keep their defaults.
					area.id = jsonSeason.areaId;
					season.area = area;
					task.mSeasonDao.createOrUpdate(season);
				}
			}
			// This is saved once per season block, not per item, so a block with an empty list
			// still overwrites the popular competitions.
			PrefsManager.savePopularComp(context, json.season.popComps);
		}

		if (json.tableZone != null && json.tableZone.items != null) {
			for (TableZone tableZone : json.tableZone.items) {
				task.mTableZoneDao.createOrUpdate(tableZone);
			}
		}

		// The language is resolved once and forms part of the key of every stored version.
		Language lang = Language.get(language);
		for (JsonVersion jsonVersion : json.versions) {
			// A type string that LocalDataVersion.Type.get does not recognise gives null and is
			// skipped, so unknown types are never stored.
			LocalDataVersion.Type type = LocalDataVersion.Type.get(jsonVersion.type);
			if (type == null) {
				continue;
			}
			// The lookup key is the pair of lang and type. A row found for that pair is updated in
			// place, otherwise a new row is made, so this code never adds a second row for a pair
			// that already has one.
			HashMap<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("lang", lang);
			fieldValues.put("type", type);
			LocalDataVersion version = DBManager.queryForFieldValuesFirst(task.mLdvDao, fieldValues);
			if (version == null) {
				version = new LocalDataVersion();
				version.lang = lang;
				version.type = type;
			}
			// For example, a stored version 3 and a sent version 5 leave the row holding 5; the
			// sent number is written as is, even when it is lower.
			version.version = jsonVersion.version;
			task.mLdvDao.createOrUpdate(version);
		}

		// Callable<Void> must return a value, and null is the only Void value.
		return null;
	}
}
