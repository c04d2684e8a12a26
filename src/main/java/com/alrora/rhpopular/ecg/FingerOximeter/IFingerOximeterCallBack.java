/*
 * Callback passed to both the receive and analysis threads in FingerOximeter.Start, adding SpO2
 * parameter, wave-list and three-part version notifications to the base connection-loss event.
 */
package com.alrora.rhpopular.ecg.FingerOximeter;

import com.creative.base.BaseDate;
import com.creative.base.IBaseCallBack;

import java.util.List;

public interface IFingerOximeterCallBack extends IBaseCallBack
{
	@Override
	public void OnConnectLose();

	public void OnGetSpO2Param(int nSPO2, int nPR, float fPI, boolean bSearring, 
			int sensitivity, float resolution, int firmthetaUointVoltage);
	
	public void OnGetSpO2Wave(List<BaseDate.Wave> Waves);
	
	public void OnGetDeviceVer(String versoftware,String verhardware,String OxyVer);
}
