/*
 * Read-only model of one user review: rating, comment text, author identifiers and creation time.
 * It has no constructor or setters and is filled from JSON by field name. The snake_case fields
 * match the JSON keys, and the getters expose camelCase names. fb_post_id has no getter and shows
 * up only in toString.
 */
package com.lorrarel.explorer.model.entity;

public class Review {
    private String fb_post_id;
    private String fb_user_id;
    private String fb_user_name;
    private float rating;
    private String comment;
    private int created;
    private String created_at_relative;

    public String getFbUserId() {
        return fb_user_id;
    }

    public String getFbUserName() {
        return fb_user_name;
    }

    public float getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Exposes created under another name, next to the preformatted relative text returned by
     * getRelativeDate.
     */
    public int getTimestamp() {
        return created;
    }

    public String getRelativeDate() {
        return created_at_relative;
    }

    @Override
    public String toString() {
        return "Review{" +
                "fb_post_id='" + fb_post_id + '\'' +
                ", fb_user_id='" + fb_user_id + '\'' +
                ", fb_user_name='" + fb_user_name + '\'' +
                ", rating=" + rating +
                ", comment='" + comment + '\'' +
                ", created=" + created +
                ", created_at_relative='" + created_at_relative + '\'' +
                '}';
    }
}
