package com.alrora.rhpopular.ecg.FingerOximeter;

public class StatusMsg
{
	static protected volatile boolean isEnablePARA           = false;			//Enable SpO2 PARA Data
	public static boolean isEnableWAVE           = false ;			//Enable SpO2 WAVE Data
	public static String rDeviceName            = "";				//设备名字
	
	/**
	 * 成人模式
	 */
	public static final int SPO2_MODE_ADULT=0;
	/**
	 * 新生儿模式
	 */
	public static final int SPO2_MODE_NEONATE=1;
	
	public static final int SPO2_MODE_ANIMAL = 2;//宠物模式
	
	/**
	 * Runs in the constructor, Start and Stop, so the enable flags and device name never carry
	 * over between sessions.
	 */
	public static void init()
	{		
		rDeviceName = "";
		isEnablePARA = false;
		isEnableWAVE = false;
	}
}
