/*
 * Process-wide static fields; KtvApp.onCreate assigns hasNetwork, screenWidth and screenHeight at
 * startup.
 */
package cn.zendalia;

// 设备状态的封装
public final class DeviceState
{
	public static boolean hasNetwork = false;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean debugMode = false;
	public static boolean enabled = true;
}
