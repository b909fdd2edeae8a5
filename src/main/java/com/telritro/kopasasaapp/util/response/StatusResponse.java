/*
 * Holds a status reply with count, rate, spin, two limits, an error flag, a message and a data
 * string, all read through getters; only the message and the error flag have setters.
 */
package com.telritro.kopasasaapp.util.response;

public class StatusResponse {
    private int count;
    private int rate;
    private int spin;
    private int invest_limit;
    private int limit;
    private boolean error;
    private String msg;
    private String data;

    public int getCount() {
        return count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getData() {
        return data;
    }

    /**
     * Exposes the snake_case field invest_limit through a camel-case getter.
     */
    public int getInvestLimit() {
        return invest_limit;
    }

    public int getLimit() {
        return limit;
    }

    public String getMsg() {
        return msg;
    }

    public int getRate() {
        return rate;
    }

    public int getSpin() {
        return spin;
    }

    public boolean isError() {
        return error;
    }
}
