/*
 * Holds the song-request URL with this device's id appended as the sn parameter.
 */
package cn.zendalia.data;

import com.duowan.mktv.utils.DeviceUtils;

/**
 * 点歌地址，地址上添加了sn参数
 */
public abstract class AddSongUrl {
	public final static String addSongUrl = "http://ktv.example/ktv/addSong.action?sn=" + DeviceUtils.getDeviceId2();
}
