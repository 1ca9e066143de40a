/*
 * Gson shape of the Playing XI answer: a success flag and one flat list of players, each tagged
 * with its team and innings rather than grouped by team.
 */
package app.cricket.models.match;

import java.util.ArrayList;

public class LineupResponse {
    private boolean success;
    private ArrayList<PlayerItem> data;

    public boolean isSuccess() { return success; }
    public ArrayList<PlayerItem> getData() { return data; }

    public static class PlayerItem {
        private String team;
        private int innings;
        private String playerName;

        public String getTeam() { return team; }
        public int getInnings() { return innings; }
        public String getPlayerName() { return playerName; }
    }
}
