package com.telritro.kopasasaapp.model;

/**
 * The user as the server sends it (Gson fields keep the JSON names).
 */
public class UserProfile {
    private String id;
    private String names;
    private String phone;
    private String email;
    private String title;
    private String idno;
    private String refnumber;
    private String pic_url;
    private String access_token;
    private boolean active;
    private BusinessInfo business_info;
    private EmploymentInfo employment_info;

    public String getId() {
        return id;
    }

    public String getNames() {
        return names;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public String getIdno() {
        return idno;
    }

    public String getRefnumber() {
        return refnumber;
    }

    public String getPicUrl() {
        return pic_url;
    }

    public String getAccessToken() {
        return access_token;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Never null: an empty object when the server sent none.
     */
    public BusinessInfo getBusinessInfo() {
        return business_info == null ? new BusinessInfo() : business_info;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.business_info = businessInfo;
    }

    /**
     * Never null: an empty object when the server sent none.
     */
    public EmploymentInfo getEmploymentInfo() {
        return employment_info == null ? new EmploymentInfo() : employment_info;
    }
}
