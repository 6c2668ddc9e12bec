/*
 * One past meeting of two teams with final, extra-time and penalty scores; the A fields take the
 * constructor's home-team values and the B fields the away-team values.
 */
package com.valrario.soccer.item;

public class ItemHeadToHeadMatch {
    public int matchId;

    public int teamIdA;
    public int teamIdB;
    public String teamNameA;
    public String teamNameB;
    /**
     * Per the constructor, fs, ets and pts receive the final, extra-time and penalties scores,
     * with the A side from the home arguments.
     */
    public int fsA;
    public int fsB;
    public int etsA;
    public int etsB;
    public int ptsA;
    public int ptsB;

    /**
     * team1Id goes to teamIdA and team2Id to teamIdB, so side A always pairs team1Id with the home
     * name and scores.
     */
    public ItemHeadToHeadMatch(int matchId, int team1Id, int team2Id, String homeTeamName,
                               String awayTeamName, int finalScoreHomeTeam, int finalScoreAwayTeam,
                               int extraTimeScoreHomeTeam, int extraTimeScoreAwayTeam,
                               int penaltiesScoreHomeTeam, int penaltiesScoreAwayTeam) {
        this.matchId = matchId;

        this.teamIdA = team1Id;
        this.teamIdB = team2Id;
        this.teamNameA = homeTeamName;
        this.teamNameB = awayTeamName;
        this.fsA = finalScoreHomeTeam;
        this.fsB = finalScoreAwayTeam;
        this.etsA = extraTimeScoreHomeTeam;
        this.etsB = extraTimeScoreAwayTeam;
        this.ptsA = penaltiesScoreHomeTeam;
        this.ptsB = penaltiesScoreAwayTeam;
    }
}
