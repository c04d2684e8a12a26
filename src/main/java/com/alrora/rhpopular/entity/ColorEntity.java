package com.alrora.rhpopular.entity;

/**
 * Immutable pair of a label and a color resource id; both fields are set only by the constructor.
 */
public class ColorEntity {
    private String name;
    private int color; // Color resource id.

    public ColorEntity(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
