/*
 * Mutable holder for a photo's date-time text, make, model and rotation, filled through setters;
 * unset strings stay null and rotation stays 0.
 */
package com.cynetor.focus.lite.internals;

import com.cynetor.focus.lite.util.Validator;

/**
 * Data object holding information about a photo.
 */
public class PhotoInfo {
    private String dateTime;
    private String make;
    private String model;
    private int rotation;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getRotation() {
        return rotation;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getDateTime() {
        return dateTime;
    }

    public boolean hasDateTime() {
        // The null check comes first, so Validator.isValid is only reached with a non-null string.
        return dateTime != null && Validator.isValid(dateTime);
    }
}
