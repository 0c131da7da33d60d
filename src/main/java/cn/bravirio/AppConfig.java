/*
 * Static holder for device, path, package and avatar settings. LoveApp.initialize fills the path,
 * density and package fields, and launchNextScreen fills the two avatar fields.
 */
package cn.bravirio;

public final class AppConfig
{
		
	public static int screenHeight;
	public static int screenWidth;
	public static String appPath;
	public static String externalPath;
	public static float density;
	
	public static String packageName;
	public static String cloudProtocolVersion;
	public static String channel;
	
	public static String versionCode;
	
	public static int defaultMaleAvatar;
	public static int defaultFemaleAvatar;
		
}
