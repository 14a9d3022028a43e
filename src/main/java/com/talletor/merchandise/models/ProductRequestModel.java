/*
 * Gathers the parameters of a product query: group, category and subcategory ids, a point range, a
 * featured flag, a keyword, and paging by start index and count. All values pass through the
 * accessors unchanged.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;

public class ProductRequestModel implements Serializable {

    int GroupId, CategoryId, SubCategoryId,StartIndex,Count;
    /**
     * MinPoint and MaxPoint are boxed Doubles, so they start as null rather than 0. Assigning a
     * getter result to a primitive double unboxes it and throws NullPointerException when the
     * value was never set.
     */
    Double MinPoint, MaxPoint;
    boolean isFeatured;
    String KeyWord;

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }


    /**
     * getSubCategory and setSubCategory read and write the SubCategoryId field.
     */
    public int getSubCategory() {
        return SubCategoryId;
    }

    public void setSubCategory(int subCategory) {
        SubCategoryId = subCategory;
    }


    public Double getMinPoint() {
        return MinPoint;
    }

    public void setMinPoint(Double minPoint) {
        MinPoint = minPoint;
    }

    public Double getMaxPoint() {
        return MaxPoint;
    }

    public void setMaxPoint(Double maxPoint) {
        MaxPoint = maxPoint;
    }

    public boolean getFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }


    public int getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(int startIndex) {
        StartIndex = startIndex;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
}
