/*
 * Fetches a competition season's fixtures over the network and turns them into a list of
 * date-grouped fixtures. processDataInBackground splits the payload on ",,," and parses the first
 * segment as the round header. It then hands all the segments to a RoundFixturesParsingHelper,
 * which starts threadCount worker threads that share one CyclicBarrier and one TreeMap of results
 * keyed by date. onThreadFinished takes that map, splits each date's matches into a known-time
 * group and a UTC-labelled unknown-time group, marks the last fixture holding a played or playing
 * match, and sends everything to the listener. A helper is stopped only by clearing its running
 * flag, which happens on a new request, after delivery and on destroy.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonRoundHeader;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemFixture;
import com.valrario.soccer.item.ItemFixturesData;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CyclicBarrier;

import unnamed.RoundFixturesBarrierAction;
import unnamed.RoundFixturesParsingWorker;

/**
 * Action-mode matches are kept per string id, separately from the parsed fixtures.
 */
public class CompetitionFixturesLoaderTask extends AbstractLoaderTask {
    /**
     * Params
     */
    private int competitionId;
    private int seasonId;


    /**
     * Only the most recent helper is referenced; a new request flips the previous helper's running
     * flag before this field is replaced.
     */
    private CompetitionFixturesLoaderTask.RoundFixturesParsingHelper parsingHelper;
    /**
     * Set from segment 0 before the helper starts, and later packed into the ItemFixturesData
     * built in onThreadFinished.
     */
    private JsonRoundHeader roundHeader;


    /**
     * Map of itemRoundMatches from action mode
     */
    private HashMap<String, ItemRoundMatch> actionModeMatches = new HashMap<>();



    /**
     * Static method for class instantiating
     *
     * @param competitionId - Competition's ID
     * @param seasonId      - Season's ID
     */
    public static CompetitionFixturesLoaderTask newInstance(int competitionId, int seasonId) {
        // The keys written here must match the ones onCreateLoaderTask reads back.
        Bundle args = new Bundle();
        args.putInt("EXTRA_COMPETITION_ID", competitionId);
        args.putInt("EXTRA_SEASON_ID", seasonId);

        CompetitionFixturesLoaderTask fragment = new CompetitionFixturesLoaderTask();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Use this to init fragment's param
     */
    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments both ids keep their default of 0.
        if (args != null) {
            competitionId = args.getInt("EXTRA_COMPETITION_ID");
            seasonId = args.getInt("EXTRA_SEASON_ID");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();



        // Clears the running flag so the helper's workers can see the task is gone, then drops the
        // reference.
        if (parsingHelper != null) {
            parsingHelper.stopThread();
            parsingHelper = null;
        }
    }



    @Override
    public String getHeaderId() {
        // There is no header step: the header travels inside the main payload and is parsed in
        // processDataInBackground.
        return null;
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        return null;
    }

    @Override
    protected LoaderRequest getRequest(String requestId) {
        FragmentActivity activity = getActivity();
        // Building the URL needs the activity, so a detached fragment gets no request.
        if (activity == null) return null;
        return new LoaderRequest.Builder(
                RequestUrls.getCompFixtures(activity, competitionId, seasonId),
                LoaderRequest.RequestType.NETWORK
        ).build();
    }

    @Override
    public String getCacheFolderName() {
        // Same cache folder name as CompetitionRoundLoaderTask, which fetches the same
        // getCompFixtures URL.
        return "0x0D";
    }


    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        return null;
    }


    @Override
    public void processDataInBackground(String data, String resultId, OnReceiveProcessedDataListener listener) {
        // A null payload is passed straight on to the listener as null, and no threads start.
        if (data != null) {
            // Stops any helper still running from an earlier response before a new one replaces
            // it.
            if (parsingHelper != null) {
                parsingHelper.stopThread();
            }
            // Example: "h,,,r0,,,r1" gives ["h", "r0", "r1"]. Index 0 is the header, and the whole
            // array, header included, goes to the helper.
            String[] roundDataSegments = data.split(",,,");

            roundHeader = GsonManager.fromJson(roundDataSegments[0], JsonRoundHeader.class);

            parsingHelper = new RoundFixturesParsingHelper(
                    getActivity(),
                    this,
                    roundDataSegments,
                    listener
            );
            // startThread builds the barrier before any worker starts, because workers read it
            // through getBarrier.
            parsingHelper.startThread();
        } else {
            listener.onReceiveProcessedData(null);
        }
    }


