/*
 * Groups a list of Plans under a category name.
 */
package com.talletor.recharge.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargePlans implements Serializable {

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public ArrayList<Plans> getPlans() {
        return Plans;
    }

    public void setPlans(ArrayList<Plans> plans) {
        Plans = plans;
    }

    /**
     * CategoryId has no getter or setter here, unlike CategoryName and Plans.
     */
    private Integer CategoryId;
    private String CategoryName;
    private ArrayList<Plans> Plans;

}
