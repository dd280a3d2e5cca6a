/*
 * Plain data holder used at two levels. An outer entry holds the name and logo, and its details
 * field points at an inner entry that carries only the code array. The getters and setters just
 * read and write the fields.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

public class SimOperator {
    int logo;
    String name;
    SimOperator details;
    String[] codes;

    public SimOperator getDetails() {
        return this.details;
    }

    public int getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String[] getCodes() {
        return this.codes;
    }

    public void setDetails(SimOperator details) {
        this.details = details;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCodes(String[] codes) {
        this.codes = codes;
    }
}
