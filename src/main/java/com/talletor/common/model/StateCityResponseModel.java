/*
 * Response model pairing one State with its list of City entries, all Serializable. State and City
 * are inner, non-static classes, so each instance is tied to an enclosing StateCityResponseModel
 * and is serialized together with it. The outer model and both inner classes render as a name
 * through toString, so anything that displays them through toString shows that name.
 */
package com.talletor.common.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StateCityResponseModel implements Serializable {

    ArrayList<City> City;

    State State;

    public ArrayList<StateCityResponseModel.City> getCity() {
        return City;
    }

    public void setCity(ArrayList<StateCityResponseModel.City> city) {
        City = city;
    }

    public StateCityResponseModel.State getState() {
        return State;
    }

    public void setState(StateCityResponseModel.State state) {
        State = state;
    }

    public class State implements Serializable {
        Integer ID;

        String Name;

        Integer StateID;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public Integer getStateID() {
            return StateID;
        }

        public void setStateID(Integer stateID) {
            StateID = stateID;
        }

        @Override
        public String toString() {
            // Returns Name as is, so a null Name gives null.
            return Name;
        }
    }

    public class City implements Serializable{
        Integer ID;

        String Name;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        @Override
        public String toString() {
            return Name;
        }
    }

    @Override
    public String toString() {
        // Requires State to be set; a null State throws NullPointerException here.
        return State.getName();
    }
}
