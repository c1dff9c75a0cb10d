/*
 * Holds the string keys under which login, version, role, session, user, dictionary and
 * configuration values are stored and read back. Writer and reader must use the same constant, so
 * changing a key's text makes values saved under the old text unreachable.
 */
package com.mz.djt.constants;

/**
 * 功能：配置文件中的key定义
 */

public class SharePreferenceKey {
    /**正常登录使用的账户和密码**/
    public final static String SP_LOGIN_ACCOUNTS="loginAccounts";

    /**记住密码**/
    public final static String  SP_LOGIN_REMEMBER_PASSWORD= "loginRememberPassword";
    /**免登陆**/
    public  final  static String SP_AUTO_LOGIN="autoLogin";
    /**记录登录是的密码**/
    public final static String SP_LOGIN_PASSWORD= "loginPassword";
    /**记录免登陆时的账户名**/
    public final static String SP_LOGIN_NAME="loginName";
    /**判断用户是否处于登录状态**/
    public final static String SP_ISLOGIN="isLogin";
    /**判断是否首次打开app**/
    public final static  String SP_ISFRISTOPEN="isFirstOpen";
    /**
     * Keys for the stored app version name and version code.
     */
    public final static String SP_APPVERSIONNAME="versionName";
    public final static String SP_APPVERSIONCODE="versionCode";
    /**
     * Keys for the stored role code and role name.
     */
    public final static String SP_APPROLECODE="approleCode";
    public final static String SP_APPROLENAME="approleName";
    /**
     * Keys for the session id and the stored user info.
     */
    public final static String SP_SESSIONID="sessionId";
    public final static String SP_USERINFO="userInfo";
	/**已登录用户的全部信息**/
	public final static String SP_LOGININFO = "loginInfo";
    /**身份证号**/
    public final static String SP_ID_CARDS="idCards";

    /**
     * Keys for the stored dictionary and for its version, kept as a separate pair of entries.
     */
    public final static String SP_DICTIONARY="dictionary";
    public final static String SP_DICTIONARY_VERSION="dictionaryVersion";

    /**保存配置文件获取的数据**/
    public final static String SP_CONFIGURATION_FILE="configurationFile";
    /** 记录保存的企业列表 */
    public final static String SP_ENTERPRY = "enterpry";


}
