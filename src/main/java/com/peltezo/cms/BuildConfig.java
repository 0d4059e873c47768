package com.peltezo.cms;

public final class BuildConfig {
  public static final String API_ENDPOINT = "https://app.harborlink.example";
  public static final String APPLICATION_ID = "com.peltezo.cms";
  public static final String AUTO_TRUCK_QUIZ_GRANT_API = "https://api.harborlink.example/quiz/api/grant";
  public static final String AUTO_TRUCK_QUIZ_PAGE_URL = "https://quiz.harborlink.example/autonomous-electric-truck";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String ERROR_PAGE = "https://www.harborlink.example/hkiport/CMS/cms_error.html";
  public static final String IMFORATION_PAGE = "https://www.harborlink.example/hkiport/CMS/cms_information.html";
  public static final String PSC_QUICK_REG_LINK = "https://ops.harborlink.example/MemberWeb/serviceRegQuickAppsCms.jsf";
  public static final String PSC_RESET_PASSWORD_LINK = "https://ops.harborlink.example/MemberWeb/serviceRegQuickAppsResetPassword.jsf";
  public static final String SOCKET_ENDPOINT = "http://mms.harborlink.example";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.5.4";
}
