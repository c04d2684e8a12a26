package com.alrora.rhpopular.ecg.FingerOximeter;

/**
 * Status callback for the 60F model. FingerOximeter does not reference it.
 */
public interface IPC60FCallBack 
{  
	/**
	 * 获取当前工作状态
	 * 
	 * @param_1_所处状态 Flag
	 *            1.配对0x01 2.监护0x02 3.所有中断任务通知0x03
	 * @param_2_所处功能状态
	 *            配对：CMD，监护：SpO2数值，所有中断任务通知：忽略
	 * @param_3_接受数据后1:2:3
	 * @param_4_接收数据后连续监测的次数
	 */
	public void onGetWorkStatus_60F(int i_flag, int i_cmd, int i_spo2,
			int i_count);
}
