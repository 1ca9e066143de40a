/*
 * One live score change for a match: the id plus each side's score and overs, all kept as text
 * except the id.
 */
package app.cricket.models;

public class ScoreUpdate {
    private int matchId;
    private String scoreA;
    private String scoreB;
    private String oversA;
    private String oversB;

    public int getMatchId() { return matchId; }
    public String getScoreA() { return scoreA; }
    public String getScoreB() { return scoreB; }
    public String getOversA() { return oversA; }
    public String getOversB() { return oversB; }
}
