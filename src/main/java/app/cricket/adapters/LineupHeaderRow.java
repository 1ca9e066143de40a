package app.cricket.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.cricket.models.match.LineupResponse;

// Heads a Playing XI group: the team and the innings
public class LineupHeaderRow extends TextView {
    public LineupHeaderRow(Context context, LineupResponse.PlayerItem item) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
        setText(item.getTeam() + " - Innings " + item.getInnings());
    }
}
