/*
 * Builds push-registration data for a user and token, tagged with a language code taken from the
 * device locale.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;

import java.util.Locale;

public class PushInfo extends InfoPush {

    InfoPush mInfoPush;

    PushInfo(int nUserId,String token) {
       // The wrapped InfoPush gets the user id, a fixed 1, the language code and the token.
       mInfoPush = new InfoPush(nUserId,1,getLanguageType(),token);

    }

    /**
     * Maps the default locale's country to a code. A country ending in CN gives 0, TW or HK gives
     * 1, and anything else gives 2; for example, a zh_HK locale has country HK and yields 1.
     */
    public static int  getLanguageType(){
        String country = Locale.getDefault().getCountry();
        int languageNum = 2;
        if (country.endsWith("CN")) {
            languageNum = 0;
        } else if (country.endsWith("TW") || country.endsWith("HK")) {
            languageNum = 1;
        } else {
            languageNum = 2;
        }
        return languageNum;
    }
}
