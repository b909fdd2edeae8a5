package com.telritro.kopasasaapp.model;

/**
 * Employment details of a user, fields named as EmploymentInfoRequest posts them.
 */
public class EmploymentInfo {
    private String employer_name;
    private String basic_salary;
    private String employment_type;
    private String net_salary;
    private String service;
    private String Housing;
    private String installments;
    private String loans;

    public String getEmployerName() {
        return employer_name;
    }

    public String getBasicSalary() {
        return basic_salary;
    }

    public String getEmploymentType() {
        return employment_type;
    }

    public String getNetSalary() {
        return net_salary;
    }

    public String getService() {
        return service;
    }

    public String getHousing() {
        return Housing;
    }

    public String getInstallments() {
        return installments;
    }

    public String getLoans() {
        return loans;
    }

    /**
     * No employment details were saved yet.
     */
    public boolean isEmpty() {
        return BusinessInfo.empty(employer_name);
    }

    public boolean isIncomplete() {
        return BusinessInfo.empty(employer_name) || BusinessInfo.empty(basic_salary)
                || BusinessInfo.empty(net_salary) || BusinessInfo.empty(employment_type);
    }
}
