/*
 * Builds one ViewPager page per match from MatchItem data: two team rows, each with a flag and a
 * score line, then the status note. Pages are built in code, added to the container in
 * instantiateItem and removed in destroyItem, and the page view itself is the key object. Tapping
 * a page stores its match id in HomeActivity's static field and then starts HomeActivity.
 */
package app.cricket.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.cricket.models.match.MatchItem;

import com.bumptech.glide.Glide;
import com.liveline.onlinecricket.Activity.HomeActivity;

import java.util.ArrayList;

public class SeriesPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<MatchItem> matchList;
    public String teamURL;

    public SeriesPagerAdapter(Context context, ArrayList<MatchItem> matchList, String teamURL) {
        this.context = context;
        this.matchList = matchList;
        this.teamURL = teamURL;
    }

    @Override
    public int getCount() {
        return matchList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    // Every page is drawn again on notifyDataSetChanged(), so live scores show
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MatchItem item = matchList.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // One score line per team with two spaces after the name; for example India, 245/6 and
        // 50.0 give "India  245/6 (50.0)".
        page.addView(teamRow(item.getTeamAFlag(), item.getTeamA() + "  " + item.getScoreA() + " (" + item.getOversA() + ")"));
        page.addView(teamRow(item.getTeamBFlag(), item.getTeamB() + "  " + item.getScoreB() + " (" + item.getOversB() + ")"));
        TextView note = new TextView(context);
        note.setText(item.getStatusNote());
        page.addView(note);
        page.setOnClickListener(v -> {
            // Set before the activity starts, because HomeActivity gets the id only through this
            // static field and not through the intent.
            HomeActivity.matchId = item.getMatchId();
            context.startActivity(new Intent(context, HomeActivity.class));
        });
        container.addView(page);
        return page;
    }

    public LinearLayout teamRow(String flag, String score) {
        LinearLayout row = new LinearLayout(context);
        ImageView flagView = new ImageView(context);
        // The flag view is fixed at 48 by 32 pixels, and Glide fills it later from teamURL plus
        // the flag name.
        row.addView(flagView, 48, 32);
        Glide.with(context).load(teamURL + flag).into(flagView);
        TextView scoreView = new TextView(context);
        scoreView.setText(score);
        row.addView(scoreView);
        return row;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
