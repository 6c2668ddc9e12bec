/*
 * Worker threads split the round's JSON segments between them, turn each match into an
 * ItemRoundMatch and add it to the results map shared through the helper, under its day key. The
 * map is complete only when every worker has reached the barrier, which is when the barrier action
 * reads it.
 */
package unnamed;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonRound;
import com.valrario.soccer.data.json.model.JsonRoundMatch;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.CompetitionFixturesLoaderTask.RoundFixturesParsingHelper;
import com.valrario.soccer.loader.parsing.CompetitionRoundParsingHelper;
import com.valrario.soccer.loader.parsing.ParsingHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.BrokenBarrierException;

/**
 * One of the fixtures parsing threads. Segment 0 is the round header, so worker i parses the round
 * segments 1 + i, 1 + i + threadCount, ... and files each match under the start of its day, as
 * CompetitionRoundParsingHelper does (in UTC for an unknown start time, Long.MAX_VALUE when there
 * is no time). It then waits at the helper's barrier, whose action runs when all workers are done.
 */
public class RoundFixturesParsingWorker implements Runnable {

    private final RoundFixturesParsingHelper helper;
    private final int index;

    public RoundFixturesParsingWorker(RoundFixturesParsingHelper helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public void run() {
        final String[] segments = RoundFixturesParsingHelper.getSegments(helper);
        final TreeMap<Long, TreeSet<ItemRoundMatch>> results = RoundFixturesParsingHelper.getResults(helper);
        final int threadCount = RoundFixturesParsingHelper.getThreadCount(helper);

        // SimpleDateFormat and Calendar keep mutable state, so each worker builds its own.
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        final TimeZone defaultTimeZone = TimeZone.getDefault();

        // A stopped helper has been replaced or its task destroyed: the rest is skipped.
        for (int i = index + 1; i < segments.length && RoundFixturesParsingHelper.isRunning(helper); i += threadCount) {
            final JsonRound json = GsonManager.fromJson(segments[i], JsonRound.class);
            if (json == null || json.matches == null) {
                continue;
            }
            for (JsonRoundMatch jsonMatch : json.matches) {
                final long timestampMsec = ParsingHelper.parseTimestamp(jsonMatch.timestamp);
                // Long.MAX_VALUE sorts matches without a time after every dated day.
                long key = Long.MAX_VALUE;
                if (timestampMsec != -1) {
                    // E.g. a kick-off at 20:30 device time is filed under that day's local
                    // midnight; an unknown start time uses the UTC date instead.
                    calendar.setTimeZone(jsonMatch.isUnknownStartTime ? utcTimeZone : defaultTimeZone);
                    calendar.setTimeInMillis(timestampMsec);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    key = calendar.getTimeInMillis();
                }
                final ItemRoundMatch matchItem = CompetitionRoundParsingHelper.buildMatch(jsonMatch, jsonMatch.timestamp, timeFormat);

                // The map is shared by all workers.
                synchronized (results) {
                    TreeSet<ItemRoundMatch> matches = results.get(key);
                    if (matches == null) {
                        matches = new TreeSet<ItemRoundMatch>();
                        results.put(key, matches);
                    }
                    // The TreeSet orders by ItemRoundMatch's compareTo, and a match comparing
                    // equal to one already present is not added.
                    matches.add(matchItem);
                }
            }
        }

        try {
            // Each worker reaches await() even after stopping early, so the barrier can trip and
            // run its action; an interrupt or a broken barrier is only printed.
            RoundFixturesParsingHelper.getBarrier(helper).await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }
}
