/*
 * Stand-in for the app's own server (api.example, live.example, accounts.example and the media
 * hosts), used by the tests and the start harness in place of the real service.
 *
 * StandinData reads the small data set in stubs/api-server/data/ and builds every response body
 * from it at request time: dates are kept as day offsets from today (device time zone), so
 * yesterday/today/tomorrow stay current; scores come from the match events; tables, top players,
 * betting and person statistics are counted from the matches. A builder returns null for an id it
 * does not hold (the server answers 404).
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The constructor reads five JSON documents and indexes areas, competitions, venues, teams and
 * persons by id. It gives each player and coach a name, type and list of teams, and turns every
 * match into a Match whose full-time, half-time, extra-time and shoot-out scores are counted once
 * from its events, staying -1 until reached. Every builder then reads only these maps, so nothing
 * changes after construction except the poll counts and voter sets, which vote() and poll() guard
 * by locking that match's vote array. kickoff() shifts today's matches so that live, played and
 * upcoming states fit the current clock.
 */
final class StandinData {

	static final int PAGE_SIZE = 5;
	private static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
	private static final DateTimeFormatter DATE_ID = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
	private static final DateTimeFormatter HOUR_MIN = DateTimeFormatter.ofPattern("HH:mm", Locale.US);

	/** One match of matches.json with the scores counted from its events. */
	static final class Match {
		JsonObject src;
		int id, comp, season, round, home, away, day, venue;
		String time, status, period, group;
		boolean unknownTime, extraTime;
		int minute, minuteExtra;
		JsonArray events;
		int fsA = -1, fsB = -1, htsA = -1, htsB = -1, etsA = -1, etsB = -1, psA = -1, psB = -1;

		boolean played() { return "Played".equals(status); }
		boolean started() { return "Played".equals(status) || "Playing".equals(status); }
		boolean secondHalfStarted() {
			return played() || "2H".equals(period) || "E1".equals(period) || "EH".equals(period) || "E2".equals(period) || "PS".equals(period) || "FT".equals(period);
		}
		/** Score at the end of play so far: extra time counts when played. */
		int goalsA() { return Math.max(fsA, etsA); }
		int goalsB() { return Math.max(fsB, etsB); }
		int goalsFor(int team) { return team == home ? goalsA() : goalsB(); }
		int goalsAgainst(int team) { return team == home ? goalsB() : goalsA(); }
	}

	final JsonObject world;
	final Map<Integer, JsonObject> areas = new LinkedHashMap<>();
	final Map<Integer, JsonObject> comps = new LinkedHashMap<>();
	final Map<Integer, JsonObject> seasonComp = new HashMap<>();
	final Map<Integer, JsonObject> teams = new LinkedHashMap<>();
	final Map<Integer, JsonObject> venues = new HashMap<>();
	final Map<Integer, JsonObject> persons = new LinkedHashMap<>();
	final Map<Integer, List<Integer>> personTeams = new HashMap<>();
	final Map<Integer, List<Integer>> squads = new HashMap<>();
	final List<Match> matches = new ArrayList<>();
	final Map<Integer, Match> matchById = new HashMap<>();
	final JsonArray news, videos, wcCategories, wcVideos, transfers, tv, fifa;
	final Map<Integer, int[]> polls = new HashMap<>();
	final Map<Integer, Set<String>> voters = new HashMap<>();

	StandinData(File dir) throws IOException {
		world = read(new File(dir, "world.json"));
		JsonObject teamsDoc = read(new File(dir, "teams.json"));
		JsonObject matchesDoc = read(new File(dir, "matches.json"));
		JsonObject media = read(new File(dir, "media.json"));
		JsonObject misc = read(new File(dir, "misc.json"));
		for (JsonElement e : world.getAsJsonArray("areas")) areas.put(i(e, "area_id"), e.getAsJsonObject());
		for (JsonElement e : world.getAsJsonArray("competitions")) {
			JsonObject c = e.getAsJsonObject();
			comps.put(i(c, "id"), c);
			seasonComp.put(i(c.getAsJsonObject("season"), "id"), c);
		}
		for (JsonElement e : world.getAsJsonArray("venues")) venues.put(i(e, "venueId"), e.getAsJsonObject());
		for (JsonElement e : teamsDoc.getAsJsonArray("teams")) {
			JsonObject t = e.getAsJsonObject();
			int teamId = i(t, "id");
			teams.put(teamId, t);
			List<Integer> squad = new ArrayList<>();
			if (t.has("players")) {
				for (JsonElement p : t.getAsJsonArray("players")) {
					JsonObject person = p.getAsJsonObject();
					person.addProperty("name", s(person, "first_name") + " " + s(person, "last_name"));
					person.addProperty("type", "player");
					persons.put(i(person, "id"), person);
					squad.add(i(person, "id"));
					personTeams.computeIfAbsent(i(person, "id"), k -> new ArrayList<>()).add(teamId);
				}
			}
			squads.put(teamId, squad);
			JsonObject coach = t.getAsJsonObject("coach");
			String[] names = s(coach, "name").split(" ", 2);
			coach.addProperty("first_name", names[0]);
			coach.addProperty("last_name", names.length > 1 ? names[1] : "");
			coach.addProperty("type", "coach");
			coach.addProperty("position", "Coach");
			persons.put(i(coach, "id"), coach);
			personTeams.computeIfAbsent(i(coach, "id"), k -> new ArrayList<>()).add(teamId);
		}
		for (JsonObject t : teams.values()) {
			if (!t.has("callups")) continue;
			for (JsonElement p : t.getAsJsonArray("callups")) {
				squads.get(i(t, "id")).add(p.getAsInt());
				personTeams.computeIfAbsent(p.getAsInt(), k -> new ArrayList<>()).add(i(t, "id"));
			}
		}
		for (JsonElement e : matchesDoc.getAsJsonArray("matches")) {
			Match m = buildMatch(e.getAsJsonObject());
			matches.add(m);
			matchById.put(m.id, m);
		}
		news = media.getAsJsonArray("news");
		videos = media.getAsJsonArray("videos");
		wcCategories = media.getAsJsonArray("wc_categories");
		wcVideos = media.getAsJsonArray("wc_videos");
		transfers = misc.getAsJsonArray("transfers");
		tv = misc.getAsJsonArray("tv");
		fifa = misc.getAsJsonArray("fifa_rankings");
	}

	private static JsonObject read(File f) throws IOException {
		try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	private Match buildMatch(JsonObject o) {
		Match m = new Match();
		m.src = o;
		m.id = i(o, "id");
		m.comp = i(o, "comp");
		m.season = i(comps.get(m.comp).getAsJsonObject("season"), "id");
		m.round = i(o, "round");
		m.home = i(o, "home");
		m.away = i(o, "away");
		m.day = i(o, "day");
		m.time = o.has("time") ? s(o, "time") : "00:00";
		m.unknownTime = o.has("unknown_start_time") && o.get("unknown_start_time").getAsBoolean();
		m.extraTime = o.has("extra_time") && o.get("extra_time").getAsBoolean();
		m.status = s(o, "status");
		m.group = o.has("group") ? s(o, "group") : "";
		m.venue = o.has("venue") ? i(o, "venue") : i(teams.get(m.home), "venue_id");
		m.events = o.has("events") ? o.getAsJsonArray("events") : new JsonArray();
		if (m.played()) {
			m.period = "FT";
			m.minute = m.extraTime ? 120 : 90;
			m.minuteExtra = -1;
		} else if ("Playing".equals(m.status)) {
			m.period = s(o, "period");
			m.minute = i(o, "minute");
			m.minuteExtra = o.has("minute_extra") ? i(o, "minute_extra") : -1;
		} else {
			m.period = "";
			m.minute = -1;
			m.minuteExtra = -1;
		}
		if (m.started()) {
			int[] ft = new int[2], ht = new int[2], all = new int[2], ps = new int[2];
			boolean shootout = false;
			for (JsonElement e : m.events) {
				JsonObject ev = e.getAsJsonObject();
				String code = s(ev, "code");
				int minute = i(ev, "minute");
				int side = i(ev, "team") == m.home ? 0 : 1;
				if ("PSG".equals(code) || "PSM".equals(code)) {
					shootout = true;
					if ("PSG".equals(code)) ps[side]++;
					continue;
				}
				if ("OG".equals(code)) side = 1 - side;
				else if (!"G".equals(code) && !"PG".equals(code)) continue;
				all[side]++;
				if (minute <= 90) ft[side]++;
				if (minute <= 45) ht[side]++;
			}
			m.fsA = ft[0];
			m.fsB = ft[1];
			if (m.secondHalfStarted() || "HT".equals(m.period)) {
				m.htsA = ht[0];
				m.htsB = ht[1];
			}
			if (m.extraTime) {
				m.etsA = all[0];
				m.etsB = all[1];
			}
			if (shootout) {
				m.psA = ps[0];
				m.psB = ps[1];
			}
		}
		int[] poll = new int[3];
		if (o.has("poll")) {
			for (int k = 0; k < 3; k++) poll[k] = o.getAsJsonArray("poll").get(k).getAsInt();
		}
		polls.put(m.id, poll);
		voters.put(m.id, new HashSet<String>());
		return m;
	}

	// region: small helpers

	static int i(JsonElement o, String key) {
		return o.getAsJsonObject().get(key).getAsInt();
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** Builds an object from key/value pairs, keeping their order. */
	static JsonObject o(Object... kv) {
		JsonObject out = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			String key = (String) kv[k];
			Object v = kv[k + 1];
			if (v == null) out.add(key, JsonNull.INSTANCE);
			else if (v instanceof JsonElement) out.add(key, (JsonElement) v);
			else if (v instanceof Number) out.addProperty(key, (Number) v);
			else if (v instanceof Boolean) out.addProperty(key, (Boolean) v);
			else out.addProperty(key, v.toString());
		}
		return out;
	}

	static JsonArray arr(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) a.add(e);
		return a;
	}

