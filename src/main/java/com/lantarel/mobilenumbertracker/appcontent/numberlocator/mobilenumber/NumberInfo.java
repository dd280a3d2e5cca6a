/*
 * Turns one comma-separated record into a carrier and a region: parse cuts the record at the first
 * ",1", splits what comes before it on commas and takes the first two fields, using "Unknown" for
 * any that are missing. A record of ten or fewer characters gives null.
 */
package com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber;

public class NumberInfo {
    public String carrier;
    public String region;

    public NumberInfo parse(String record) {
        if (record.length() <= 10)
            return null;
        NumberInfo info = new NumberInfo();
        String[] fields = record.substring(0, record.indexOf(",1")).split(",");
        if ((fields != null) && (fields.length > 0))
            info.carrier = fields[0];
        else
            info.carrier = "Unknown";
        if ((fields != null) && (fields.length > 1))
            info.region = fields[1];
        else
            info.region = "Unknown";
        return info;
    }

}
