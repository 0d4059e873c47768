/*
 * Gson model for the login reply: the JSON "Result" object maps to LoginResult, which holds a
 * status, a session key, an error message and two company-name fields.
 */
package com.peltezo.cms.model;

import com.google.gson.annotations.SerializedName;

public class LoginJson {

    @SerializedName("Result")
    public LoginResult loginResult;

    public static class LoginResult{
        /**
         * The values expected in status; Gson leaves the int at 0, the same as STATUS_FAIL, when
         * the key is missing.
         */
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;

        @SerializedName("ErrorMessage")
        public String errorMessage;
        @SerializedName("SessionKey")
        public String sessionKey;
        @SerializedName("CompanyNameC")
        public String companyNameC;
        @SerializedName("Status")
        public int status;
        @SerializedName("CompanyNameE")
        public String companyNameE;
    }
}
