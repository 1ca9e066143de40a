/*
 * One player's line in a Playing XI list: a plain TextView that shows only the player's name.
 */
package app.cricket.adapters;

import android.content.Context;
import android.widget.TextView;

import app.cricket.models.match.LineupResponse;

public class LineupPlayerRow extends TextView {
    public LineupPlayerRow(Context context, LineupResponse.PlayerItem item) {
        super(context);
        setText(item.getPlayerName());
    }
}
