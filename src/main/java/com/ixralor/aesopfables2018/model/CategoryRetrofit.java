package com.ixralor.aesopfables2018.model;

import java.util.List;

/**
 * The videos server's answer to api.php?cat_list: the list of Categorys under "category".
 */
public class CategoryRetrofit {
    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }
}
