package com.telritro.kopasasaapp.model;

/**
 * Business details of a user, fields named as BusinessInfoRequest posts them.
 */
public class BusinessInfo {
    private String idno;
    private String name_of_business;
    private String location;
    private String nature_of_business;
    private String avg_monthly_profits;

    public String getNameOfBusiness() {
        return name_of_business;
    }

    public String getLocation() {
        return location;
    }

    public String getNatureOfBusiness() {
        return nature_of_business;
    }

    public String getAvgMonthlyProfits() {
        return avg_monthly_profits;
    }

    /**
     * No business details were saved yet.
     */
    public boolean isIdnoEmpty() {
        return empty(idno);
    }

    public boolean isIncomplete() {
        return empty(name_of_business) || empty(location) || empty(nature_of_business)
                || empty(avg_monthly_profits);
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
