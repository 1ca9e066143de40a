package app.cricket.adapters;

import android.content.Context;
import android.view.View;

// Closes a Playing XI group with a gap
public class LineupFooterRow extends View {
    public LineupFooterRow(Context context) {
        super(context);
        setMinimumHeight(24);
    }
}
