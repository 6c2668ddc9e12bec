/*
 * Shows the header of one match: team names and logos, a countdown to kickoff for a fixture, and
 * the score or status once the match has started. Team ids and names come from the fragment
 * arguments in onCreate. onCreateView builds the view and loads logos when both ids are known.
 * onReceiveDataSuccessed then fills every view from an ItemMatchInfoHeader and stores the kickoff
 * time, which onResume uses to restart the chronometer that onPause stops. The host activity must
 * implement OnMatchInfoHeaderListener and be an AbstractBaseActivity, whose handler delays the
 * countdown-finished callback.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.readystatesoftware.countdown.CountdownChronometer;
import com.solvivik.atk.utils.DateTimeUtils;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.base.AbstractBaseLoaderFragment;
import com.valrario.soccer.custom.views.BitmapDrawableNoMinimumSize;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemMatchInfoHeader;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;

public class MatchInfoHeaderFragment extends AbstractBaseLoaderFragment {

    /**
     * Endereço das ações
     */
    private OnMatchInfoHeaderListener listener;

    /**
     * Countdown
     */
    private long startTimestamp;
    /**
     * Copied from each loaded item; while true, the fixture branch hides the chronometer and
     * onResume does not restart it.
     */
    private boolean isUnknownStartTime = false;
    /**
     * Looked up in onCreateView and, if still null, again in onResume; it is stopped in onPause
     * and in every non-fixture load.
     */
    private CountdownChronometer countdownChronometer;
    /**
     * Taken from the host activity in onCreate; handleCountdownComplete posts its delayed callback
     * on it.
     */
    private Handler handler;

    /**
     * -1 means the id is unknown. onCreateView skips logo loading unless both ids are set, and a
     * load takes both ids from the item when either is still -1.
     */
    public int mTeamIdA = -1;
    public int mTeamIdB = -1;

    /**
     * When arguments exist, a missing name becomes an empty string; each successful load then
     * replaces both names with the item's names.
     */
    public String mTeamNameA;
    public String mTeamNameB;

    public int mCompetitionId;
    public int mSeasonId;

    /**
     * In seconds; handleCountdownComplete multiplies by 1000, so 5 gives a 5000 ms wait.
     */
    public static final int COUNTDOWN_COMPLETE_REFRESH_DELAY = 5;

    /**
     * Last header item applied to the view; it is only assigned when the view exists.
     */
    private ItemMatchInfoHeader headerItem;

    @Override
    public Fragment newInstance(String tag, Bundle args) {
        // Builds a new fragment and hands it the bundle from setDefaultArguments for tag and args;
        // this instance is not changed.
        MatchInfoHeaderFragment fragment = new MatchInfoHeaderFragment();
        Bundle newBundle = setDefaultArguments(tag, args);
        fragment.setArguments(newBundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {

            mTeamIdA = bundle.getInt("EXTRA_TEAM_ID_A", -1);
            mTeamIdB = bundle.getInt("EXTRA_TEAM_ID_B", -1);

            mTeamNameA = bundle.getString("EXTRA_TEAM_NAME_A");
            mTeamNameB = bundle.getString("EXTRA_TEAM_NAME_B");

            // Empty strings keep both names non-null, so onCreateView's null check passes and the
            // name views get their text.
            if (mTeamNameA == null) {
                mTeamNameA = "";
            }

            if (mTeamNameB == null) {
                mTeamNameB = "";
            }
        }

        // -1 means no kickoff time is known yet, which keeps onResume from starting the
        // chronometer before the first load.
        startTimestamp = -1L;

        //grab the handler from the activity
        handler = ((AbstractBaseActivity) getActivity()).getHandler();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verifica se a activity possui os metodos da interface implementados
        try {
            // The cast fails here if the activity does not implement OnMatchInfoHeaderListener, so
            // the problem shows at attach time rather than at the first callback.
            listener = (OnMatchInfoHeaderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMatchInfoHeaderLoadListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from container are not applied to the
        // root.
        View rootView = inflater.inflate(R.layout.fragment_match_info_header, null);

        countdownChronometer = (CountdownChronometer) rootView.findViewById(R.id.header_chronometer);

        // Both logos share one listener, which tells them apart by view id.
        rootView.findViewById(R.id.img_team_a).setOnClickListener(mOnTeamLogoClickListener);
        rootView.findViewById(R.id.img_team_b).setOnClickListener(mOnTeamLogoClickListener);

        if (mTeamNameA != null && mTeamNameB != null) {
            ((TextView) rootView.findViewById(R.id.txt_team_a)).setText(mTeamNameA);
            ((TextView) rootView.findViewById(R.id.txt_team_b)).setText(mTeamNameB);
        }

        //Tiled background for the header, without a minimum size of its own
        BitmapDrawable tileDrawable = new BitmapDrawableNoMinimumSize(getResources(), R.drawable.striped_repeatable_background);
        // Repeating the bitmap on both axes tiles the striped pattern across the whole header.
        tileDrawable.setTileModeX(Shader.TileMode.REPEAT);
        tileDrawable.setTileModeY(Shader.TileMode.REPEAT);
        rootView.findViewById(R.id.team_header).setBackgroundDrawable(tileDrawable);

        // If either id is still -1 here, logos are loaded later by onReceiveDataSuccessed once the
        // item supplies the ids.
        if (mTeamIdA != -1 && mTeamIdB != -1) {
            loadTeamImages(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (countdownChronometer == null)
            countdownChronometer = (CountdownChronometer) getView().findViewById(R.id.header_chronometer);
        // Restarts the countdown after onPause stopped it, using the stored kickoff time as the
        // base. Before any load startTimestamp is -1, so nothing starts.
        if(!isUnknownStartTime && countdownChronometer != null && startTimestamp != -1)
        {
            countdownChronometer.setBase(startTimestamp);
            countdownChronometer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the restart in onResume, so the chronometer does not tick while the fragment
        // is paused.
        if (countdownChronometer != null) countdownChronometer.stop();
    }

    @Override
    public void onReceiveDataSuccessed(Object object) {
        // Drops empty results and results that arrive after the fragment has been detached.
        if (object == null || !isAdded()) return;

        if(getView() == null)
        {
            // With no view there is nothing to fill. The load is only reported as an analytics
            // event labelled with the activity class, and the item is discarded without notifying
            // the listener.
            BaseApplication application = (BaseApplication)getActivity().getApplicationContext();
            Tracker tracker = application.getTracker();
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(Analytics.getDebugTag(getActivity()), "NPE");
            builder.setLabel(getActivity().getClass() + " MatchInfoHeaderFragment getView() null");
            tracker.send(builder.build());
        }
        else
        {
            // Throws ClassCastException if the loader delivers any other type.
            headerItem = (ItemMatchInfoHeader) object;

            View rootView = getView();

            // Grab all the pertinent views
            LinearLayout teamResultLayout = (LinearLayout) rootView.findViewById(R.id.team_result);
            ViewGroup countdownLayout = (ViewGroup) rootView.findViewById(R.id.layout_livescore);

            TextView label_faltatime = (TextView) rootView.findViewById(R.id.label_falta_time);
            TextView label_faltatime_tdb = (TextView) rootView.findViewById(R.id.label_falta_time_tbd);

            TextView txtStatus = (TextView) rootView.findViewById(R.id.txt_status);
            TextView txtScores = (TextView) rootView.findViewById(R.id.txt_score);
            TextView txtCancel = (TextView) rootView.findViewById(R.id.txt_cancel);
            TextView txtLastMeet = (TextView) rootView.findViewById(R.id.txt_last_meet);

            TextView teamAView = (TextView) rootView.findViewById(R.id.txt_team_a);
            TextView teamBView = (TextView) rootView.findViewById(R.id.txt_team_b);

			/*
             * Seta valores para variaveis
			 */
            if (mTeamIdA == -1 || mTeamIdB == -1) {
                // Ids from the arguments take precedence; the item's ids are used only when either
                // argument id is missing, and then both are replaced together.
                mTeamIdA = headerItem.teamIdA;
                mTeamIdB = headerItem.teamIdB;
            }
            // Runs again on every load, after the ids are set, so logos appear even when the ids
            // were missing at view creation.
            loadTeamImages(rootView);
            // Names are always overwritten by the item, and the winner asterisk is later prefixed
            // to these values.
            mTeamNameA = headerItem.teamNameA;
            mTeamNameB = headerItem.teamNameB;
            // Stored in fields so onResume can restart the countdown with them after a pause.
            startTimestamp = headerItem.startTimestamp;
            isUnknownStartTime = headerItem.isUnknownStartTime;

            final MatchParsingHelper.MatchStatus status = headerItem.status;

            final MatchParsingHelper.MatchPeriod period = headerItem.period;

            /*
             * Jogo nao comecou ainda
			 */
            if (status == MatchParsingHelper.MatchStatus.FIXTURE) {

                // A fixture has no score yet, so the result layout is hidden and the countdown
                // area is shown instead.
                teamResultLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);

                // An unknown or missing kickoff time shows the TBD label and stops and hides the
                // chronometer.
                if(isUnknownStartTime || (startTimestamp == -1)){
                    label_faltatime.setVisibility(View.GONE);
                    label_faltatime_tdb.setVisibility(View.VISIBLE);
                    if(countdownChronometer != null){

                        countdownChronometer.stop();
                        countdownChronometer.setVisibility(View.GONE);
                    }

                }else{
                    label_faltatime.setVisibility(View.VISIBLE);
                    label_faltatime_tdb.setVisibility(View.GONE);

                    if(countdownChronometer != null)
                        countdownChronometer.setVisibility(View.VISIBLE);

                    long datetimeCurrent = DateTimeUtils.getCurrentTimestamp();
                    long datetimeMatch = startTimestamp;

                    // Milliseconds until kickoff. When diff is zero or negative the display format
                    // is left as it was.
                    long diff = datetimeMatch - datetimeCurrent;

                    if (diff > 0) {

                        int seconds = (int) (diff / 1000);
                        int minutes = seconds / 60;
                        int hours = minutes / 60;
                        int days = hours / 24;

                        // Example: kickoff 73 hours away gives diff 262,800,000 ms, so seconds is
                        // 262,800, minutes 4,380, hours 73 and days 3. Since 73 is more than 72,
                        // the format becomes "3 days". At exactly 72 hours the live "%s" format is
                        // kept.
                        if (hours <= 72) {
                            countdownChronometer.setFormat("%s");
                        } else {
                            countdownChronometer.setFormat(days + " days");
                        }
                    }

                    // The base is the kickoff timestamp; when the countdown reaches it, onComplete
                    // calls handleCountdownComplete.
                    countdownChronometer.setBase(startTimestamp);
                    countdownChronometer.setOnCompleteListener(
                            new CountdownChronometer.OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    handleCountdownComplete();
                                }
                            }
                    );
                    countdownChronometer.start();
                }


            }
			/*
			 * Jogo ja comecou
			 */
            else {

                // Every status other than FIXTURE shows the result area and stops the countdown.
                teamResultLayout.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                countdownChronometer.stop();

                /*
                 * Jogo cancelado ou adiado
				 */
                if (status == MatchParsingHelper.MatchStatus.POSTPONED || status == MatchParsingHelper.MatchStatus.CANCELLED) {
                    // A postponed or cancelled match shows a label in place of the score.
                    txtScores.setVisibility(View.GONE);
                    txtCancel.setVisibility(View.VISIBLE);
                    if (status == MatchParsingHelper.MatchStatus.POSTPONED) {
                        txtCancel.setText(R.string.postponed);
                    } else {
                        txtCancel.setText(R.string.cancel);
                    }
                }
				/*
				 * Jogo com placar
				 */
                else {

                    // Preenche campo scores
                    txtScores.setText(headerItem.scoreA + " - " + headerItem.scoreB);
                    // The status text is shown for SUSPENDED, PLAYING and PLAYED, and each sets
                    // its own text below.
                    txtStatus.setVisibility(View.VISIBLE);
                    txtCancel.setVisibility(View.GONE);

                    /*
                     * Jogo suspended
					 */
                    if (status == MatchParsingHelper.MatchStatus.SUSPENDED) {
                        // Only this branch sets the score view visible explicitly.
                        txtScores.setVisibility(View.VISIBLE);
                        txtStatus.setText(R.string.suspended);
                    }
					/*
					 * Jogo ocorrendo
					 */
                    else if (status == MatchParsingHelper.MatchStatus.PLAYING) {
						/*
						 * Preenche campo status da partida
						 */
                        // Intervalo
                        if (period == MatchParsingHelper.MatchPeriod.HALF_TIME) {
                            txtStatus.setText(R.string.half_time_break);

                        }

                        // Break extra
                        else if (period == MatchParsingHelper.MatchPeriod.EXTRA_TIME_BREAK) {
                            txtStatus.setText(R.string.extra_time_break);

                        }

                        // Penalti
                        else if (period == MatchParsingHelper.MatchPeriod.PENALTY_SHOOTOUT) {
                            txtStatus.setText(R.string.penalties);

                        }

                        // Fim da partida
                        else if (period == MatchParsingHelper.MatchPeriod.FULL_TIME) {
                            if (headerItem.isExtraTime) {
                                txtStatus.setText(R.string.ft_aet);
                            } else {
                                txtStatus.setText(R.string.ft);
                            }
                        }

                        // Comeco segundo tempo
                        else if (period == MatchParsingHelper.MatchPeriod.SECOND_HALF && headerItem.liveMin == 45) {
                            // At the start of the second half, the status shows "46'" rather than
                            // 45.
                            txtStatus.setText("46'");
                        }

                        // Comeco primeiro tempo
                        else if (headerItem.liveMin == 0) {
                            // At minute 0 the status shows "1'". Otherwise the next branch joins
                            // minute and added time, so liveMin 45 with liveMinExtra 2 gives
                            // "45'+2'". A part that is zero is left out, and it shows nothing if
                            // both are zero.
                            txtStatus.setText("1'");

                        } else {
                            // 	Segundo tempo+
                            // 1o tempo+
                            // Fim - 1o tempo
                            // Prorrogacao - 1o tempo
                            // Prorrogacao - 2o tempo
                            // Prorrogacao - 1o tempo+
                            // Prorrogacao - 2o tempo+
                            txtStatus.setText((headerItem.liveMin > 0 ? headerItem.liveMin + "'" : "") + (headerItem.liveMinExtra > 0 ? "+" + headerItem.liveMinExtra + "'" : ""));
                        }
                    } else if (status == MatchParsingHelper.MatchStatus.PLAYED) {
                        // A finished match shows the full-time label, with the after-extra-time
                        // variant when isExtraTime is set.
                        if (headerItem.isExtraTime) {
                            txtStatus.setText(getString(R.string.ft_aet));
                        } else {
                            txtStatus.setText(getString(R.string.ft));
                        }
                    }
                }
            }

            // Aggregate score of the last meet and penalty score, if any
            txtLastMeet.setMinLines(1);
            // The aggregate adds this match's score to the previous leg's score. For example,
            // scoreA 2 with lastMeetA 1 and scoreB 1 with lastMeetB 1 gives "3-2". A penalty score
            // goes on a second line and raises the min lines to 2; the line before resets it to 1
            // for each load.
            if (headerItem.isLastMeet) {
                int resA = headerItem.scoreA;
                int resB = headerItem.scoreB;
                int lastMeetA = headerItem.scoreLastMeetA;
                int lastMeetB = headerItem.scoreLastMeetB;
                String resultLastMeet = getString(R.string.last_meet) + " "
                        + (resA + lastMeetA) + "-" + (resB + lastMeetB);

                // Penalty in Last meet
                if (headerItem.isPenalty) {
                    String penalty = getString(R.string.penalty);
                    resultLastMeet = resultLastMeet + "\n" + penalty + " " + headerItem.scorePenaltyA + "-"
                            + headerItem.scorePenaltyB;
                    txtLastMeet.setMinLines(2);
                }

                txtLastMeet.setText(resultLastMeet);
                txtLastMeet.setVisibility(View.VISIBLE);
            } else if (headerItem.isPenalty) {
                String penalty = getString(R.string.penalty);
                txtLastMeet.setText(penalty + " " + headerItem.scorePenaltyA + "-" + headerItem.scorePenaltyB);
                txtLastMeet.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space, so the header layout does not shift when there
                // is no extra line.
                txtLastMeet.setVisibility(View.INVISIBLE);
            }

            // Mark the winner with an asterisk
            teamAView.setText((headerItem.winnerIndicator == MatchParsingHelper.MatchWinner.TEAM_A ? "*" : "")
                    + mTeamNameA);
            // Only the team matching winnerIndicator gets the leading asterisk; a draw or unknown
            // result leaves both names plain.
            teamBView.setText((headerItem.winnerIndicator == MatchParsingHelper.MatchWinner.TEAM_B ? "*" : "")
                    + mTeamNameB);

            // The listener hears only about loads that actually filled the view.
            listener.onHeaderLoadFinished(headerItem);
        }

    }

    @Override
    public void onReceiveDataFailed() {
    }

    /**
     * Called from the chronometer's onComplete. It waits COUNTDOWN_COMPLETE_REFRESH_DELAY seconds
     * on the activity handler before telling the listener.
     */
    public void handleCountdownComplete() {

        //wait a few seconds before notifying the listener
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onCountDownCompleted();
            }
        }, COUNTDOWN_COMPLETE_REFRESH_DELAY * 1000);
    }

    protected View.OnClickListener mOnTeamLogoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {

                // Any id other than team B falls through to the team A case, so the intent is
                // built for one of the two teams.
                default:
                case R.id.img_team_a:
                    intent = TeamInfoActivity.newInstance(getActivity(), mTeamIdA, mTeamNameA, false);
                    break;

                case R.id.img_team_b:
                    intent = TeamInfoActivity.newInstance(getActivity(), mTeamIdB, mTeamNameB, false);
                    break;
            }
            getActivity().startActivity(intent);
        }
    };

    /**
     * Does nothing without a view or an attached activity. Otherwise it requests both logos from
     * URLs built from the current ids, with a default logo as placeholder at the logo_info_size
     * dimension.
     */
    protected void loadTeamImages(View view) {

        FragmentActivity activity = getActivity();

        if (view == null || activity == null)
            return;

        DisplayImageOptions displayOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(activity, R.dimen.logo_info_size, R.drawable.default_logo_img).build();
        ImageView imgTeamA = (ImageView) view.findViewById(R.id.img_team_a);
        ImageView imgTeamB = (ImageView) view.findViewById(R.id.img_team_b);

        ImageLoaderHelper.displayImage(activity, RequestUrls.getImageTeam(mTeamIdA, ImageSize.DEFAULT), imgTeamA, displayOptions);
        ImageLoaderHelper.displayImage(activity, RequestUrls.getImageTeam(mTeamIdB, ImageSize.DEFAULT), imgTeamB, displayOptions);

    }

    /**
     * The host activity's callbacks: one after each header load that fills the view, and one after
     * the delay that follows the end of the countdown.
     */
    public interface OnMatchInfoHeaderListener {

        public void onHeaderLoadFinished(ItemMatchInfoHeader item);

        public void onCountDownCompleted();

    }
}
