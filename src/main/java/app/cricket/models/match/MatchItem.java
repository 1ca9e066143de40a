/*
 * One match as read from the match list: the teams, flag file names, each side's score and overs
 * as strings, a status note, and footer banner fields with two image URLs and two redirects. Only
 * the id, scores, overs, live status, status note and score update have setters. Live data is
 * therefore changed in place on the same object, and the team, flag and footer fields keep their
 * parsed values.
 */
package app.cricket.models.match;

import app.cricket.models.ScoreUpdate;

public class MatchItem {
    private int matchId;
    private String teamA;
    private String teamB;
    private String teamAFlag;
    private String teamBFlag;
    /**
     * Scores and overs are kept as display text, such as 245/6 and 50.0, and are shown exactly as
     * received with no parsing.
     */
    private String scoreA;
    private String scoreB;
    private String oversA;
    private String oversB;
    private int liveStatus;
    private String statusNote;
    private ScoreUpdate scoreUpdate;
    // Matches without a footer banner have no text
    private String footerText = "";
    private String footerUrl;
    private String footerRedirect;
    private String footerUrlSecond;
    private String footerRedirectSecond;

    public int getMatchId() { return matchId; }
    public void setMatchId(int matchId) { this.matchId = matchId; }
    public String getTeamA() { return teamA; }
    public String getTeamB() { return teamB; }
    public String getTeamAFlag() { return teamAFlag; }
    public String getTeamBFlag() { return teamBFlag; }
    public String getScoreA() { return scoreA; }
    public void setScoreA(String scoreA) { this.scoreA = scoreA; }
    public String getScoreB() { return scoreB; }
    public void setScoreB(String scoreB) { this.scoreB = scoreB; }
    public String getOversA() { return oversA; }
    public void setOversA(String oversA) { this.oversA = oversA; }
    public String getOversB() { return oversB; }
    public void setOversB(String oversB) { this.oversB = oversB; }
    public void setLiveStatus(int liveStatus) { this.liveStatus = liveStatus; }
    public String getStatusNote() { return statusNote; }
    public void setStatusNote(String statusNote) { this.statusNote = statusNote; }
    public void setScoreUpdate(ScoreUpdate scoreUpdate) { this.scoreUpdate = scoreUpdate; }
    public String getFooterText() { return footerText; }
    public String getFooterUrl() { return footerUrl; }
    public String getFooterRedirect() { return footerRedirect; }
    public String getFooterUrlSecond() { return footerUrlSecond; }
    public String getFooterRedirectSecond() { return footerRedirectSecond; }
}
