/*
 * Stand-in: the app hides the address of its ad list behind decrypt(). No decoder is written and no
 * plain text is put in its place, so decrypt() returns what it is given. The fetch from that value
 * then fails here and the ad list comes back empty.
 */
package com.lantarel.mobilenumbertracker.splashexit;

public class StringDecryptor {
    public static String decrypt(String hidden) {
        return hidden;
    }
}