    public ItemRoundMatch getCurrentActionModeMatch(String androidId) {
        // Returns null when no match was stored under this id.
        return actionModeMatches.get(androidId);
    }

    public void setCurrentActionModeMatch(String androidId, ItemRoundMatch match) {
        // A later put for the same id replaces the earlier match.
        actionModeMatches.put(androidId, match);
    }



    /*
     * This Parsing Helper splits the work across several threads (DEFAULT_THREAD_NUMBER by default)
     */
    public static class RoundFixturesParsingHelper {
        /**
         * Params
         */
        private WeakReference<CompetitionFixturesLoaderTask> taskRef;
        /**
         * Held strongly, unlike the task, which is held only through taskRef.
         */
        private Context context;

        private OnReceiveProcessedDataListener listener;
        /**
         * Number of worker threads, and also the number of parties the barrier waits for.
         */
        private int threadCount;

        public static final int DEFAULT_THREAD_NUMBER = 4;



        /**
         * Variable
         */
        private CyclicBarrier barrier;
        /**
         * The full split payload, header segment at index 0, which the workers read through
         * getSegments.
         */
        private String[] segments;
        /**
         * Keyed by a date value with matches in sorted sets; the TreeMap keeps keys ascending.
         */
        private TreeMap<Long, TreeSet<ItemRoundMatch>> results;
        /**
         * Read by the workers through isRunning; stopThread only clears it and never interrupts a
         * thread.
         */
        private boolean running;


        // Accessors used by the worker and barrier runnables
        public static WeakReference<CompetitionFixturesLoaderTask> getTaskRef(RoundFixturesParsingHelper helper) {
            return helper.taskRef;
        }

        public static Context getContext(RoundFixturesParsingHelper helper) {
            return helper.context;
        }

        public static int getThreadCount(RoundFixturesParsingHelper helper) {
            return helper.threadCount;
        }

        public static CyclicBarrier getBarrier(RoundFixturesParsingHelper helper) {
            return helper.barrier;
        }

        public static String[] getSegments(RoundFixturesParsingHelper helper) {
            return helper.segments;
        }

        public static TreeMap<Long, TreeSet<ItemRoundMatch>> getResults(RoundFixturesParsingHelper helper) {
            return helper.results;
        }

        public static boolean isRunning(RoundFixturesParsingHelper helper) {
            return helper.running;
        }

        public static OnReceiveProcessedDataListener getListener(RoundFixturesParsingHelper helper) {
            return helper.listener;
        }



        public RoundFixturesParsingHelper(
                Context context,
                CompetitionFixturesLoaderTask task,
                String[] segments,
                OnReceiveProcessedDataListener listener
        ) {
            // Uses DEFAULT_THREAD_NUMBER, i.e. 4 workers.
            this(context, task, segments, DEFAULT_THREAD_NUMBER, listener);
        }


        public RoundFixturesParsingHelper(
                Context context,
                CompetitionFixturesLoaderTask task,
                String[] segments,
                int threadCount,
                OnReceiveProcessedDataListener listener
        ) {
            // A weak reference, so the helper's threads do not keep a destroyed fragment
            // reachable.
            this.taskRef = new WeakReference<>(task);
            this.context = context;
            this.listener = listener;

            // -1 means "use the default". Any other value, zero or negative included, is stored as
            // given.
            if (threadCount == -1) {
                this.threadCount = DEFAULT_THREAD_NUMBER;
            } else {
                this.threadCount = threadCount;
            }

            results = new TreeMap<>();
            this.segments = segments;

            // True from construction, so workers started by startThread begin in the running
            // state.
            running = true;
        }



        public void startThread() {
            // With threadCount parties, the barrier action runs once after all threadCount workers
            // have reached the barrier.
            barrier = new CyclicBarrier(threadCount, new RoundFixturesBarrierAction(this));


            for (int i = 0; i < threadCount; i++) {
                // Each worker gets its index, 0 to threadCount-1; 4 workers get 0, 1, 2 and 3.
                new Thread(new RoundFixturesParsingWorker(this, i)).start();
            }
        }



