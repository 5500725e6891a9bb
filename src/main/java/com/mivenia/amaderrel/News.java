/*
 * Its fields are set once in the constructor and read through getters when the list rows are
 * drawn.
 */
package com.mivenia.amaderrel;

/**
 * One notice_board row: a news post stored by NewsList.
 */
public class News {
    private String id;
    private String title;
    private String short_content;
    private String date;
    private String image_link;

    /**
     * Arguments follow the column order of notice_board: id, title, short_content, date,
     * image_link.
     */
    public News(String id, String title, String short_content, String date, String image_link) {
        this.id = id;
        this.title = title;
        this.short_content = short_content;
        this.date = date;
        this.image_link = image_link;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage_link() {
        return image_link;
    }
}
