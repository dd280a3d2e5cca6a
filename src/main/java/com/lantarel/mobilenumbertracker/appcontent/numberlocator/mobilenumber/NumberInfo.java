package com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber;

/**
 * Carrier and region taken from one comma-separated record.
 */
public  class NumberInfo {
    public String carrier;
    public String region;

    /**
     * Returns null for input of ten characters or fewer. Otherwise builds a new object from the
     * text before the first ",1", e.g. "A,B,1…" gives carrier A and region B, with "Unknown" for a
     * missing field.
     */
    public NumberInfo parse(String paramString) {
        if (paramString.length() <= 10)
            return null;
        NumberInfo localNumberIng = new NumberInfo();
        String[] arrayOfString = paramString.substring(0, paramString.indexOf(",1")).split(",");
        if ((arrayOfString != null) && (arrayOfString.length > 0))
            localNumberIng.carrier = arrayOfString[0];
        else
            localNumberIng.carrier = "Unknown";
        if ((arrayOfString != null) && (arrayOfString.length > 1))
            localNumberIng.region = arrayOfString[1];
        else
            localNumberIng.region = "Unknown";
        return localNumberIng;
    }

}
