/*
 * Gson shape of the news list answer: a success flag plus a data array of items, each with a
 * title, description and image, matched to JSON keys by field name.
 */
package app.cricket.models;

import java.util.ArrayList;

public class NewsResponse {
    private boolean success;
    private ArrayList<NewsItem> data;

    public boolean isSuccess() { return success; }
    public ArrayList<NewsItem> getData() { return data; }

    public static class NewsItem {
        private String title;
        private String description;
        private String image;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getImage() { return image; }
    }
}
