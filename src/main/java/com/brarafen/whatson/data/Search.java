/*
 * Holds the result of a search as two lists, categories and promotions, set and read through plain
 * accessors with no null checks or copying.
 */
package com.brarafen.whatson.data;

import java.util.List;

public class Search {

    private List<Category> categories;

    private List<Promotion> promotions;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }
}
