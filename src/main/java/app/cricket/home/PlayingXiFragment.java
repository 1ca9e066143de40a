/*
 * Shows the playing lineups of the match held in HomeActivity.matchId as an expandable list.
 * loadLineup runs on creation, and refreshLineup forwards to it for callers outside the class; it
 * posts the match id, then sorts the returned players into Team A and Team B lists split by
 * innings. For each distinct team and innings it adds a header row, that group's player rows in
 * reverse of arrival order, and a footer row. Failures hide the spinner and show a toast.
 */
package app.cricket.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cricket.adapters.LineupFooterRow;
import app.cricket.adapters.LineupHeaderRow;
import app.cricket.adapters.LineupPlayerRow;
import app.cricket.models.match.LineupResponse;

import com.liveline.onlinecricket.Activity.HomeActivity;
import com.liveline.onlinecricket.R;
import com.liveline.onlinecricket.fragments.BaseFragment;
import com.liveline.onlinecricket.utility.OnlineCricket;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayingXiFragment extends BaseFragment {
    public ExpandablePlaceHolderView playerView;
    public ArrayList<LineupResponse.PlayerItem> allPlayers;
    public ArrayList<LineupResponse.PlayerItem> teamAInningsOne;
    public ArrayList<LineupResponse.PlayerItem> teamAInningsTwo;
    public ArrayList<LineupResponse.PlayerItem> teamBInningsOne;
    public ArrayList<LineupResponse.PlayerItem> teamBInningsTwo;
    /**
     * Insertion-ordered map from a team-innings key to one player; its iteration order decides the
     * order in which groups are drawn.
     */
    public HashMap<String, LineupResponse.PlayerItem> playersByKey;
    public Context context;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_playing_xi, container, false);
        OnlineCricket.getInstance().getPreferences();
        context = getActivity();

        playerView = rootView.findViewById(R.id.expandableView);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new LineupRefreshListener(this));
        loadLineup();


        return rootView;
    }

    public static void refreshLineup(PlayingXiFragment fragment){
        fragment.loadLineup();
    }

    public final void loadLineup(){
        try {
            if (getActivity() != null) {
                if (isNetworkAvailable()) {
                    showRefreshing(refreshLayout);
                    // MatchId is sent as a string built from the static HomeActivity.matchId, so
                    // the lineup is for whatever match that field holds when the call starts.
                    HashMap params = new HashMap<>();
                    params.put("MatchId", ""+ HomeActivity.matchId);
                    getApiService(this.baseURL())
                            .getPlayingXi(params)
                            .enqueue(new Callback<LineupResponse>() {
                                @Override
                                public void onFailure(Call<LineupResponse> call, Throwable t) {
                                    // A network failure hides the spinner and shows the
                                    // weak-connection message; the rows from the previous load
                                    // stay.
                                    hideRefreshing(refreshLayout);
                                    showToast(context, context.getString(R.string.inter_conn_weak));
                                }

                                @Override
                                public void onResponse(Call<LineupResponse> call, Response<LineupResponse> response) {
                                    try {
                                        if (response.body().isSuccess()) {
                                            // Every container is rebuilt for each successful
                                            // response, so a refresh never appends to, or
                                            // re-reverses, lists from the previous one.
                                            playerView.removeAllViews();
                                            allPlayers = new ArrayList<>();
                                            playersByKey = new LinkedHashMap<>();
                                            teamAInningsOne = new ArrayList<>();
                                            teamAInningsTwo = new ArrayList<>();
                                            teamBInningsOne = new ArrayList<>();
                                            teamBInningsTwo = new ArrayList<>();

                                            if (response.body().getData().size() > 0) {
                                                for (int i = 0; i < response.body().getData().size(); i++) {
                                                    allPlayers.add(response.body().getData().get(i));

                                                    // Team names match case-insensitively; a player of
                                                    // any other team still goes into allPlayers and
                                                    // playersByKey but into no group list. Any innings
                                                    // value other than 1 is grouped with the second
                                                    // innings.
                                                    if (response.body().getData().get(i).getTeam().equalsIgnoreCase("Team A")) {
                                                        if (response.body().getData().get(i).getInnings() == 1)
                                                            teamAInningsOne.add(response.body().getData().get(i));
                                                        else
                                                            teamAInningsTwo.add(response.body().getData().get(i));
                                                    } else if (response.body().getData().get(i).getTeam().equalsIgnoreCase("Team B")) {
                                                        if (response.body().getData().get(i).getInnings() == 1)
                                                            teamBInningsOne.add(response.body().getData().get(i));
                                                        else
                                                            teamBInningsTwo.add(response.body().getData().get(i));
                                                    }

                                                    // put keeps a key's first insertion position but
                                                    // replaces its value, so each header shows the last
                                                    // player received for that team and innings.
                                                    // Example: arrivals Team A-1 P1, Team B-1 Q1, Team
                                                    // A-1 P2 draw Team A-1 first, then Team B-1, with P2
                                                    // as Team A-1's header.
                                                    playersByKey.put(response.body().getData().get(i).getTeam()+"-"+response.body().getData().get(i).getInnings(), response.body().getData().get(i));
                                                }
                                            }

                                            for (Map.Entry<String, LineupResponse.PlayerItem> entry : playersByKey.entrySet()) {
                                                playerView.addView(new LineupHeaderRow(getContext(), entry.getValue()));

                                                // The key is split on the hyphen into team name and
                                                // innings; only the exact names Team A or Team B
                                                // with innings 1 or 2 get player rows, any other key
                                                // draws just a header and a footer.
                                                String info[] = entry.getKey().split("-");

                                                if(info[1].equals("1") && info[0].equals("Team A")){
                                                    // reverse works in place, so players that arrived
                                                    // P1, P2, P3 are listed P3, P2, P1; each key appears
                                                    // once, so each list is reversed once per response.
                                                    Collections.reverse(teamAInningsOne);
                                                    for (LineupResponse.PlayerItem item : teamAInningsOne) {
                                                        playerView.addView(new LineupPlayerRow(getContext(), item));
                                                    }
                                                }
                                                else if(info[1].equals("1") && info[0].equals("Team B")){
                                                    Collections.reverse(teamBInningsOne);
                                                    for (LineupResponse.PlayerItem item : teamBInningsOne) {
                                                        playerView.addView(new LineupPlayerRow(getContext(), item));
                                                    }
                                                }
                                                else if(info[1].equals("2") && info[0].equals("Team A")){
                                                    Collections.reverse(teamAInningsTwo);
                                                    for (LineupResponse.PlayerItem item : teamAInningsTwo) {
                                                        playerView.addView(new LineupPlayerRow(getContext(), item));
                                                    }
                                                }
                                                else if(info[1].equals("2") && info[0].equals("Team B")){
                                                    Collections.reverse(teamBInningsTwo);
                                                    for (LineupResponse.PlayerItem item : teamBInningsTwo) {
                                                        playerView.addView(new LineupPlayerRow(getContext(), item));
                                                    }
                                                }

                                                playerView.addView(new LineupFooterRow(getContext()));

                                            }

                                            // The spinner is hidden after all rows are added,
                                            // including when the data list is empty and the view
                                            // is left blank.
                                            hideRefreshing(refreshLayout);

                                        }
                                        else{
                                            // A false success flag, and below any exception such
                                            // as a null body, shows the generic API error while
                                            // leaving whatever rows were already cleared or drawn.
                                            hideRefreshing(refreshLayout);
                                            showToast(context, context.getString(R.string.api_error));
                                        }

                                    }
                                    catch (Exception e){
                                        hideRefreshing(refreshLayout);
                                        showToast(context, context.getString(R.string.api_error));
                                    }
                                }
                            });
                }
                else
                    showToast(context, getString(R.string.no_internet));
            }
        }
        catch (Exception e){

        }
    }



}