	static List<Integer> ints(JsonArray a) {
		List<Integer> out = new ArrayList<>();
		for (JsonElement e : a) out.add(e.getAsInt());
		return out;
	}

	String teamName(int team) {
		JsonObject t = teams.get(team);
		return t == null ? "" : s(t, "name");
	}

	String personName(int person) {
		JsonObject p = persons.get(person);
		return p == null ? "" : s(p, "name");
	}

	String areaName(int area) {
		JsonObject a = areas.get(area);
		return a == null ? "" : s(a, "name");
	}

	JsonObject season(JsonObject comp) {
		return comp.getAsJsonObject("season");
	}

	/** The competition when seasonId is its season or -1 (current), else null. */
	JsonObject compSeason(int compId, int seasonId) {
		JsonObject c = comps.get(compId);
		if (c == null) return null;
		return seasonId == -1 || seasonId == i(season(c), "id") ? c : null;
	}

	List<Integer> compTeams(JsonObject comp) {
		return ints(comp.getAsJsonArray("teams"));
	}

	/** Competitions whose season holds the team; the domestic league comes first. */
	List<JsonObject> teamComps(int team) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : comps.values()) {
			if (compTeams(c).contains(team)) {
				if (c.get("domestic").getAsBoolean()) out.add(0, c);
				else out.add(c);
			}
		}
		return out;
	}

	String lastUpdated() {
		return LocalDateTime.now(ZoneOffset.UTC).format(STAMP);
	}

	// endregion

	// region: time

	ZoneId zone() {
		return ZoneId.systemDefault();
	}

	LocalDate today() {
		return LocalDate.now(zone());
	}

	LocalDate date(Match m) {
		return today().plusDays(m.day);
	}

	long dayStart(int dayOffset) {
		return today().plusDays(dayOffset).atStartOfDay(zone()).toEpochSecond();
	}

	long seasonTime(JsonObject comp, String key) {
		return dayStart(i(season(comp), key));
	}

	String seasonDate(JsonObject comp, String key) {
		return today().plusDays(i(season(comp), key)).format(ISO_DATE);
	}

	String seasonName(JsonObject comp) {
		JsonObject s = season(comp);
		if (s.has("name")) return s(s, "name");
		int y = today().plusDays(i(s, "start_day")).getYear();
		return y + "/" + (y + 1);
	}

	/**
	 * Kick-off in epoch seconds. Unknown start times sit at 12:00 UTC of their day. Today's
	 * matches are moved so their state fits the clock: a live match kicked off its minutes ago
	 * (plus the break), a fixture lies ahead, a played match lies behind (never leaving today).
	 */
	long kickoff(Match m) {
		if (m.unknownTime) return date(m).atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
		long ts = date(m).atTime(LocalTime.parse(m.time)).atZone(zone()).toEpochSecond();
		if (m.day != 0) return ts;
		long now = Instant.now().getEpochSecond() / 60 * 60;
		long start = dayStart(0), end = dayStart(1) - 300;
		if ("Playing".equals(m.status)) {
			int elapsed = "HT".equals(m.period) ? m.minute + 5 : m.secondHalfStarted() ? m.minute + 15 : m.minute;
			ts = Math.max(start + 60, now - elapsed * 60L);
		} else if (m.played()) {
			ts = Math.max(start + 300, Math.min(ts, now - 7200));
		} else {
			ts = Math.min(end, Math.max(ts, (now + 1800) / 300 * 300));
		}
		return ts;
	}

	// endregion

	// region: app init

	JsonObject appInit(Map<String, String> q) {
		JsonObject versions = world.getAsJsonObject("versions");
		JsonArray versionList = new JsonArray();
		for (String type : versions.keySet()) {
			versionList.add(o("type", type, "version", versions.get(type).getAsInt()));
		}
		String code = q.containsKey("app_version") ? q.get("app_version") : "1";
		JsonObject out = o("lang", q.containsKey("lang") ? q.get("lang") : "en",
				"app_version", o("name", "1.0", "code", parseInt(code, 1), "force", false),
				"versions", versionList);
		// a block is sent only when the client's version of it is older than ours
		if (older(q, "area")) {
			JsonArray items = new JsonArray();
			for (JsonObject a : areas.values()) items.add(a);
			out.add("area", o("items", items));
		}
		if (older(q, "season")) {
			JsonArray items = new JsonArray();
			for (JsonObject c : comps.values()) items.add(seasonItem(c));
			out.add("season", o("items", items, "pop_comps", world.getAsJsonArray("pop_comps")));
		}
		if (older(q, "tablezone")) {
			out.add("tablezone", o("items", world.getAsJsonArray("tablezones")));
		}
		if (older(q, "team_season")) {
			JsonArray items = new JsonArray();
			for (JsonObject c : comps.values()) {
				for (int team : compTeams(c)) {
					items.add(o("tid", team, "sid", i(season(c), "id"), "dom", c.get("domestic").getAsBoolean() ? 1 : 0));
				}
			}
			out.add("team_season", o("items", items));
		}
		return out;
	}

	private boolean older(Map<String, String> q, String type) {
		return parseInt(q.get(type), 0) < world.getAsJsonObject("versions").get(type).getAsInt();
	}

	static int parseInt(String v, int fallback) {
		try {
			return v == null ? fallback : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	JsonObject seasonItem(JsonObject c) {
		JsonObject item = o("id", i(season(c), "id"), "name", seasonName(c),
				"start_date", seasonDate(c, "start_day"), "end_date", seasonDate(c, "end_day"),
				"competition_id", i(c, "id"), "competition_name", s(c, "name"), "area_id", i(c, "area_id"),
				"table_available", 1);
		String[] cov = {"cov_score", "cov_halftime_score", "cov_goalscorers", "cov_assists", "cov_bookings", "cov_lineups",
				"cov_formations", "cov_coaches", "cov_players", "cov_shirtnumbers", "cov_tables", "cov_live_tables",
				"cov_match_stats", "cov_commentary", "cov_live_commentary", "cov_match_preview", "cov_match_review",
				"cov_head", "cov_transfers", "cov_venue_profiles", "cov_referees", "cov_attendance", "cov_gameweek",
				"cov_fixtures", "cov_career_stats", "cov_club_logos", "cov_penalty_shootout"};
		for (String k : cov) item.addProperty(k, 2);
		return item;
	}

	// endregion

	// region: matches

	List<Match> compMatches(int comp) {
		List<Match> out = new ArrayList<>();
		for (Match m : matches) if (m.comp == comp) out.add(m);
		return out;
	}

	List<Match> teamMatches(int team) {
		List<Match> out = new ArrayList<>();
		for (Match m : matches) if (m.home == team || m.away == team) out.add(m);
		out.sort(Comparator.comparingLong(this::kickoff));
		return out;
	}

	String winner(Match m) {
		if (!m.played()) return "";
		int a = m.psA != -1 ? m.psA : m.goalsA(), b = m.psA != -1 ? m.psB : m.goalsB();
		return a > b ? "team_A" : a < b ? "team_B" : "draw";
	}

	JsonObject roundOf(Match m) {
		return comps.get(m.comp).getAsJsonArray("rounds").get(m.round).getAsJsonObject();
	}

	void addScores(JsonObject out, Match m) {
		out.addProperty("fs_A", m.fsA);
		out.addProperty("fs_B", m.fsB);
		out.addProperty("hts_A", m.htsA);
		out.addProperty("hts_B", m.htsB);
		out.addProperty("ets_A", m.etsA);
		out.addProperty("ets_B", m.etsB);
		out.addProperty("ps_A", m.psA);
		out.addProperty("ps_B", m.psB);
	}

	/** Live scores page of a day: header, then one segment per competition (see README). */
	String liveScores(LocalDate day) {
		StringBuilder out = new StringBuilder();
		out.append(o("date_id", Integer.parseInt(day.format(DATE_ID)), "last_updated", lastUpdated()));
		for (JsonObject c : comps.values()) {
			List<Match> list = new ArrayList<>();
			for (Match m : compMatches(i(c, "id"))) if (date(m).equals(day)) list.add(m);
			if (list.isEmpty()) continue;
			list.sort(Comparator.comparingLong(this::kickoff));
			JsonArray matchList = new JsonArray();
			for (Match m : list) {
				JsonObject info = o("match_id", m.id, "status", m.status, "match_period", m.period,
						"minute", m.minute, "minute_extra", m.minuteExtra, "winner", winner(m),
						"group_id", m.group.isEmpty() ? -1 : 1, "group_name", m.group,
						"team_A_id", m.home, "team_B_id", m.away, "team_A_name", teamName(m.home), "team_B_name", teamName(m.away),
						"team_A_country", s(teams.get(m.home), "country"), "team_B_country", s(teams.get(m.away), "country"));
				addScores(info, m);
				info.addProperty("last_updated", lastUpdated());
				info.addProperty("timestamp_sec", kickoff(m));
				info.addProperty("unknown_start_time", m.unknownTime);
				matchList.add(o("info", info, "roundAttrs", o("round_id", m.round, "name", s(roundOf(m), "name")), "aggrWinner", ""));
			}
			JsonObject attrs = o("name", s(c, "name"), "competition_id", i(c, "id"), "season_id", i(season(c), "id"),
					"area_id", i(c, "area_id"), "area_name", areaName(i(c, "area_id")));
			out.append(",,,").append(o("compAttrs", attrs, "matchList", matchList));
		}
		return out.toString();
	}

	JsonObject matchHeader(int id) {
		Match m = matchById.get(id);
		if (m == null) return null;
		JsonObject c = comps.get(m.comp);
		JsonObject venue = venues.get(m.venue);
		JsonObject out = o("match_id", m.id, "area_id", i(c, "area_id"), "area_name", areaName(i(c, "area_id")),
				"competition_id", m.comp, "competition_name", s(c, "name"), "season_id", m.season,
				"venue_name", s(venue, "name"), "venue_attendance", String.valueOf(attendance(m)),
				"team_A_id", m.home, "team_B_id", m.away, "team_A_name", teamName(m.home), "team_B_name", teamName(m.away),
				"status", m.status, "match_period", m.period, "winner", winner(m), "aggr_winner", "",
				"timestamp_sec", kickoff(m), "unknown_start_time", m.unknownTime, "minute", m.minute, "minute_extra", m.minuteExtra);
		addScores(out, m);
		out.addProperty("last_updated", lastUpdated());
		return out;
	}

	int attendance(Match m) {
		if (!m.started()) return 0;
		if (m.src.has("attendance")) return i(m.src, "attendance");
		return Integer.parseInt(s(venues.get(m.venue), "capacity")) * 4 / 5;
	}

	String eventName(String code) {
		switch (code) {
			case "G": return "Goal";
			case "PG": return "Penalty goal";
			case "OG": return "Own goal";
			case "PM": return "Penalty missed";
			case "PS": return "Penalty saved";
			case "PSG": return "Shoot-out goal";
			case "PSM": return "Shoot-out miss";
			case "YC": return "Yellow card";
			case "Y2C": return "Second yellow card";
			case "RC": return "Red card";
			case "SI": return "Substitution";
			case "SO": return "Substituted";
			case "AS": return "Assist";
			default: return code;
		}
	}

	JsonObject event(int id, String code, int team, int person, int minute, int extra) {
		return o("event_id", id, "code", code, "name", eventName(code), "person", personName(person), "person_id", person,
				"team_id", team, "minute", minute, "minute_extra", extra);
	}

	JsonArray events(Match m) {
		JsonArray out = new JsonArray();
		int n = 0;
		for (JsonElement e : m.events) {
			JsonObject ev = e.getAsJsonObject();
			int extra = ev.has("extra") ? i(ev, "extra") : -1;
			JsonObject item = event(++n, s(ev, "code"), i(ev, "team"), i(ev, "person"), i(ev, "minute"), extra);
			JsonArray sub = new JsonArray();
			if (ev.has("assist")) sub.add(event(++n, "AS", i(ev, "team"), i(ev, "assist"), i(ev, "minute"), extra));
			if (ev.has("out")) sub.add(event(++n, "SO", i(ev, "team"), i(ev, "out"), i(ev, "minute"), extra));
			item.add("sub_events", sub);
			out.add(item);
		}
		return out;
	}

	JsonObject venueJson(int venueId) {
		JsonObject v = venues.get(venueId);
		if (v == null) return null;
		JsonObject out = v.deepCopy();
		out.addProperty("isHasData", true);
		out.addProperty("last_updated", lastUpdated());
		return out;
	}

	JsonObject overview(int id) {
		Match m = matchById.get(id);
		if (m == null) return null;
		JsonObject c = comps.get(m.comp);
		JsonObject round = roundOf(m);
		JsonArray referees = new JsonArray();
		JsonArray pool = world.getAsJsonArray("referees");
		String referee = m.src.has("referee") ? s(m.src, "referee") : pool.get(m.id % pool.size()).getAsString();
		referees.add(o("position", "referee", "name", referee, "full_name", referee));
		long ko = kickoff(m);
		LocalDateTime koUtc = LocalDateTime.ofEpochSecond(ko, 0, ZoneOffset.UTC);
		JsonObject facts = o("competition_name", s(c, "name"), "area_name", areaName(i(c, "area_id")), "season_name", seasonName(c),
				"season_start_timestamp_sec", seasonTime(c, "start_day"), "season_end_timestamp_sec", seasonTime(c, "end_day"),
				"season_start_date", seasonDate(c, "start_day"), "season_end_date", seasonDate(c, "end_day"),
				"match_game_week", i(round, "gameweek"), "round_name", s(round, "name"), "group_name", m.group, "round_group", m.group,
				"venue_id", m.venue, "attendance", attendance(m), "venue", venueJson(m.venue),
				"team_A_prev_score", -1, "team_B_prev_score", -1,
				"match_start_timestamp_sec", ko, "match_start_date_utc", koUtc.format(ISO_DATE), "match_start_time_utc", koUtc.format(HOUR_MIN),
				"referees", referees, "last_updated", lastUpdated());
		return o("status", m.status, "minute", m.minute, "minute_extra", m.minuteExtra, "match_period", m.period,
				"2h_started", m.secondHalfStarted(), "has_extra_time", m.extraTime, "unknown_start_time", m.unknownTime,
				"timestamp_sec", ko, "venue_name", s(venues.get(m.venue), "name"), "venue_attendance", String.valueOf(attendance(m)),
				"last_updated", lastUpdated(), "facts", facts, "events", events(m));
	}

	int countEvents(Match m, int team, String... codes) {
		int n = 0;
		for (JsonElement e : m.events) {
			JsonObject ev = e.getAsJsonObject();
			if (i(ev, "team") != team) continue;
			for (String code : codes) if (code.equals(s(ev, "code"))) n++;
		}
		return n;
	}

	JsonObject statistics(int id) {
		Match m = matchById.get(id);
		if (m == null) return null;
		JsonArray groups = new JsonArray();
		if (m.started()) {
			JsonObject st = m.src.has("stats") ? m.src.getAsJsonObject("stats") : new JsonObject();
			String[][] layout = {{"general", "possessions"}, {"attack", "shots", "shots_on_target", "shots_off_target", "corners", "offsides"},
					{"discipline", "fouls", "yellow_cards", "red_cards"}};
			for (String[] g : layout) {
				JsonArray entries = new JsonArray();
				for (int k = 1; k < g.length; k++) {
					int a = -1, b = -1;
					if ("yellow_cards".equals(g[k])) {
						a = countEvents(m, m.home, "YC");
						b = countEvents(m, m.away, "YC");
					} else if ("red_cards".equals(g[k])) {
						a = countEvents(m, m.home, "RC", "Y2C");
						b = countEvents(m, m.away, "RC", "Y2C");
					} else if (st.has(g[k])) {
						a = st.getAsJsonArray(g[k]).get(0).getAsInt();
						b = st.getAsJsonArray(g[k]).get(1).getAsInt();
					}
					entries.add(o("stat_type", g[k], "value_A", a, "value_B", b, "is_percentage", "possessions".equals(g[k])));
				}
				groups.add(o("group_type", g[0], "group_stats", entries));
			}
		}
		return o("match_id", m.id, "team_A_id", m.home, "team_B_id", m.away, "last_updated", lastUpdated(), "stats", groups);
	}

	JsonObject lineupPlayer(int person) {
		JsonObject p = persons.get(person);
		// the app reads position_x as the row (GK, D1 .. A) and position_y as the column (L .. R)
		return o("person_id", person, "person", personName(person), "shirtnumber", i(p, "shirt"),
				"position_x", s(p, "y"), "position_y", s(p, "x"));
	}

	boolean bench(int person) {
		JsonObject p = persons.get(person);
		return p.has("bench") && p.get("bench").getAsBoolean();
	}

	JsonObject lineup(int id) {
		Match m = matchById.get(id);
		if (m == null) return null;
		JsonObject out = new JsonObject();
		JsonArray mapping = new JsonArray();
		String[] sides = {"A", "B"};
		for (String side : sides) {
			int team = "A".equals(side) ? m.home : m.away;
			String p = "team_" + side + "_";
			JsonArray starters = new JsonArray(), subs = new JsonArray(), subsIn = new JsonArray(), subsOut = new JsonArray(),
					bookings = new JsonArray(), goals = new JsonArray(), ownGoals = new JsonArray(), assists = new JsonArray();
			Map<Integer, Integer> goalCount = new LinkedHashMap<>(), ownCount = new LinkedHashMap<>(), assistCount = new LinkedHashMap<>();
			if (m.started()) {
				for (int person : squads.get(team)) (bench(person) ? subs : starters).add(lineupPlayer(person));
				// the rest of a starting eleven that the match itself names
				if (m.src.has("lineup") && m.src.getAsJsonObject("lineup").has(String.valueOf(team))) {
					for (JsonElement e : m.src.getAsJsonObject("lineup").getAsJsonArray(String.valueOf(team))) {
						JsonObject x = e.getAsJsonObject();
						starters.add(o("person_id", i(x, "id"), "person", s(x, "first_name") + " " + s(x, "last_name"),
								"shirtnumber", i(x, "shirt"), "position_x", s(x, "y"), "position_y", s(x, "x")));
					}
				}
				for (JsonElement e : m.events) {
					JsonObject ev = e.getAsJsonObject();
					if (i(ev, "team") != team) continue;
					String code = s(ev, "code");
					int extra = ev.has("extra") ? i(ev, "extra") : -1;
					if ("SI".equals(code)) {
						subsIn.add(o("person_id", i(ev, "person"), "minute", i(ev, "minute"), "minute_extra", extra));
						subsOut.add(o("person_id", i(ev, "out"), "minute", i(ev, "minute"), "minute_extra", extra));
						mapping.add(o("in", lineupPlayer(i(ev, "person")), "out", lineupPlayer(i(ev, "out")), "minute", i(ev, "minute"), "minute_extra", extra));
					} else if ("YC".equals(code) || "Y2C".equals(code) || "RC".equals(code)) {
						bookings.add(o("person_id", i(ev, "person"), "code", code));
					} else if ("G".equals(code) || "PG".equals(code)) {
						goalCount.merge(i(ev, "person"), 1, Integer::sum);
						if (ev.has("assist")) assistCount.merge(i(ev, "assist"), 1, Integer::sum);
					} else if ("OG".equals(code)) {
						ownCount.merge(i(ev, "person"), 1, Integer::sum);
					}
				}
			}
			for (Map.Entry<Integer, Integer> g : goalCount.entrySet()) goals.add(o("person_id", g.getKey(), "count", g.getValue()));
			for (Map.Entry<Integer, Integer> g : ownCount.entrySet()) ownGoals.add(o("person_id", g.getKey(), "count", g.getValue()));
			for (Map.Entry<Integer, Integer> g : assistCount.entrySet()) assists.add(o("person_id", g.getKey(), "count", g.getValue()));
			JsonObject t = teams.get(team);
			out.addProperty(p + "name", s(t, "name"));
			out.addProperty(p + "coach", s(t.getAsJsonObject("coach"), "name"));
			out.addProperty(p + "formation", m.started() ? s(t, "formation") : "");
			out.add(p + "lineups", starters);
			out.add(p + "subs", subs);
			out.add(p + "injuries", new JsonArray());
			out.add(p + "suspensions", new JsonArray());
			out.add(p + "subs_in", subsIn);
			out.add(p + "subs_out", subsOut);
			out.add(p + "bookings", bookings);
			out.add(p + "goals", goals);
			out.add(p + "own_goals", ownGoals);
			out.add(p + "assists", assists);
		}
		out.add("subs_in_out_map", mapping);
		out.addProperty("last_updated", lastUpdated());
		return out;
	}

	JsonObject commentary(int id) {
		Match m = matchById.get(id);
		if (m == null) return null;
		// each line with its place in time: minute * 100 + stoppage minute
		List<Map.Entry<Integer, JsonObject>> lines = new ArrayList<>();
		if (m.started()) {
			String a = teamName(m.home), b = teamName(m.away);
			lines.add(new AbstractMap.SimpleEntry<>(-1, line(0, -1, "Kick-off: " + a + " v " + b + ".", "")));
			int ga = 0, gb = 0;
			for (JsonElement e : m.events) {
				JsonObject ev = e.getAsJsonObject();
				String code = s(ev, "code");
				int minute = i(ev, "minute"), extra = ev.has("extra") ? i(ev, "extra") : -1;
				String team = teamName(i(ev, "team")), who = personName(i(ev, "person"));
				boolean forA = i(ev, "team") == m.home;
				String text;
				switch (code) {
					case "G": case "PG":
						if (forA) ga++; else gb++;
						text = ("PG".equals(code) ? "Penalty goal! " : "Goal! ") + who + " scores for " + team + ". " + a + " " + ga + "-" + gb + " " + b + "."
								+ (ev.has("assist") ? " Assisted by " + personName(i(ev, "assist")) + "." : "");
						break;
					case "OG":
						if (forA) gb++; else ga++;
						text = "Own goal by " + who + " (" + team + "). " + a + " " + ga + "-" + gb + " " + b + ".";
						break;
					case "SI": text = "Substitution, " + team + ": " + who + " replaces " + personName(i(ev, "out")) + "."; break;
					case "YC": text = who + " (" + team + ") is shown the yellow card."; break;
					case "Y2C": text = who + " (" + team + ") is sent off for a second yellow card."; break;
					case "RC": text = who + " (" + team + ") is shown the red card."; break;
					case "PM": text = who + " (" + team + ") misses a penalty."; break;
					case "PSG": text = "Shoot-out: " + who + " (" + team + ") scores."; break;
					case "PSM": text = "Shoot-out: " + who + " (" + team + ") misses."; break;
					default: text = eventName(code) + ", " + who + " (" + team + ").";
				}
				lines.add(new AbstractMap.SimpleEntry<>(minute * 100 + Math.max(0, extra), line(minute, extra, text, code)));
			}
			if (m.htsA != -1) {
				lines.add(new AbstractMap.SimpleEntry<>(45 * 100 + 99, line(45, -1, "Half-time: " + a + " " + m.htsA + "-" + m.htsB + " " + b + ".", "")));
			}
			if (m.played()) {
				lines.add(new AbstractMap.SimpleEntry<>(Integer.MAX_VALUE, line(m.minute, -1, "Full-time: " + a + " " + m.goalsA() + "-" + m.goalsB() + " " + b
						+ (m.psA != -1 ? " (" + m.psA + "-" + m.psB + " on penalties)." : "."), "")));
			}
			if (m.src.has("commentary")) {
				for (JsonElement e : m.src.getAsJsonArray("commentary")) {
					lines.add(new AbstractMap.SimpleEntry<>(i(e, "minute") * 100, line(i(e, "minute"), -1, s(e.getAsJsonObject(), "text"), "")));
				}
			}
		}
		// numbered in time order, listed newest first
		lines.sort(Map.Entry.comparingByKey());
		List<JsonObject> items = new ArrayList<>();
		for (Map.Entry<Integer, JsonObject> l : lines) items.add(l.getValue());
		for (int k = 0; k < items.size(); k++) items.get(k).addProperty("index", k + 1);
		Collections.reverse(items);
		return o("last_updated", lastUpdated(), "items", arr(items));
	}

	private static JsonObject line(int minute, int extra, String text, String code) {
		return o("minute", minute, "minute_extra", extra, "text", text, "type", code.isEmpty() ? "" : "event", "code", code);
	}

	JsonObject editorials(int id) {
		Match m = matchById.get(id);
		if (m == null) return null;
		JsonObject c = comps.get(m.comp);
		String a = teamName(m.home), b = teamName(m.away);
		String preview = m.src.has("preview") ? s(m.src, "preview")
				: a + " meet " + b + " in the " + s(c, "name") + " (" + s(roundOf(m), "name") + ").";
		String review = m.src.has("review") ? s(m.src, "review")
				: m.played() ? a + " " + m.goalsA() + "-" + m.goalsB() + " " + b + "." : "";
		return o("preview", preview, "review", review, "last_updated", lastUpdated());
	}

	// endregion

	// region: tables and rounds

	static final class Row {
		int team, played, won, draw, lost, gf, ga;
		String group;
		int points() { return won * 3 + draw; }
	}

	/** Standings of a competition's season; mode overall, home or away; matches before dayLimit. */
	List<Row> standings(JsonObject c, String mode, boolean live, int dayLimit) {
		boolean groups = c.get("groups").getAsBoolean();
		Map<Integer, Row> rows = new LinkedHashMap<>();
		if (!groups) {
			for (int team : compTeams(c)) rows.put(team, row(team, ""));
		}
		for (Match m : compMatches(i(c, "id"))) {
			if (groups && m.group.isEmpty()) continue;
			if (!(m.played() || (live && m.started())) || m.day >= dayLimit) continue;
			Row a = rows.computeIfAbsent(m.home, t -> row(t, m.group));
			Row b = rows.computeIfAbsent(m.away, t -> row(t, m.group));
			if (!"away".equals(mode)) count(a, m.fsA, m.fsB);
			if (!"home".equals(mode)) count(b, m.fsB, m.fsA);
		}
		List<Row> out = new ArrayList<>(rows.values());
		out.sort(Comparator.comparing((Row r) -> r.group).thenComparing(r -> -r.points()).thenComparing(r -> -(r.gf - r.ga))
				.thenComparing(r -> -r.gf).thenComparing(r -> teamName(r.team)));
		return out;
	}

	private static Row row(int team, String group) {
		Row r = new Row();
		r.team = team;
		r.group = group;
		return r;
	}

	private static void count(Row r, int gf, int ga) {
		r.played++;
		r.gf += gf;
		r.ga += ga;
		if (gf > ga) r.won++;
		else if (gf == ga) r.draw++;
		else r.lost++;
	}

	/** Rank of each team within its group. */
	static Map<Integer, Integer> ranks(List<Row> rows) {
		Map<Integer, Integer> out = new HashMap<>();
		String group = null;
		int rank = 0;
		for (Row r : rows) {
			if (!r.group.equals(group)) {
				group = r.group;
				rank = 0;
			}
			out.put(r.team, ++rank);
		}
		return out;
	}

	JsonObject table(JsonObject c, String mode, boolean live) {
		List<Row> rows = standings(c, mode, live, Integer.MAX_VALUE);
		int lastDay = Integer.MIN_VALUE;
		boolean groups = c.get("groups").getAsBoolean();
		for (Match m : compMatches(i(c, "id"))) {
			if ((m.played() || (live && m.started())) && !(groups && m.group.isEmpty())) lastDay = Math.max(lastDay, m.day);
		}
		List<Row> before = standings(c, mode, live, lastDay);
		boolean hasBefore = false;
		for (Row r : before) hasBefore |= r.played > 0;
		Map<Integer, Integer> rank = ranks(rows), lastRank = ranks(before);
		JsonArray items = new JsonArray();
		for (Row r : rows) {
			int pos = rank.get(r.team);
			String zoneStart = "", zoneEnd = "";
			for (JsonElement z : c.getAsJsonArray("zones")) {
				if (i(z, "from") == pos) zoneStart = s(z.getAsJsonObject(), "code");
				if (i(z, "to") == pos) zoneEnd = s(z.getAsJsonObject(), "code");
			}
			JsonObject t = teams.get(r.team);
			items.add(o("rank", pos, "last_rank", hasBefore && lastRank.containsKey(r.team) ? lastRank.get(r.team) : -1,
					"points", r.points(), "round", 0, "round_name", s(c, "table_round"), "zone_start", zoneStart, "zone_end", zoneEnd,
					"group_title", r.group, "team_id", r.team, "club_name", s(t, "name"), "countrycode", s(t, "country"),
					"area_id", i(t, "area_id"), "matches_total", r.played, "matches_won", r.won, "matches_draw", r.draw,
					"matches_lost", r.lost, "goals_pro", r.gf, "goals_against", r.ga, "rank_total", pos));
		}
		JsonArray roundNames = new JsonArray();
		roundNames.add(s(c, "table_round"));
		String lastPlayed = lastDay == Integer.MIN_VALUE ? "" : today().plusDays(lastDay).format(ISO_DATE);
		return o("metadata", o("current_round_index", 0, "round_names", roundNames, "last_updated", lastUpdated(),
				"last_playedmatch_date", lastPlayed), "items", items);
	}

	/** get_table_v2 body: header;;;{…},,,overall;;;{…},,,home;;;{…},,,away;;;{…} */
	String tableBody(int compId, int seasonId) {
		JsonObject c = compSeason(compId, seasonId);
		if (c == null) return null;
		return "header;;;" + o("season_id", i(season(c), "id"), "season_name", seasonName(c), "last_updated", lastUpdated())
				+ ",,,overall;;;" + table(c, "overall", false)
				+ ",,,home;;;" + table(c, "home", false)
				+ ",,,away;;;" + table(c, "away", false);
	}

	JsonObject liveTable(int seasonId) {
		JsonObject c = seasonComp.get(seasonId);
		return c == null ? null : table(c, "overall", true);
	}

	JsonObject roundMatch(Match m) {
		JsonObject out = o("match_id", m.id, "status", m.status, "team_A_id", m.home, "team_B_id", m.away,
				"team_A_name", teamName(m.home), "team_B_name", teamName(m.away), "winner", winner(m), "aggrWinner", "",
				"group_name", m.group, "timestamp_sec", kickoff(m), "unknown_start_time", m.unknownTime);
		addScores(out, m);
		return out;
	}

	/** get_rounds_v3 body: {header},,,{round0},,,{round1}… */
	String roundsBody(int compId, int seasonId) {
		JsonObject c = compSeason(compId, seasonId);
		if (c == null) return null;
		JsonArray rounds = c.getAsJsonArray("rounds");
		int current = -1;
		List<List<Match>> byRound = new ArrayList<>();
		for (int k = 0; k < rounds.size(); k++) byRound.add(new ArrayList<Match>());
		for (Match m : compMatches(compId)) {
			byRound.get(m.round).add(m);
			if (!m.played() && (current == -1 || m.round < current)) current = m.round;
		}
		if (current == -1) current = rounds.size() - 1;
		StringBuilder out = new StringBuilder();
		out.append(o("season_id", i(season(c), "id"), "season_name", seasonName(c), "round_count", rounds.size(),
				"current_round_index", current, "round_names", rounds, "last_updated", lastUpdated()));
		for (int k = 0; k < rounds.size(); k++) {
			List<Match> list = byRound.get(k);
			list.sort(Comparator.comparingLong(this::kickoff));
			JsonArray items = new JsonArray();
			for (Match m : list) items.add(roundMatch(m));
			out.append(",,,").append(o("round_name", rounds.get(k), "matches", items));
		}
		return out.toString();
	}

	// endregion

	// region: statistics, betting, head to head

	/** Goals, assists and cards per person in the given matches (optionally for one team). */
	JsonObject topPlayers(List<Match> list, int teamFilter) {
		String[][] kinds = {{"goals", "G", "PG"}, {"assists"}, {"yellow_cards", "YC"}, {"red_cards", "RC", "Y2C"}};
		JsonObject out = new JsonObject();
		for (String[] kind : kinds) {
			Map<Integer, int[]> counts = new LinkedHashMap<>();
			for (Match m : list) {
				if (!m.started()) continue;
				for (JsonElement e : m.events) {
					JsonObject ev = e.getAsJsonObject();
					int team = i(ev, "team");
					if (teamFilter != 0 && team != teamFilter) continue;
					if (kind.length == 1) {
						if (ev.has("assist") && "G".equals(s(ev, "code"))) counts.computeIfAbsent(i(ev, "assist"), k -> new int[]{team, 0})[1]++;
						continue;
					}
					for (int k = 1; k < kind.length; k++) {
						if (kind[k].equals(s(ev, "code"))) counts.computeIfAbsent(i(ev, "person"), x -> new int[]{team, 0})[1]++;
					}
				}
			}
			List<Map.Entry<Integer, int[]>> entries = new ArrayList<>(counts.entrySet());
			entries.sort(Comparator.comparing((Map.Entry<Integer, int[]> x) -> -x.getValue()[1]).thenComparing(x -> personName(x.getKey())));
			JsonArray items = new JsonArray();
			for (Map.Entry<Integer, int[]> x : entries) {
				items.add(o("person_id", x.getKey(), "person", personName(x.getKey()), "team_id", x.getValue()[0],
						"team_name", teamName(x.getValue()[0]), "count", x.getValue()[1]));
			}
			out.add(kind[0], items);
		}
		return out;
	}

	JsonObject compTopPlayers(int compId, int seasonId) {
		JsonObject c = compSeason(compId, seasonId);
		if (c == null) return null;
		JsonObject out = o("season_id", i(season(c), "id"), "comp_id", compId, "last_updated", lastUpdated());
		JsonObject lists = topPlayers(compMatches(compId), 0);
		for (String k : lists.keySet()) out.add(k, lists.get(k));
		return out;
	}

	JsonObject compStatistics(int compId, int seasonId) {
		JsonObject c = compSeason(compId, seasonId);
		if (c == null) return null;
		int play = 0, goals = 0, homeWon = 0, draw = 0, awayWon = 0, homeGoal = 0, awayGoal = 0, o15 = 0, o25 = 0, o35 = 0;
		Map<String, Integer> freqs = new LinkedHashMap<>();
		for (Match m : compMatches(compId)) {
			if (!m.played()) continue;
			int a = m.fsA, b = m.fsB, total = a + b;
			play++;
			goals += total;
			homeGoal += a;
			awayGoal += b;
			if (a > b) homeWon++;
			else if (a == b) draw++;
			else awayWon++;
			if (total > 1) o15++;
			if (total > 2) o25++;
			if (total > 3) o35++;
			freqs.merge(a + "-" + b, 1, Integer::sum);
		}
		JsonArray freqList = new JsonArray();
		for (Map.Entry<String, Integer> f : freqs.entrySet()) freqList.add(o("score", f.getKey(), "times", f.getValue()));
		JsonObject out = o("last_updated", lastUpdated(), "total_play", play, "total_goal", goals, "home_won", homeWon, "draw", draw,
				"away_won", awayWon, "home_goal", homeGoal, "away_goal", awayGoal, "home_away_play", play, "home_away_goal", goals,
				"neutral_play", 0, "neutral_goal", 0, "neutral_draw", 0, "neutral_win_lose", 0,
				"neutral_over_1.5", 0, "neutral_over_2.5", 0, "neutral_over_3.5", 0, "freqs", freqList);
		out.addProperty("home_away_over_1.5", o15);
		out.addProperty("home_away_over_2.5", o25);
		out.addProperty("home_away_over_3.5", o35);
		return out;
	}

	static final String[][] MARKETS = {{"market_result", "ft", "ht"}, {"market_double_chance", "ft"}, {"market_over_under", "ft"},
			{"market_margin", "ft"}, {"market_ht_ft", "ht/ft"}, {"market_correct_score", "ft"}};

	static List<String> marketCodes(String market) {
		List<String> out = new ArrayList<>();
		switch (market) {
			case "market_result": Collections.addAll(out, "1", "x", "2"); break;
			case "market_double_chance": Collections.addAll(out, "1x", "x2", "12"); break;
			case "market_over_under": Collections.addAll(out, "0.5", "1.5", "2.5", "3.5", "4.5", "5.5"); break;
			case "market_margin": Collections.addAll(out, "win_by_4plus", "win_by_3", "win_by_2", "win_by_1", "draw", "loss_by_1", "loss_by_2", "loss_by_3", "loss_by_4plus"); break;
			case "market_ht_ft":
				for (String h : new String[]{"1", "x", "2"}) for (String f : new String[]{"1", "x", "2"}) out.add(h + "/" + f);
				break;
			default:
				for (int a = 0; a <= 2; a++) for (int b = 0; b <= 2; b++) out.add(a + "-" + b);
				Collections.addAll(out, "other/1", "other/x", "other/2");
		}
		return out;
	}

	private static String result(int a, int b) {
		return a > b ? "1" : a == b ? "x" : "2";
	}

	/** The codes a played match counts toward; margin is seen from the given team (0: home side). */
	static List<String> marketHits(String market, String category, Match m, int team) {
		List<String> out = new ArrayList<>();
		int a = m.fsA, b = m.fsB;
		switch (market) {
			case "market_result":
				if ("ht".equals(category)) {
					if (m.htsA != -1) out.add(result(m.htsA, m.htsB));
				} else {
					out.add(result(a, b));
				}
				break;
			case "market_double_chance":
				String r = result(a, b);
				if (!"2".equals(r)) out.add("1x");
				if (!"1".equals(r)) out.add("x2");
				if (!"x".equals(r)) out.add("12");
				break;
			case "market_over_under":
				for (String line : marketCodes(market)) if (a + b > Double.parseDouble(line)) out.add(line);
				break;
			case "market_margin":
				int d = team == m.away ? b - a : a - b;
				out.add(d == 0 ? "draw" : (d > 0 ? "win_by_" : "loss_by_") + (Math.abs(d) >= 4 ? "4plus" : String.valueOf(Math.abs(d))));
				break;
			case "market_ht_ft":
				if (m.htsA != -1) out.add(result(m.htsA, m.htsB) + "/" + result(a, b));
				break;
			default:
				out.add(a <= 2 && b <= 2 ? a + "-" + b : "other/" + result(a, b));
		}
		return out;
	}

	private static int hits(List<Match> list, String market, String category, String code, int team) {
		int n = 0;
		for (Match m : list) if (marketHits(market, category, m, team).contains(code)) n++;
		return n;
	}

	List<Match> lastPlayed(List<Match> list, int n) {
		List<Match> played = new ArrayList<>();
		for (Match m : list) if (m.played()) played.add(m);
		played.sort(Comparator.comparingLong(this::kickoff));
		return n > 0 && played.size() > n ? played.subList(played.size() - n, played.size()) : played;
	}

	static List<Match> homeOf(List<Match> list, int team, boolean home) {
		List<Match> out = new ArrayList<>();
		for (Match m : list) if ((m.home == team) == home) out.add(m);
		return out;
	}

	JsonObject compBetting(int compId, int lastSeasons, int lastMatches) {
		JsonObject c = comps.get(compId);
		if (c == null) return null;
		List<Match> list = lastPlayed(compMatches(compId), lastMatches);
		JsonObject out = o("comp_id", compId, "last_updated", lastUpdated(), "params", o("last_n_seasons", lastSeasons, "last_n_matches", lastMatches));
		for (String[] market : MARKETS) {
			JsonArray categories = new JsonArray();
			for (int k = 1; k < market.length; k++) {
				JsonArray total = new JsonArray();
				for (String code : marketCodes(market[0])) total.add(o("code", code, "value", hits(list, market[0], market[k], code, 0)));
				categories.add(o("category", market[k], "total", total));
			}
			out.add(market[0], categories);
		}
		return out;
	}

	JsonObject teamBetting(int team, int lastMatches) {
		if (!teams.containsKey(team)) return null;
		List<Match> list = lastPlayed(teamMatches(team), lastMatches);
		JsonObject out = o("params", o("last_n_seasons", -1, "last_n_matches", lastMatches), "last_updated", lastUpdated());
		for (String[] market : MARKETS) {
			JsonArray categories = new JsonArray();
			for (int k = 1; k < market.length; k++) {
				JsonObject cat = o("category", market[k]);
				String[] parts = {"home", "away", "total"};
				for (String part : parts) {
					List<Match> sub = "total".equals(part) ? list : homeOf(list, team, "home".equals(part));
					JsonArray outcomes = new JsonArray();
					for (String code : marketCodes(market[0])) outcomes.add(o("code", code, "value", hits(sub, market[0], market[k], code, team)));
					cat.add(part, outcomes);
				}
				categories.add(cat);
			}
			out.add(market[0], categories);
		}
		return out;
	}

	JsonObject matchBetting(int teamA, int teamB, int lastMatches) {
		if (!teams.containsKey(teamA) || !teams.containsKey(teamB)) return null;
		List<Match> listA = lastPlayed(teamMatches(teamA), lastMatches), listB = lastPlayed(teamMatches(teamB), lastMatches);
		JsonObject out = o("params", o("last_n_seasons", -1, "last_n_matches", lastMatches), "last_updated", lastUpdated());
		for (String[] market : MARKETS) {
			JsonArray categories = new JsonArray();
			for (int k = 1; k < market.length; k++) {
				JsonObject cat = o("category", market[k]);
				String[] parts = {"home", "away", "total"};
				for (String part : parts) {
					List<Match> subA = "total".equals(part) ? listA : homeOf(listA, teamA, "home".equals(part));
					List<Match> subB = "total".equals(part) ? listB : homeOf(listB, teamB, "home".equals(part));
					JsonArray outcomes = new JsonArray();
					for (String code : marketCodes(market[0])) {
						outcomes.add(o("code", code, "value_A", hits(subA, market[0], market[k], code, teamA),
								"value_B", hits(subB, market[0], market[k], code, teamB)));
					}
					cat.add(part, outcomes);
				}
				categories.add(cat);
			}
			out.add(market[0], categories);
		}
		return out;
	}

	/** Counts for one side of a head-to-head table: team A's and team B's goals and results. */
	JsonObject h2hLocation(List<Match> list, int teamA, int teamB) {
		int goalsA = 0, goalsB = 0, wonA = 0, wonB = 0, draw = 0, clean = 0;
		for (Match m : list) {
			int ga = m.goalsFor(teamA), gb = m.goalsFor(teamB);
			goalsA += ga;
			goalsB += gb;
			if (ga > gb) wonA++;
			else if (gb > ga) wonB++;
			else draw++;
			if (ga == 0 || gb == 0) clean++;
		}
		return o("scores", o("team_A", goalsA, "team_B", goalsB), "team_A_won", wonA, "team_B_won", wonB,
				"cleansheet", clean, "draw", draw, "match_count", list.size());
	}

	JsonObject headToHead(int teamA, int teamB) {
		if (!teams.containsKey(teamA) || !teams.containsKey(teamB)) return null;
		List<Match> meetings = new ArrayList<>();
		for (Match m : matches) {
			if (m.played() && ((m.home == teamA && m.away == teamB) || (m.home == teamB && m.away == teamA))) meetings.add(m);
		}
		meetings.sort(Comparator.comparingLong(this::kickoff).reversed());
		JsonArray latest = new JsonArray();
		for (Match m : meetings) {
			LocalDateTime utc = LocalDateTime.ofEpochSecond(kickoff(m), 0, ZoneOffset.UTC);
			JsonObject item = o("match_id", m.id, "date_utc", utc.format(ISO_DATE), "time_utc", utc.format(HOUR_MIN),
					"team_A_id", m.home, "team_B_id", m.away, "team_A_name", teamName(m.home), "team_B_name", teamName(m.away));
			addScores(item, m);
			latest.add(item);
		}
		JsonArray data = new JsonArray();
		if (!meetings.isEmpty()) {
			List<Match> form = meetings.size() > 6 ? meetings.subList(0, 6) : meetings;
			data.add(o("data_type", "form", "match_number", form.size(), "total", h2hLocation(form, teamA, teamB),
					"team_A", h2hLocation(homeOf(form, teamA, true), teamA, teamB),
					"team_B", h2hLocation(homeOf(form, teamB, true), teamA, teamB)));
		}
		long from = meetings.isEmpty() ? -1 : kickoff(meetings.get(meetings.size() - 1));
		long until = meetings.isEmpty() ? -1 : kickoff(meetings.get(0));
		return o("team_A_Id", teamA, "team_B_Id", teamB, "team_A_name", teamName(teamA), "team_B_name", teamName(teamB),
				"latest_result", latest, "from", utcDate(from), "from_timestamp_sec", from, "until", utcDate(until), "until_timestamp_sec", until,
				"data", data, "last_updated", lastUpdated());
	}

	static String utcDate(long seconds) {
		return seconds == -1 ? "" : LocalDateTime.ofEpochSecond(seconds, 0, ZoneOffset.UTC).format(ISO_DATE);
	}

	// endregion

	// region: teams and persons

	JsonObject teamsList(JsonObject c) {
		JsonArray items = new JsonArray();
		for (int team : compTeams(c)) items.add(o("team_id", team, "name", teamName(team)));
		return o("last_updated", lastUpdated(), "items", items);
	}

	JsonObject teamHeader(int team) {
		JsonObject t = teams.get(team);
		if (t == null) return null;
		List<JsonObject> list = teamComps(team);
		JsonArray seasons = new JsonArray();
		for (JsonObject c : list) seasons.add(o("season_id", i(season(c), "id"), "comp_id", i(c, "id"), "comp_name", s(c, "name")));
		JsonObject main = list.isEmpty() ? null : list.get(0);
		int rank = 0;
		String rankingType = "table";
		if (t.has("national")) {
			rankingType = "fifa";
			for (JsonElement f : fifa) if (i(f, "team_id") == team) rank = i(f, "position");
		} else if (main != null) {
			rank = ranks(standings(main, "overall", false, Integer.MAX_VALUE)).get(team);
		}
		return o("club_name", s(t, "name"), "season_id", main == null ? -1 : i(season(main), "id"),
				"season_name", main == null ? "" : seasonName(main), "rank", rank, "ranking_type", rankingType,
				"team_seasons", seasons, "last_updated", lastUpdated());
	}

	JsonObject teamFixtures(int team) {
		if (!teams.containsKey(team)) return null;
		JsonArray items = new JsonArray();
		for (Match m : teamMatches(team)) {
			boolean home = m.home == team;
			items.add(o("match_id", m.id, "season_id", m.season, "competition_id", m.comp, "venue_id", m.venue,
					"timestamp_sec", kickoff(m), "status", m.status, "side", home ? "home" : "away",
					"opponent", teamName(home ? m.away : m.home), "opponent_id", home ? m.away : m.home,
					"score_A", m.started() ? m.goalsA() : -1, "score_B", m.started() ? m.goalsB() : -1,
					"score_side", home ? "A" : "B", "unknown_start_time", m.unknownTime));
		}
		return o("items", items, "last_updated", lastUpdated());
	}

	/** The competition of a team request: the given one (season must match or be -1), else the team's first. */
	JsonObject teamComp(int team, int compId, int seasonId) {
		if (!teams.containsKey(team)) return null;
		if (compId == -1) {
			List<JsonObject> list = teamComps(team);
			return list.isEmpty() ? null : list.get(0);
		}
		JsonObject c = compSeason(compId, seasonId);
		return c != null && compTeams(c).contains(team) ? c : null;
	}

	JsonObject statLocation(List<Match> list, int team) {
		int won = 0, draw = 0, lost = 0, clean = 0, gf = 0, ga = 0;
		for (Match m : list) {
			int f = m.goalsFor(team), a = m.goalsAgainst(team);
			gf += f;
			ga += a;
			if (f > a) won++;
			else if (f == a) draw++;
			else lost++;
			if (a == 0) clean++;
		}
		return o("match_count", list.size(), "win", won, "draw", draw, "lose", lost, "cleansheet", clean,
				"scores", o("goal_for", gf, "goal_against", ga));
	}

	JsonObject teamStatistics(int team, int compId, int seasonId) {
		JsonObject c = teamComp(team, compId, seasonId);
		if (c == null) return null;
		List<Match> season = new ArrayList<>();
		for (Match m : teamMatches(team)) if (m.comp == i(c, "id")) season.add(m);
		List<Match> form = lastPlayed(season, 6);
		JsonArray data = new JsonArray();
		data.add(o("match_type", "form", "match_number", form.size(), "total", statLocation(form, team),
				"home", statLocation(homeOf(form, team, true), team), "away", statLocation(homeOf(form, team, false), team)));
		int yellow = 0, red = 0;
		for (Match m : season) {
			yellow += countEvents(m, team, "YC");
			red += countEvents(m, team, "RC", "Y2C");
		}
		JsonArray extras = new JsonArray();
		extras.add(o("stat_type", "yellow_cards", "value", yellow));
		extras.add(o("stat_type", "red_cards", "value", red));
		return o("season_id", i(season(c), "id"), "comp_id", i(c, "id"), "team_id", team, "team_name", teamName(team),
				"last_updated", lastUpdated(), "data", data, "extras", extras);
	}

	JsonObject teamTopPlayers(int team, int compId, int seasonId) {
		JsonObject c = teamComp(team, compId, seasonId);
		if (c == null) return null;
		JsonObject out = o("season_id", i(season(c), "id"), "comp_id", i(c, "id"), "last_updated", lastUpdated());
		JsonObject lists = topPlayers(compMatches(i(c, "id")), team);
		for (String k : lists.keySet()) out.add(k, lists.get(k));
		return out;
	}

	JsonObject squads(int team) {
		JsonObject t = teams.get(team);
		if (t == null) return null;
		String[] positions = {"Goalkeeper", "Defender", "Midfielder", "Attacker"};
		JsonArray players = new JsonArray();
		for (String position : positions) {
			JsonArray people = new JsonArray();
			for (int person : squads.get(team)) {
				JsonObject p = persons.get(person);
				if (position.equals(s(p, "position"))) {
					people.add(o("person_id", person, "nationality_id", i(p, "nationality_id"), "name", s(p, "name"), "shirtnumber", i(p, "shirt")));
				}
			}
			players.add(o("position_name", position.toLowerCase(Locale.US), "people", people));
		}
		JsonObject coach = t.getAsJsonObject("coach");
		JsonArray coaches = new JsonArray();
		JsonArray coachPeople = new JsonArray();
		coachPeople.add(o("person_id", i(coach, "id"), "nationality_id", i(coach, "nationality_id"), "name", s(coach, "name"), "shirtnumber", -1));
		coaches.add(o("position_name", "coach", "people", coachPeople));
		JsonArray groups = new JsonArray();
		groups.add(o("group_type", "player", "position", players));
		groups.add(o("group_type", "coach", "position", coaches));
		return o("squads", groups);
	}

	/** Season counts of a person for one team in one competition. */
	JsonObject membership(int person, int team, JsonObject c) {
		JsonObject p = persons.get(person);
		boolean player = "player".equals(s(p, "type"));
		int apps = 0, goals = 0, pens = 0, assists = 0, yellow = 0, second = 0, red = 0, subIn = 0, subOut = 0, minutes = 0;
		if (player) {
			for (Match m : teamMatches(team)) {
				if (m.comp != i(c, "id") || !m.started()) continue;
				int end = m.played() ? m.minute : Math.max(m.minute, 0), on = bench(person) ? -1 : 0, off = end;
				for (JsonElement e : m.events) {
					JsonObject ev = e.getAsJsonObject();
					if (i(ev, "team") != team) continue;
					String code = s(ev, "code");
					boolean own = i(ev, "person") == person;
					if ("SI".equals(code) && own) { on = i(ev, "minute"); subIn++; }
					if ("SI".equals(code) && i(ev, "out") == person) { off = i(ev, "minute"); subOut++; }
					if (own && ("G".equals(code) || "PG".equals(code))) goals++;
					if (own && "PG".equals(code)) pens++;
					if (ev.has("assist") && i(ev, "assist") == person) assists++;
					if (own && "YC".equals(code)) yellow++;
					if (own && "Y2C".equals(code)) { second++; off = i(ev, "minute"); }
					if (own && "RC".equals(code)) { red++; off = i(ev, "minute"); }
				}
				if (on == -1) continue;
				apps++;
				minutes += Math.max(0, off - on);
			}
		}
		JsonObject t = teams.get(team);
		return o("team_id", team, "team_type", t.has("national") ? "national" : "club", "team_name", s(t, "name"),
				"shirtnumber", player ? i(p, "shirt") : 0, "goals", goals, "assists", assists, "penalty_goals", pens,
				"appearances", apps, "yellow_cards", yellow, "second_yellow_cards", second, "red_cards", red,
				"substitute_in", subIn, "substitute_out", subOut, "minutes_played", minutes);
	}

	JsonObject personCareer(int person) {
		JsonObject p = persons.get(person);
		if (p == null) return null;
		int nationality = i(p, "nationality_id");
		LocalDate birth = LocalDate.parse(s(p, "birth"));
		JsonObject info = o("person_id", person, "nationality_id", nationality, "nationality", areaName(nationality),
				"type", s(p, "type"), "name", s(p, "name"), "first_name", s(p, "first_name"), "middle_name", "", "last_name", s(p, "last_name"),
				"position", s(p, "position"), "date_of_birth", birth.atStartOfDay(ZoneOffset.UTC).toEpochSecond(),
				"age", java.time.Period.between(birth, today()).getYears(), "country_of_birth_id", nationality,
				"country_of_birth", areaName(nationality), "place_of_birth", s(p, "place_of_birth"),
				"height", p.has("height") ? i(p, "height") : 0, "weight", p.has("weight") ? i(p, "weight") : 0, "foot", s(p, "foot"));
		JsonArray career = new JsonArray();
		for (int team : personTeams.get(person)) {
			for (JsonObject c : teamComps(team)) {
				JsonArray membership = new JsonArray();
				membership.add(membership(person, team, c));
				JsonArray seasons = new JsonArray();
				seasons.add(o("season_id", i(season(c), "id"), "season_name", seasonName(c), "membership", membership));
				career.add(o("competition_id", i(c, "id"), "competition_name", s(c, "name"), "active", i(season(c), "end_day") >= 0, "seasons", seasons));
			}
		}
		return o("person", info, "career", career);
	}

	/** Transfers of a competition's teams, a team or a person, newest first; limit 0 = all. */
	JsonObject transfers(String kind, int id, int limit, int offset) {
		List<JsonObject> list = new ArrayList<>();
		List<Integer> compTeams;
		if ("competition".equals(kind) && comps.containsKey(id)) compTeams = compTeams(comps.get(id));
		else if (("team".equals(kind) && teams.containsKey(id)) || ("person".equals(kind) && persons.containsKey(id))) compTeams = null;
		else return null;
		for (JsonElement e : transfers) {
			JsonObject t = e.getAsJsonObject();
			int to = i(t, "to"), from = i(t, "from"), person = i(t, "person_id");
			boolean hit = compTeams != null ? compTeams.contains(to) || compTeams.contains(from)
					: "team".equals(kind) ? to == id || from == id : person == id;
			if (!hit) continue;
			JsonObject p = persons.get(person);
			list.add(o("person_id", person, "person_name", s(p, "name"), "person_type", s(p, "type"), "person_position", s(p, "position"),
					"person_nationality_id", i(p, "nationality_id"), "team_id", to, "team_name", teamName(to),
					"from_team_id", from, "from_team_name", teamName(from),
					"start_date", dayStart(i(t, "start_day")), "end_date", t.get("end_day").isJsonNull() ? -1 : dayStart(i(t, "end_day")),
					"active", t.get("active").getAsBoolean(), "transfer_type", s(t, "type"), "transfer_value", s(t, "value"),
					"transfer_currency", s(t, "currency"), "transfer_announced_date", dayStart(i(t, "announced_day"))));
		}
		list.sort(Comparator.comparingLong((JsonObject x) -> -x.get("start_date").getAsLong()));
		int fromIndex = Math.min(Math.max(offset, 0), list.size());
		int toIndex = limit > 0 ? Math.min(list.size(), fromIndex + limit) : list.size();
		return o("transfers", arr(list.subList(fromIndex, toIndex)));
	}

	// endregion

	// region: news, videos, tv, ranking, polls

	long hoursAgo(JsonObject item) {
		return Instant.now().getEpochSecond() / 60 * 60 - i(item, "hours_ago") * 3600L;
	}

	JsonObject newsFeedsComp() {
		JsonArray feeds = new JsonArray();
		for (JsonObject c : comps.values()) {
			for (JsonElement n : news) {
				if (ints(n.getAsJsonObject().getAsJsonArray("competitions")).contains(i(c, "id"))) {
					feeds.add(o("id", i(c, "id"), "name", s(c, "name")));
					break;
				}
			}
		}
		return o("feeds", feeds);
	}

	JsonObject newsFeedsTeam() {
		JsonArray feeds = new JsonArray();
		for (int team : teams.keySet()) {
			for (JsonElement n : news) {
				if (ints(n.getAsJsonObject().getAsJsonArray("teams")).contains(team)) {
					feeds.add(o("id", team, "team_name", teamName(team), "type", "team"));
					break;
				}
			}
		}
		return o("feeds", feeds);
	}

	JsonObject newsEntry(JsonObject n, boolean detailed) {
		JsonObject out = o("id", s(n, "id"), "publishedTime", hoursAgo(n), "headline", s(n, "headline"),
				"shortHeadline", s(n, "shortHeadline"), "teaser", s(n, "teaser"), "imageS3", s(n, "imageS3"), "imageFallback", null);
		if (detailed) {
			out.addProperty("body", s(n, "body"));
			out.addProperty("language", "en");
		}
		return out;
	}

	/** One page (newest first) of the items older than before (-1: from the newest). */
	JsonObject page(String kind, int id, String listKey, List<JsonObject> entries, long before) {
		entries.sort(Comparator.comparingLong((JsonObject x) -> -x.get("publishedTime").getAsLong()));
		List<JsonObject> older = new ArrayList<>();
		for (JsonObject e : entries) if (before <= 0 || e.get("publishedTime").getAsLong() < before) older.add(e);
		List<JsonObject> pageItems = older.size() > PAGE_SIZE ? older.subList(0, PAGE_SIZE) : older;
		long next = older.size() > PAGE_SIZE ? pageItems.get(PAGE_SIZE - 1).get("publishedTime").getAsLong() : -1;
		return o("type", kind, "id", id, "next_request_timestamp", next, listKey, arr(pageItems));
	}

	JsonObject newsList(String kind, int id, long before) {
		String key;
		if ("competition".equals(kind) && (id == -1 || comps.containsKey(id))) key = "competitions";
		else if ("team".equals(kind) && teams.containsKey(id)) key = "teams";
		else return null;
		List<JsonObject> entries = new ArrayList<>();
		for (JsonElement n : news) {
			JsonObject item = n.getAsJsonObject();
			if (id == -1 || ints(item.getAsJsonArray(key)).contains(id)) entries.add(newsEntry(item, false));
		}
		return page(kind, id, "news", entries, before);
	}

	JsonObject newsDetail(String id) {
		for (JsonElement n : news) if (s(n.getAsJsonObject(), "id").equals(id)) return newsEntry(n.getAsJsonObject(), true);
		return null;
	}

	boolean newsImage(String imageS3) {
		for (JsonElement n : news) if (s(n.getAsJsonObject(), "imageS3").equals(imageS3)) return true;
		return false;
	}

	JsonObject videoEntry(JsonObject v) {
		return o("id", s(v, "id"), "title", s(v, "title"), "description", s(v, "description"), "mediaPrefix", s(v, "mediaPrefix"),
				"image", s(v, "image"), "publishedTime", hoursAgo(v), "duration", s(v, "duration"));
	}

	JsonObject videoFeeds() {
		JsonArray feeds = new JsonArray();
		for (JsonObject c : comps.values()) {
			for (JsonElement v : videos) {
				if (i(v, "competition") == i(c, "id")) {
					feeds.add(o("id", i(c, "id"), "name", s(c, "name")));
					break;
				}
			}
		}
		return o("feeds", feeds);
	}

	JsonObject videoList(String kind, int id, long before, String country) {
		if (!"competition".equals(kind) || (id != -1 && !comps.containsKey(id))) return null;
		List<JsonObject> entries = new ArrayList<>();
		for (JsonElement e : videos) {
			JsonObject v = e.getAsJsonObject();
			if (id != -1 && i(v, "competition") != id) continue;
			boolean blocked = false;
			if (v.has("blocked_countries")) {
				for (JsonElement cc : v.getAsJsonArray("blocked_countries")) blocked |= cc.getAsString().equalsIgnoreCase(country);
			}
			if (!blocked) entries.add(videoEntry(v));
		}
		return page(kind, id, "videos", entries, before);
	}

	boolean videoImage(String image) {
		for (JsonElement v : videos) if (s(v.getAsJsonObject(), "image").equals(image)) return true;
		return false;
	}

	boolean videoMedia(String prefix, boolean worldCup) {
		for (JsonElement v : worldCup ? wcVideos : videos) if (s(v.getAsJsonObject(), "mediaPrefix").equals(prefix)) return true;
		return false;
	}

	JsonObject wcCategories() {
		return o("categories", wcCategories);
	}

	JsonObject wcVideoList(int category) {
		boolean known = false;
		for (JsonElement c : wcCategories) known |= i(c, "id") == category;
		if (!known) return null;
		List<JsonObject> entries = new ArrayList<>();
		for (JsonElement e : wcVideos) if (i(e, "category") == category) entries.add(videoEntry(e.getAsJsonObject()));
		return o("videos", arr(entries));
	}

	boolean wcImage(String image) {
		for (JsonElement v : wcVideos) if (s(v.getAsJsonObject(), "image").equals(image)) return true;
		return false;
	}

	/** TV listings of a country for yesterday to today+8, grouped by competition. */
	JsonObject tvSchedule(int countryId) {
		JsonObject country = null;
		for (JsonElement e : tv) if (i(e, "country_id") == countryId) country = e.getAsJsonObject();
		if (country == null) return null;
		Map<Integer, JsonArray> byComp = new LinkedHashMap<>();
		List<JsonObject> listings = new ArrayList<>();
		for (JsonElement e : country.getAsJsonArray("listings")) listings.add(e.getAsJsonObject());
		listings.sort(Comparator.comparingLong(x -> kickoff(matchById.get(i(x, "match_id")))));
		for (JsonObject l : listings) {
			Match m = matchById.get(i(l, "match_id"));
			if (m.day < -1 || m.day > 8) continue;
			byComp.computeIfAbsent(m.comp, k -> new JsonArray()).add(o("os_team_A_name", teamName(m.home), "os_team_B_name", teamName(m.away),
					"timestamp", kickoff(m), "channels", l.getAsJsonArray("channels")));
		}
		JsonArray competitions = new JsonArray();
		for (Map.Entry<Integer, JsonArray> c : byComp.entrySet()) {
			competitions.add(o("os_competition_id", c.getKey(), "os_competition_name", s(comps.get(c.getKey()), "name"), "matches", c.getValue()));
		}
		return o("area_id", countryId, "competitions", competitions);
	}

	JsonObject fifaRanking() {
		return o("rankings", fifa);
	}

	JsonObject poll(int matchId, String userId) {
		int[] votes = polls.get(matchId);
		if (votes == null) return null;
		synchronized (votes) {
			return o("teamA", votes[0], "draw", votes[1], "teamB", votes[2], "hasVoted", userId != null && voters.get(matchId).contains(userId));
		}
	}

	/** Counts one vote (teamA, draw or teamB) per user; null for an unknown match or choice. */
	JsonObject vote(int matchId, String userId, String choice) {
		int[] votes = polls.get(matchId);
		int k = "teamA".equalsIgnoreCase(choice) ? 0 : "draw".equalsIgnoreCase(choice) ? 1 : "teamB".equalsIgnoreCase(choice) ? 2 : -1;
		if (votes == null || k == -1 || userId == null) return null;
		synchronized (votes) {
			if (voters.get(matchId).add(userId)) votes[k]++;
		}
		return poll(matchId, userId);
	}

	// endregion
}
