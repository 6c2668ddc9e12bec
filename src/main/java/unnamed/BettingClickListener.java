/*
 * Serves as the tap handler that builds the filter dialog and also as that dialog's OK handler.
 * The tap inflates the dialog and fills the two count fields from the fragment. It hands those
 * fields to the fragment so the checked-change listener can enable them, and checks the radio for
 * the current display type. OK reads the checked radio through the kept group, updates the stored
 * count, builds the request address, replaces the fragment's request with it and asks for data
 * again.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.fragments.CompetitionBettingStatisticsFragment;
import com.valrario.soccer.loader.LoaderRequest;

/**
 * The filter label of the competition betting statistics opens the filter dialog: all matches,
 * the last N matches or the last N seasons. Confirming it loads the statistics again with that
 * filter. A count that is not a positive number keeps the previous one.
 */
public class BettingClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final CompetitionBettingStatisticsFragment fragment;

    /**
     * Set on each dialog build and read only by OK; OK treats null, before the first tap, as
     * nothing to do.
     */
    private RadioGroup filterGroup;

    public BettingClickListener(CompetitionBettingStatisticsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
	Context context = fragment.getActivity();
	if (context == null) {
	    return;
	}

	View view = LayoutInflater.from(context).inflate(R.layout.dialog_competition_betting_filter, null);
	EditText matches = (EditText) view.findViewById(R.id.betting_filter_matches);
	EditText seasons = (EditText) view.findViewById(R.id.betting_filter_seasons);
	matches.setText(Integer.toString(CompetitionBettingStatisticsFragment.getLastMatchCount(fragment)));
	seasons.setText(Integer.toString(CompetitionBettingStatisticsFragment.getLastSeasonCount(fragment)));
	CompetitionBettingStatisticsFragment.setEditTextMatches(fragment, matches);
	CompetitionBettingStatisticsFragment.setEditTextSeasons(fragment, seasons);

	filterGroup = (RadioGroup) view.findViewById(R.id.betting_filter_group);
	// The listener is attached before check(), so the check also fires it and enables the right
	// count field.
	filterGroup.setOnCheckedChangeListener(CompetitionBettingStatisticsFragment.getCheckedChangeListener(fragment));
	switch (CompetitionBettingStatisticsFragment.getDisplayType(fragment)) {
	    case CompetitionBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES:
		filterGroup.check(R.id.betting_filter_last_matches);
		break;
	    case CompetitionBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_SEASONS:
		filterGroup.check(R.id.betting_filter_last_seasons);
		break;
	    default:
		filterGroup.check(R.id.betting_filter_all);
		break;
	}

	SupportDialogBuilder builder = new SupportDialogBuilder(context);
	builder.setTitle(R.string.betting_filter_title);
	builder.setView(view);
	// This object is the OK handler, so OK reaches the second onClick below; cancel only closes
	// the dialog.
	builder.setPositiveButton(R.string.dialog_ok, this);
	builder.setNegativeButton(R.string.dialog_cancel, null);
	builder.supportCreate().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	Context context = fragment.getActivity();
	// No activity means the fragment is not attached, so nothing is loaded.
	if (context == null || filterGroup == null) {
	    return;
	}

	int competitionId = CompetitionBettingStatisticsFragment.getCompetitionId(fragment);
	String url;
	int checkedId = filterGroup.getCheckedRadioButtonId();
	if (checkedId == R.id.betting_filter_last_matches) {
	    int count = readCount(CompetitionBettingStatisticsFragment.getEditTextMatches(fragment),
		    CompetitionBettingStatisticsFragment.getLastMatchCount(fragment));
	    CompetitionBettingStatisticsFragment.setLastMatchCount(fragment, count);
	    url = RequestUrls.getCompStatsBettingLastNMatches(context, competitionId, count);
	} else if (checkedId == R.id.betting_filter_last_seasons) {
	    int count = readCount(CompetitionBettingStatisticsFragment.getEditTextSeasons(fragment),
		    CompetitionBettingStatisticsFragment.getLastSeasonCount(fragment));
	    CompetitionBettingStatisticsFragment.setLastSeasonCount(fragment, count);
	    url = RequestUrls.getCompStatsBettingLastNSeasons(context, competitionId, count);
	} else {
	    // Any other checked id, including none, loads all matches.
	    url = RequestUrls.getCompStatsBettingAll(context, competitionId);
	}

	fragment.overrideRequest(new LoaderRequest.Builder(url, LoaderRequest.RequestType.NETWORK).build());
	fragment.requestData(true);
    }

    private int readCount(EditText editText, int previous) {
	try {
	    int count = Integer.parseInt(editText.getText().toString().trim());
	    // Example: "5" gives 5. "0", "-3", "" or "abc" give the previous count, and so does a
	    // number beyond int range, because parseInt throws for it.
	    return count > 0 ? count : previous;
	} catch (NumberFormatException e) {
	    return previous;
	}
    }
}
