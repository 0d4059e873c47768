/*
 * String constants: three application package ids and three parameter names, companyCode, userCode
 * and password.
 */
package com.peltezo.cms.constant;

public class CmsAppConstant {

    final public static String APP_PACKAGE_ID_HKIPORT = "com.peltezo.app";
    final public static String APP_PACKAGE_ID_ERO = "com.peltezo.ero";
    final public static String APP_PACKAGE_ID_BARGE = "com.peltezo.barge";


    final public static String APP_PASS_PARAM_COMPANY_CODE = "companyCode";
    final public static String APP_PASS_PARAM_USER_CODE = "userCode";
    final public static String APP_PASS_PARAM_PASSWORD = "password";
}
