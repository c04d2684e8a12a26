/*
 * Callback contract for the _68b results: serial number, record count and record list, one
 * record's detail units, device time, the time-setting result flag and the alarm limits with
 * volume and enable values.
 */
package com.alrora.rhpopular.ecg.FingerOximeter;

import java.util.List;

public interface IPC68BCallBack
{
	public void onGetDeviceSN_68b(String SN);
	public void onGetAllRecordSize_68b(int i_recordCnt);
	public void onGetAllRecord_68b(List<AnalyseData.PC68BRecordDetail> Records);
	public void onGetTime_68b(String sTime);
	public void onSettingTime_68b(int i_flag);
	public void onGetOneRecordDetail_68b(List<AnalyseData.PC68BRecordUnit> Wave);
	public void onGetAlertParam_68b(int i_SPO2MAX,int i_SPO2MIN,int i_PRMAX,int i_PRMIN,int i_alertVolume,int i_canAlert);
}
