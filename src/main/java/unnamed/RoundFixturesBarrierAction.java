/*
 * Runs as the barrier action after every parsing worker has arrived. It passes the shared results
 * map, the helper's running flag and its listener to the task's onThreadFinished.
 */
package unnamed;

import com.valrario.soccer.loader.CompetitionFixturesLoaderTask;
import com.valrario.soccer.loader.CompetitionFixturesLoaderTask.RoundFixturesParsingHelper;

/**
 * Runs once every fixtures parsing worker has reached the barrier: hands the collected matches to
 * the task, which builds the list. A stopped helper (replaced, or its task destroyed) counts as
 * not successful, so its result is not delivered.
 */
public class RoundFixturesBarrierAction implements Runnable {

    private final RoundFixturesParsingHelper helper;

    public RoundFixturesBarrierAction(RoundFixturesParsingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        final CompetitionFixturesLoaderTask task = RoundFixturesParsingHelper.getTaskRef(helper).get();
        // The task is held through a reference and can be gone when the action runs; the results
        // are then dropped.
        if (task != null) {
            task.onThreadFinished(
                    RoundFixturesParsingHelper.getResults(helper),
                    RoundFixturesParsingHelper.isRunning(helper),
                    RoundFixturesParsingHelper.getListener(helper));
        }
    }
}
