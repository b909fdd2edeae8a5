/*
 * Holds a parsed reply made of a list of string maps, an error flag and a message, and can flatten
 * the maps into rows of key/value arrays.
 */
package com.telritro.kopasasaapp.util.response;

import java.util.ArrayList;
import java.util.Map;

public class MapListResponse {
    private ArrayList<Map<String, String>> data;
    private boolean error;
    private String msg;

    /**
     * Each map becomes one row holding one two-element {key, value} array per entry, in the map's
     * iteration order; a null data list throws NullPointerException at the loop.
     */
    public ArrayList<ArrayList<String[]>> getRows(){
        ArrayList<ArrayList<String[]>> pairs = new ArrayList<>();
        ArrayList<String[]> row;
        for (Map<String, String> entry : data) {
            row = new ArrayList<>();
            for (Map.Entry<String,String> pair: entry.entrySet()) {
                row.add(new String[]{pair.getKey(),pair.getValue()});
            }
            pairs.add(row);
        }
        return pairs;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }
}
