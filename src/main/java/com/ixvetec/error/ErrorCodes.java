package com.ixvetec.error;

/**
 * Status codes the server puts first in response.errormessage, in the server's own words.
 */
public class ErrorCodes {

	/**
	 * These strings are matched against the server's own text and must stay exactly as the server
	 * spells them, case included.
	 */
	public static final String REDIRECT_LOGIN_ERROR_CODE = "redirect_login";
	public static final String REDIRECT_BLOG_COMMENTTHANKS_ERROR_CODE = "redirect_blog_commentthanks";
	public static final String REDIRECT_BLOG_COMMENTTHANKS_MODERATE_ERROR_CODE = "redirect_blog_commentthanks_moderate";
	public static final String REDIRECT_BLOG_ENTRYTHANKS_ERROR_CODE = "redirect_blog_entrythanks";
	public static final String REDIRECT_BLOG_ENTRYTHANKS_MODERATE_ERROR_CODE = "redirect_blog_entrythanks_moderate";
	public static final String REDIRECT_BLOG_EDITTHANKS_ERROR_CODE = "redirect_blog_editthanks";
	/** A call that needs a logged-in user, made anonymously. */
	public static final String NOPERMISSION_LOGGEDOUT_ERROR_CODE = "nopermission_loggedout";
	/** Set by the app, not the server: the answer lacks what the request needs. */
	public static final String UNEXPECTED_SERVER_RESPONSE_ERROR_CODE = "unexpected_server_response";
}
