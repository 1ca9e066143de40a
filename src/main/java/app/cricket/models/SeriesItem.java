/*
 * A series entry from the home feed: a numeric id and a title.
 */
package app.cricket.models;

public class SeriesItem {
    private int seriesId;
    private String seriesTitle;

    public int getSeriesId() { return seriesId; }
    public String getSeriesTitle() { return seriesTitle; }
}
