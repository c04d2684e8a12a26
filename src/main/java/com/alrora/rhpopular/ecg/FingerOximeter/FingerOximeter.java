/*
 * Drives a finger oximeter session over a caller-supplied reader and sender. Start launches three
 * worker threads: a receive thread, a command-sending thread and an analysis thread, with the
 * receive and analysis threads sharing the callback. It then asks for parameter data and the
 * device ID. The Set...Action methods act only once Start has created the send thread, and they
 * issue commands through static FOSendCMDThread methods. StatusMsg's shared static flags are
 * cleared on construction, Start and Stop. Short-lived helper threads repeat enable commands up to
 * ten times, and QueryDeviceVer polls repeatedly for version replies.
 */
package com.alrora.rhpopular.ecg.FingerOximeter;

import com.creative.base.BaseDate;
import com.creative.base.BaseThread;
import com.creative.base.Ireader;
import com.creative.base.Isender;
import com.creative.base.Receive;

public class FingerOximeter
{
	private Ireader reader;
	private Isender sender;

	private Receive recvTh;
	private FOSendCMDThread sendTh;
	private AnalyseData analyseTh;
	
	private EnablePara enablepara;
	private EnableWave enablewave;
	private IFingerOximeterCallBack callBack;
	
	public FingerOximeter(Ireader reader, Isender sender, IFingerOximeterCallBack callBack)
	{
		this.reader =reader;
		this.callBack = callBack;
		this.sender =sender;
		StatusMsg.init();
	}
	
	/**
	 * Start can be called again: each worker left from an earlier Start is stopped before its
	 * replacement is created.
	 */
	public void Start()
	{
		StatusMsg.init();
		if(recvTh != null ){
			recvTh.Stop();
			recvTh = null;
		}
		recvTh = new Receive(reader,callBack);
		recvTh.start();
		if(sendTh != null){
			sendTh.Stop();
			sendTh = null;
		}
		sendTh = new FOSendCMDThread(sender);
		sendTh.setName("sendcmd thread"); 
        sendTh.start();
		if(analyseTh != null){
			analyseTh.Stop();
			analyseTh = null;
		}
		/*
		 * analyseTh 传参数callback,用于回调
		 * */
		analyseTh = new AnalyseData(callBack);
		analyseTh.setName("analyse thread");
		analyseTh.start();
		// This must come after sendTh is assigned, since SetParamAction does nothing while sendTh
		// is null.
		SetParamAction(true);
		FOSendCMDThread.SendCMDID();
	}

	public void Stop()
	{
		StatusMsg.init();
		// Workers are stopped in the reverse of their start order: analysis first, then sending,
		// then receiving.
		if(analyseTh != null){
			analyseTh.Stop();
			analyseTh = null;
		}
		
		if(sendTh != null){
			sendTh.Stop();
			sendTh = null;
		}
		if(recvTh != null ){
			recvTh.Stop();
			recvTh = null;
		}
		System.gc();
	}
	
	/**
	 * Only receiving and analysis are paused; the send thread and any enable repeater keep
	 * running.
	 */
	public void Pause()
	{
		if(recvTh !=null)
			recvTh.Pause();
		if(analyseTh != null)
			analyseTh.Pause();
	}
	
	public void Continue()
	{
		if(recvTh !=null)
			recvTh.Continue();
		if(analyseTh != null)
			analyseTh.Continue();
	}
	
	
	/**
	 * 查询设备的固件版本
	 */
	public void QueryDeviceVer()
	{
		// Without a running send thread, no query thread is started at all.
		if(sendTh != null)
		new Thread()
		{
			public void run()
			{
				BaseDate.isReadVer=false;
				int ver=0;
				// Runs up to four rounds, each with three queries spread over about 1 s of sleeps
				// (300 + 500 + 200 ms); the loop ends early once BaseDate.isReadVer becomes true.
				while((!BaseDate.isReadVer)&&ver<4)
				{
					try
					{
						Thread.sleep(300)	;					
						FOSendCMDThread.SendCMDID();
						Thread.sleep(500);					
						FOSendCMDThread.query68b_version();
						Thread.sleep(200);
						FOSendCMDThread.SendCMD_BabyMonitorVer();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						// Setting the flag on interruption ends the loop after this round.
						BaseDate.isReadVer = true;
					}
					ver++;
				}
				
			}
		}.start();
	}
	
	/**
	 * 设置是否获取血氧参数值
	 * @param bFlag 
	 * TRUE 获取血氧参数值
	 * FALSE 不获取血氧参数值
	 */
	public void SetParamAction(boolean bFlag)
	{
		if(sendTh != null)
		{
		// Any earlier repeater is stopped and dropped before the new choice is applied.
		if(enablepara != null )
		{
			enablepara.Stop();
			enablepara = null;
		}
		if(bFlag)
		{
			enablepara = new EnablePara();
			enablepara.start();
		}
		else
		{
			FOSendCMDThread.SendCMDDisablePARA();
		}
		}
	}

	/**
	 * 获取血氧波形数据
	 * @param bFlag
	 * TRUE 获取血氧波形数据
	 * FALSE 不获取血氧波形数据
	 */
	public void SetWaveAction(boolean bFlag)
	{
		if(sendTh != null)
		{
			if(enablewave != null)
			{
				enablewave.Stop();
				enablewave = null;
			}
			if(bFlag)
			{
				enablewave = new EnableWave();
				enablewave.start();
			}
			else
			{
				FOSendCMDThread.SendCMDDisableWAVE();
			}

		}
		
	}
	
	
	/**
	 * One-shot variant that sends a single enable or disable command without starting a repeater
	 * thread.
	 */
	public void SetWaveActionOne(boolean bFlag)
	{
		if(sendTh != null)
		{
			if(bFlag)
			{
				FOSendCMDThread.SendCMDEnableWAVE();
			}
			else
			{
				FOSendCMDThread.SendCMDDisableWAVE();
			}
		}
		
	}

	public void SetParamActionOne(boolean bFlag)
	{
		if(sendTh != null)
		{
			if(bFlag)
			{
				FOSendCMDThread.SendCMDEnablePARA();
			}
			else
			{
				FOSendCMDThread.SendCMDDisablePARA();
			}
		}
	}
	/**
	 * Sends the enable-parameter command every 100 ms up to ten times (about 1 s), ending sooner
	 * if the inherited stop flag is set; an interrupted sleep still leads to a send.
	 */
	private class EnablePara extends BaseThread
	{
		@Override
		public void run()
		{
			super.run();
			int i = 0;
			while(!stop)
			{
				try 
				{
					Thread.sleep(100);
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				i++;
				FOSendCMDThread.SendCMDEnablePARA();
				if(i >= 10)
				{
					break;
				}
			}
			// Clears the field only if it still refers to this thread, so a newer repeater started
			// by SetParamAction is kept.
			if(enablepara == this)
				enablepara = null;
		}
	}
	
	/**
	 * Works like EnablePara but repeats every 120 ms; an interrupted sleep skips the send and
	 * stops the thread.
	 */
	private class EnableWave extends BaseThread
	{
		@Override
		public void run()
		{
			super.run();
			int i = 0;
			while(!stop)
			{
				try 
				{
					Thread.sleep(120);
					FOSendCMDThread.SendCMDEnableWAVE();
					i++;
				} catch (InterruptedException e)
				{
					e.printStackTrace();
					this.Stop();
				}
				if(i >= 10)
				{
					break;
				}
			}
			if(enablewave == this)
				enablewave = null;
		}
	}
}
