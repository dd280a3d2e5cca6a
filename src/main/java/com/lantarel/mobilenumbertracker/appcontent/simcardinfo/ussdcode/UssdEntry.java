package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode;

/**
 * One row of a code list: what the code does and the code to call.
 */
public class UssdEntry {
    private final String name;
    private final String code;

    public UssdEntry(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
