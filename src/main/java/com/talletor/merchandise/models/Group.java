/*
 * Pairs a group id and name with a list of Category objects; the setter stores the caller's list
 * reference itself, so later changes to that list show through getCategory.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

    int GroupID;
    String GroupName;
    List<Category> Category;

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<com.talletor.merchandise.models.Category> getCategory() {
        return Category;
    }

    public void setCategory(List<com.talletor.merchandise.models.Category> category) {
        Category = category;
    }
}
