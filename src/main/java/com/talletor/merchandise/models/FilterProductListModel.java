package com.talletor.merchandise.models;

import com.talletor.common.model.BaseResponseModel;

/**
 * Products found for a keyword, with the keyword that found them.
 */
public class FilterProductListModel extends BaseResponseModel<Products> {

    private String searchText;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
