/*
 * Declares one parameterless accessor per stored setting, such as user id, company names,
 * language, app version and registration id.
 */
package com.peltezo.cms.controller.page;

public interface MessengerAppPrefs {

    String userId();

    String password();

    String tractorCard();

    String companyId();

    String companyNameC();

    String companyNameE();

    String socketId();

    String uuid();

    String appLanguage();

    int appVer();

    String registrationId();

}
