package com.telritro.kopasasaapp.model;

/**
 * A report tile: its name, its Font Awesome icon text and its count as text.
 */
public class MenuItem2 {
    private final String name;
    private final String faIcon;
    private final String count = "0";

    public MenuItem2(String name, String faIcon) {
        this.name = name;
        this.faIcon = faIcon;
    }

    public String getName() {
        return name;
    }

    public String getFaIcon() {
        return faIcon;
    }

    public String getCount() {
        return count;
    }
}