        public void stopThread() {
            running = false;
        }
    }


    public void onThreadFinished(
            TreeMap<Long, TreeSet<ItemRoundMatch>> results,
            boolean success,
            OnReceiveProcessedDataListener listener
    ) {
        Context context = getActivity();
        // On failure or when detached, the method returns without calling the listener.
        if (!success || context == null) return;

        int scrollToPosition = 0;

        ArrayList<ItemFixture> list = new ArrayList<>(results.size());
        boolean isFixtureFound = false;
        long date;
        TreeSet<ItemRoundMatch> listMatches;


        // The two formats differ only in the boolean argument. The second one formats the group
        // that gets the " (UTC)" suffix.
        SimpleDateFormat sdf = DateTimeHelper.getDateFormatWithDay(context, 1, true, " — ");
        SimpleDateFormat sdfUtcTimezone = DateTimeHelper.getDateFormatWithDay(context, 1, false, " — ");

        String dateString;
        // Keys are visited in ascending order, so fixtures come out in date order and the
        // Long.MAX_VALUE group comes last.
        for (Iterator<Long> dateIt = results.keySet().iterator(); dateIt.hasNext();) {
            date = dateIt.next();
            listMatches = results.get(date);

            // Matches with no date :|
            if (date == Long.MAX_VALUE) {
                dateString = context.getString(R.string.competition_round_no_time);

                list.add(new ItemFixture(dateString, false, new ArrayList<>(listMatches)));
            } else {
                // Splits one date's matches into known-time and unknown-time sets.
                TreeSet<ItemRoundMatch> listUnknownTimeMatch = new TreeSet<>();
                for (Iterator<ItemRoundMatch> tempIt = listMatches.iterator(); tempIt.hasNext();) {
                    ItemRoundMatch match = tempIt.next();
                    if (match.isUnknownStartTime) {
                        listUnknownTimeMatch.add(match);
                        // Removing through the iterator also changes the set stored in results, so
                        // the known-time matches stay behind.
                        tempIt.remove();
                    }
                }
                // Example: 3 matches on a date, 1 with unknown time, gives a 2-match entry
                // followed by a 1-match UTC entry for the same date. If all 3 are unknown, only
                // the UTC entry is added.
                if (listMatches.size() > 0) {
                    dateString = DateTimeHelper.convertDateToString(new Date(date), sdf);
                    list.add(new ItemFixture(dateString, false, new ArrayList<>(listMatches)));
                }
                if (listUnknownTimeMatch.size() > 0) {
                    dateString = DateTimeHelper.convertDateToString(new Date(date), sdfUtcTimezone);
                    list.add(new ItemFixture(dateString + " (UTC)", false, new ArrayList<>(listUnknownTimeMatch)));
                }
            }
        }


        // Find current date in Round
        for (int i = list.size() - 1; i >= 0; i--) {
            // Scanning backwards, the first hit is the latest fixture with a played or playing
            // match.
            if (isFixtureFound) break;

            ItemFixture fixture = list.get(i);

            for (ItemRoundMatch match : fixture.matches) {
                if (match.status == MatchParsingHelper.MatchStatus.PLAYED
                        || match.status == MatchParsingHelper.MatchStatus.PLAYING) {
                    isFixtureFound = true;
                    fixture.isCurrentFixtureDate = true;

                    // Example: 5 fixtures where 0–2 have played matches and 3–4 do not. The scan
                    // checks 4, 3, then 2, and sets scrollToPosition to 2. If no fixture
                    // qualifies, it stays 0.
                    scrollToPosition = i;

                    break;
                }
            }
        }

        // roundHeader is the value parsed in processDataInBackground for the current payload.
        listener.onReceiveProcessedData(new ItemFixturesData(list, roundHeader, scrollToPosition));

        // Free space
        if (parsingHelper != null) {
            // Stops and releases the helper once results have been delivered.
            parsingHelper.stopThread();
            parsingHelper = null;
        }
    }
}
