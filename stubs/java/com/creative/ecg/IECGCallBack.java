// Stand-in for the creative ECG/oximeter SDK (not served here): what the ECG recorder reports. This stand-in
// reports OnGetRealTimePrepare, OnGetRealTimeMeasure and OnGetRealTimeResult (see ECG) and, from
// the receive thread, OnConnectLose; the others are part of the interface the app implements.
package com.creative.ecg;

import com.creative.base.BaseDate;
import com.creative.base.IBaseCallBack;

import java.util.Vector;

public interface IECGCallBack extends IBaseCallBack {
    void OnGetDeviceVer(String appver, String softver, String hardver);

    /** The measurement is over: its time, transfer mode, result code and heart rate. */
    void OnGetRealTimeResult(String strID, int nTransMode, int nResult, int nHR);

    void OnGetPower(int power);

    void OnGetFileProgress(int transferPercent);

    void OnGetRequest(String macID, String productID, int sendMode, int recordMode);

    /** Live samples of the measurement, with lead-off, mode, heart rate, battery and gain. */
    void OnGetRealTimeMeasure(boolean bLeadoff, BaseDate.ECGData data, int sendMode, int nHR, int nPower, int gain);

    /** Samples while the recorder settles before measuring, with lead-off and gain. */
    void OnGetRealTimePrepare(boolean bLeadoff, BaseDate.ECGData data, int gain);

    void OnGetFileTransmit(int recordMode, Vector<Integer> nRealTime);

    void OnReceiveTimeOut(int downtime);
}
