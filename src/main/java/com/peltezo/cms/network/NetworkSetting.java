/*
 * Builds the GET URLs for the mobile servlet and maps server error codes to localized text. Each
 * builder starts from Domain plus Path, appends an action parameter, then adds the remaining
 * arguments. String arguments pass through encode, while Integer arguments are appended as plain
 * digits. Some builders swap the servlet name in Path to reach CTMobileServlet instead. The
 * timeout and retry constants are read by callers when they set a Volley retry policy.
 */
package com.peltezo.cms.network;

import android.content.Context;
import android.os.Build;

import com.peltezo.cms.BuildConfig;
import com.peltezo.cms.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkSetting {
	private static final String Domain = "https://app.portal-service.example";
	/**
	 * Path already ends in '?', so each builder appends "action=..." with no separator.
	 */
	private static final String Path = "/CTMobileWeb/CmsMobileServlet?";

	/**
	 * Together with RETRY these give a 5 second timeout and no retries when passed to
	 * DefaultRetryPolicy.
	 */
	public static final int MY_SOCKET_TIMEOUT_MS = 5000;
	public static final int RETRY = 0;

	// A query value is sent URL-encoded, so characters such as & # + stay in it.
	private static String encode(String value) {
		try {
			// String.valueOf turns a null argument into the text "null", so a null value is sent
			// as that word instead of throwing.
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Every JVM must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String getCurrentCmsMsg(String plateNumber, String companyCode, String userCode){
		return Domain + Path + "action=getCurrentCmsMsg&PlateNumber=" + encode(plateNumber)
				+"&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode);
	}

	public static String deleteMessage(Integer cmsMessageDetailId, String companyCode, String userCode){
		// Calling toString on the id means a null id throws NullPointerException before any URL is
		// built.
		return Domain + Path + "action=deleteCmsMsg&CmsMessageDetailID=" + cmsMessageDetailId.toString()
				+"&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode);
	}

	public static String getPastMessage(String plateNumber, String companyCode, String userCode){
		return Domain + Path + "action=getPastCmsMsg&PlateNumber=" + encode(plateNumber)
				+"&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode);
	}

	public static String login(String companyCode, String userCode, String password, Integer language, Integer deviceType, String deviceCode){
		// The language and deviceType arguments must be non-null because toString is called on
		// them.
		return Domain + Path + "action=login&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode) + "&Password=" + encode(password)
				+ "&Language=" + language.toString() + "&DeviceType=" + deviceType.toString() + "&DeviceCode=" + encode(deviceCode);
	}

	public static String logout(String companyCode, String userCode, String password, Integer language, Integer deviceType, String deviceCode, String plateNo){
		String logout = Domain + Path + "action=logout&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode) + "&Password=" + encode(password)
				+ "&Language=" + language.toString() + "&DeviceType=" + deviceType.toString() + "&DeviceCode=" + encode(deviceCode);

		// PlateNumber is added only for a non-empty plate; for example, plateNo "" yields a URL
		// that ends with the DeviceCode value.
		if (plateNo != null && !plateNo.isEmpty()) {
			logout += "&PlateNumber=" + encode(plateNo);
		}

		return logout;
	}

	public static String getTractorCard(String tractorCode){
		return Domain + Path + "action=getPlateNumbers&TractorCode=" + encode(tractorCode);

	}

	public static String changePlateNumber(String tractorCode, String PlateNumber, String companyCode, String userCode,
										 Integer language, Integer deviceType, String deviceCode) {
		// Besides the arguments, this sends the device model and OS release, fixed
		// EmailAddress=email and Badge=0, and the Language value a second time.
		return Domain + Path + "action=changePlateNumber&TractorCode=" + encode(tractorCode) + "&PlateNumber=" + encode(PlateNumber)
				+ "&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode)
				+ "&Language=" + language.toString() + "&DeviceType=" + deviceType.toString() + "&DeviceCode=" + encode(deviceCode)
				+ "&DeviceName=" + encode(Build.MODEL) + "&DeviceOS=" + encode(Build.VERSION.RELEASE)
				+ "&Language=" + language.toString() + "&EmailAddress=email" + "&Badge=0" ;
	}

	public static String checkUnreadMsg(String PlateNumber, String companyCode, String userCode){
		return Domain + Path + "action=checkUnreadMsg&PlateNumber=" + encode(PlateNumber)
				+ "&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode);
	}

	public static String updateUserVersion() {
		// DeviceType is fixed at 2 here, and VERSION_NAME is appended without encoding.
		return Domain + Path + "action=updateuserversion" + "&DeviceType=2"
				+ "&DeviceVersion=" + BuildConfig.VERSION_NAME;
	}

	public static String updateUserSetting(Integer language, String deviceCode){
		// DeviceType is fixed at 2, and all four notify flags are always sent as 1.
		return Domain + Path + "action=updateusersetting"
				+ "&DeviceType=2"
				+ "&DeviceCode=" + encode(deviceCode)
				+ "&Language=" + language.toString()
				+ "&DeviceName=" + encode(Build.MODEL) + "&DeviceOS=" + encode(Build.VERSION.RELEASE)
				+ "&HITNotify=1"
				+ "&MTLNotify=1"
				+ "&CHTNotify=1"
				+ "&ACTNotify=1";
	}

	public static String changePassword(String companyCode, String userCode, String loginPassword, String newPassword, String mobilePhone, Integer language){
		// String.replace returns a new string, so Path itself stays unchanged; the result has the
		// form Domain + "/CTMobileWeb/CTMobileServlet?action=changePassword...".
		return Domain + Path.replace("CmsMobileServlet?","CTMobileServlet?") + "action=changePassword&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode)
				+ "&Password=" + encode(loginPassword) + "&NewPassword=" + encode(newPassword) + "&MobilePhone=" + encode(mobilePhone) + "&Language=" + language.toString();
	}

	public static String verifiedChangePassword(String companyCode, String userCode, String loginPassword, Integer language){
		return Domain + Path.replace("CmsMobileServlet?","CTMobileServlet?") + "action=verifiedChangePassword&CompanyCode=" + encode(companyCode) + "&UserCode=" + encode(userCode)
				+ "&Password=" + encode(loginPassword) + "&Language=" + language.toString();
	}

	public static String getRegularNotice(Integer language) {
		return Domain + Path + "action=getCmsRegularNotice&Language=" + language.toString();
	}

	public static String getErrorMessage(Context context, String errorCode) {
		// error_code and error_msg are parallel arrays: entry i of one pairs with entry i of the
		// other, so both must keep the same length and order.
		String[] error_code = { "01", "200", "300", "301", "900"};
		String error_message = new String();
		final int[] error_msg = { R.string.api__error_01, R.string.api__error_200, R.string.api__error_300, R.string.api__error_301,
				R.string.api__error_900 };
		boolean found = false;
		for (int i = 0; i < error_code.length; i++) {
			// Matching ignores case, and a null errorCode throws NullPointerException here. For
			// example, "300" returns the api__error_300 string.
			if (errorCode.equalsIgnoreCase(error_code[i])) {
				error_message = context.getString(error_msg[i]);
				found = true;
				break;
			}
		}
		if (!found) {
			// An unknown code is returned as it came in; for example, "999" yields "999".
			error_message = errorCode;
		}
		return error_message;
	}

	public static String getUserProfileURL(String companyCode, String userCode, String password) {
		return Domain + Path.replace("CmsMobileServlet?","CTMobileServlet?") + "action=getUserProfile" + "&CompanyCode=" + encode(companyCode) +
				"&UserCode=" + encode(userCode) + "&Password=" + encode(password);
	}

	public static String getInputMobileNumberURL(String companyCode, String userCode, String password, String mobileNumber, Integer language) {
		// language is joined by string concatenation, so a null value appears as "null" instead of
		// throwing as in the toString builders.
		return Domain + Path.replace("CmsMobileServlet?","CTMobileServlet?") + "action=inputMobileNumber" + "&CompanyCode=" + encode(companyCode) +
				"&UserCode=" + encode(userCode) + "&Password=" + encode(password) + "&MobileNumber=" + encode(mobileNumber) + "&Language=" + language;
	}

	public static String getUpdateAclUserWithVerifyCodeURL(String companyCode, String userCode, String loginPassword, String mobileNumber, Integer language) {
		return Domain + Path.replace("CmsMobileServlet?","CTMobileServlet?") + "action=verifyInputMobileNumber" + "&CompanyCode=" + encode(companyCode) +
				"&UserCode=" + encode(userCode) + "&Password=" + encode(loginPassword) + "&MobileNumber=" + encode(mobileNumber) + "&Language=" + language;
	}

	public static String getCheckNotificationUrl() {
		return Domain + Path.replace("CmsMobileServlet?","CTMobileServlet?") + "action=getServerSetting";
	}
}
