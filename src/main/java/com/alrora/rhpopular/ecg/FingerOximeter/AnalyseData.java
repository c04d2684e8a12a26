/*
 * Runs as a worker thread that consumes the shared static byte list Receive.originalData and turns
 * each complete packet into calls on an oximeter callback, or on that object's IPC68BCallBack or
 * IPC60FCallBack side. run polls the list and calls analyse, which removes packets front to back:
 * two leading bytes, device type, length, command, a payload chosen by command and device type,
 * and one last byte. Decoding also sets static flags in StatusMsg and BaseDate. Record listing
 * keeps state: a size packet must create pc68bList before record packets can be collected.
 */
package com.alrora.rhpopular.ecg.FingerOximeter;

import android.util.Log;

import com.creative.base.BYTEO;
import com.creative.base.BaseDate;
import com.creative.base.BaseProtocol;
import com.creative.base.BaseThread;
import com.creative.base.Ianalyse;
import com.creative.base.Receive;

import java.util.ArrayList;
import java.util.List;

public class AnalyseData extends BaseThread implements Ianalyse{
    public final static String TAG = "AnalyseData";
    private IFingerOximeterCallBack callBack;
    /**
     * callBack receives the base events; pc68bCallBack and pc60fCallBack stay null unless callBack
     * implements those interfaces, and each use of them checks for null.
     */
    private IPC68BCallBack pc68bCallBack;
    private IPC60FCallBack pc60fCallBack;
    private BaseProtocol verifier;

    //SpO2消息码
    private static final byte DATA_HEARD = 0;
    private static final byte DATA_PARA_UPDATE = 1;
    private static final byte DATA_WAVE_UPDATE = 2;

    private static final byte DATA_TYPE_QUERY_VERSION_UP = 3;
    private static final byte DATA_TYPE_CONTROL_UP = 4;
    private static final byte DATA_TYPE_WAVE_UP = 5;

    public AnalyseData(IFingerOximeterCallBack cb){
        callBack = cb;
        if(cb instanceof IPC68BCallBack)
            pc68bCallBack = (IPC68BCallBack) cb;
        if(cb instanceof IPC60FCallBack)
            pc60fCallBack = (IPC60FCallBack) cb;
        // One Verifier per instance; analyse uses it only to count complete packets.
        verifier = new Verifier();
    }

    @Override
    public void run() {
        super.run();

        try {
            while (!stop) {
                // The body runs under this object's monitor so a paused thread can wait() here
                // until notified; stop and pause are inherited flags read on each pass.
                synchronized (this) {
                    if (pause) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Any queued byte triggers analyse, which decodes only as many packets as the
                    // verifier counts.
                    if (Receive.originalData.size() > 0) {
                        analyse();
                    } else {// 休眠0.05
                        Thread.sleep(50);
                    }
                }
            }
        }catch(Exception e){
            // An exception from sleep or analyse lands here and ends the loop, so the thread
            // finishes.
            e.printStackTrace();
        }


        // Dropping the record list on exit means any later record packet again needs a size packet
        // first.
        if(pc68bList != null){
            pc68bList.clear();
            pc68bList = null;
        }
    }

    @Override
    public void analyse() throws Exception {

        // The verifier's count of complete packets bounds this pass; bytes beyond them stay queued
        // for later calls.
        int intactCnt = verifier.checkIntactCnt(Receive.originalData);// 获取数据包的个数

        for (int i = 0; i < intactCnt; i++) {
            try {
                // Logging runs before any removal, because receiveLog reads the packet in place by
                // index.
                receiveLog();
                // The two leading bytes of every packet are discarded unread.
                Receive.originalData.remove(0);
                Receive.originalData.remove(0);
                int deviceType = Receive.originalData.remove(0) & 0xFF;
                // length counts the command byte, the payload and the last byte, so the payload is
                // length - 2 bytes; a wave packet with length 7 carries 5 samples.
                int length = Receive.originalData.remove(0) & 0xFF;

                int cmd = Receive.originalData.remove(0) & 0xFF;//消息码

                int val0 = 0,val1 = 0,val2 = 0,val3 = 0,val4 = 0,val5 = 0;
                switch (cmd) {
                    case DATA_HEARD:
                        // A header packet has one payload byte, which is dropped.
                        Receive.originalData.remove(0);
                        break;

                    case DATA_PARA_UPDATE://参数
                        if(deviceType == 0x0F){//SpO2
                            StatusMsg.isEnablePARA = true;

                            // The 0x0F parameter payload is six bytes: wave byte, pulse rate low
                            // and high, SpO2, a status byte and a battery byte.
                            int waveData = Receive.originalData.remove(0) & 0xFF;

                            int pr_l = Receive.originalData.remove(0) & 0xFF;
                            int pr_h = Receive.originalData.remove(0) & 0xFF;
                            // Pulse rate is little-endian: low 0x48 and high 0x00 give 72.
                            int pr = pr_l + (pr_h << 8);

                            int spo2 = Receive.originalData.remove(0) & 0xFF;

                            int heart_data = Receive.originalData.remove(0) & 0xFF;

                            int battery_data = Receive.originalData.remove(0) & 0xFF;

                            // SpO2 is passed divided by 10. Status bit 1 clear is passed as true
                            // and status bits 6-7 as 0 to 3. The battery byte splits into its low
                            // five bits divided by 10 and its bits 6-7, so 0xDE gives 3.0 and 3.
                            callBack.OnGetSpO2Param(waveData, pr , (float)(spo2)/10, (((heart_data & 0x2) >>> 1) == 0), ((heart_data & 0xC0) >>> 6 ), (float)(battery_data & 0x1F)/10, ((battery_data >> 6) & 0x3));
                        }else if(deviceType == 0xF0){
                            BaseDate.isReadVer = true;
                            byte mainVer = Receive.originalData.remove(0);

                            byte hardVer = Receive.originalData.remove(0);
                            // The hardware label joins four parts with dots, getH4 then getL4 of
                            // mainVer and then of hardVer; the software label uses softVer the
                            // same way.
                            String hardName = BYTEO.getH4(mainVer)+"."+BYTEO.getL4(mainVer)+"."+BYTEO.getH4(hardVer)+"."+BYTEO.getL4(hardVer);

                            byte softVer = Receive.originalData.remove(0);
                            String softName = BYTEO.getH4(softVer)+"."+BYTEO.getL4(softVer);
                            // After the three fixed bytes, the other length - 5 payload bytes
                            // become the version text, decoded with the platform default charset.
                            byte[] verStr = new byte[length - 5];
                            for (int j = 0; j < length - 5; j++) {
                                verStr[j] = Receive.originalData.remove(0);
                            }

                            callBack.OnGetDeviceVer(softName, hardName, new String(verStr));
                        }

                        break;

                    case DATA_WAVE_UPDATE://波形
                        if(deviceType == 0x0F){
                            StatusMsg.isEnableWAVE = true;
                            ArrayList<BaseDate.Wave> w_List = new ArrayList<BaseDate.Wave>();
                            for (int j = 0; j < length - 2; j++) {
                                BaseDate.Wave w = new BaseDate.Wave();
                                val0 = Receive.originalData.remove(0)&0xFF;
                                // Each sample keeps the low seven bits, and flag is 1 when the top
                                // bit is set: 0x85 gives data 5 and flag 1.
                                w.data = val0 & 0x7F;
                                if(val0 > 0x7F)
                                    w.flag = 1;
                                w_List.add(w);
                            }
                            callBack.OnGetSpO2Wave(w_List);
                        }else if(deviceType == 0xF0 ){
                            if(length > 0){
                                // The serial number is the whole length - 2 byte payload and is
                                // reported only through the 68B callback.
                                byte[] snStr = new byte[length - 2];
                                for (int j = 0; j < length - 2; j++) {
                                    snStr[j] = Receive.originalData.remove(0);
                                }
                                if(pc68bCallBack != null)
                                    pc68bCallBack.onGetDeviceSN_68b(new String(snStr));
                            }
                        }
                        break;

                    case DATA_TYPE_QUERY_VERSION_UP://版本
                        if(deviceType == 0x0F){
                            BaseDate.isReadVer = true;
                            // afterPacket counts the bytes queued behind this packet; the command
                            // is already removed, leaving length - 1 of its own bytes, so 30
                            // queued with length 10 gives 21.
                            int afterPacket = Receive.originalData.size() - (length - 1);
                            byte hadVer = Receive.originalData.remove(0);
                            val0 = BYTEO.getH4(hadVer);
                            val1 = BYTEO.getL4(hadVer);

                            byte SoftVer = Receive.originalData.remove(0);
                            val2 = BYTEO.getH4(SoftVer);
                            val3 = BYTEO.getL4(SoftVer);

                            // The version text is the payload after its two fixed bytes, length -
                            // 4 bytes.
                            byte verByte[] = new byte[length - 4];
                            for (int j = 0; j < length - 4; j++) {
                                verByte[j] = Receive.originalData.remove(0);
                            }

                            // The software label is passed first and the hardware label second.
                            callBack.OnGetDeviceVer(val2+"."+val3, val0+"."+val1,new String(verByte));

                            // Appends this packet's remaining bytes but its last as signed decimal
                            // text, so 0xFF gives "-1". The removal after the switch takes the last byte.
                            StatusMsg.rDeviceName = "";
                            while(Receive.originalData.size() > afterPacket + 1){
                                StatusMsg.rDeviceName += String.valueOf(Receive.originalData.remove(0));
                            }

                        }else if(deviceType == 0xF0){
                            // For device 0xF0 this command's single payload byte is discarded.
                            Receive.originalData.remove(0);
                        }

                        break;

                    case DATA_TYPE_CONTROL_UP://控制
                        // Control and wave-up replies carry one byte, which is dropped; they only
                        // set the matching StatusMsg flag.
                        Receive.originalData.remove(0);
                        StatusMsg.isEnablePARA = true;
                        break;

                    case DATA_TYPE_WAVE_UP:
                        Receive.originalData.remove(0);
                        StatusMsg.isEnableWAVE = true;
                        break;

                    case 0x00 + 0x0A://68B

                        if(deviceType == 0x0F){
                            // Within command 0x0A, length 15 marks one record's header and length
                            // 6 the record count; other lengths read no payload here.
                            if(length == 0x0F){
                                Receive.originalData.remove(0);

                                int recordNumHigh = Receive.originalData.remove(0) & 0xFF;
                                int recordNumLow = Receive.originalData.remove(0) & 0xFF;
                                // Record number, year and the four-byte duration are big-endian:
                                // high 0x01 and low 0x2C give 300.
                                int recordNum = (recordNumHigh << 8) + recordNumLow;

                                int yearHigh = Receive.originalData.remove(0) & 0xFF;
                                int yearLow = Receive.originalData.remove(0) & 0xFF;
                                int year = (yearHigh << 8) + yearLow;

                                int month = Receive.originalData.remove(0) & 0xFF;
                                int day = Receive.originalData.remove(0) & 0xFF;
                                int hour = Receive.originalData.remove(0) & 0xFF;
                                int minute = Receive.originalData.remove(0) & 0xFF;
                                int second = Receive.originalData.remove(0) & 0xFF;

                                int lengthVal1 = (Receive.originalData.remove(0) & 0xFF) << 24;
                                int lengthVal2 = (Receive.originalData.remove(0) & 0xFF) << 16;
                                int lengthVal3 = (Receive.originalData.remove(0) & 0xFF) << 8;
                                int lengthVal4 = Receive.originalData.remove(0) & 0xFF;

                                int recordDataLength = lengthVal1 + lengthVal2 + lengthVal3 + lengthVal4;

                                PC68BRecordDetail pc68bRecordDetail = new PC68BRecordDetail();
                                pc68bRecordDetail.num = recordNum;
                                // Fields are joined without zero padding, so minute 5 is written
                                // as 5, not 05.
                                pc68bRecordDetail.time = year + "-" + month + "-" +day + " " + hour +":" + minute +":" +second;
                                pc68bRecordDetail.length = recordDataLength;
                                // pc68bList stays null until a length-6 packet arrives; a record
                                // before that throws here, and the catch ends this pass.
                                pc68bList.add(pc68bRecordDetail);

                                // The list callback fires when the count reaches the announced
                                // size; further records push the size past it, so it does not fire
                                // again until the next size packet.
                                if(pc68bList.size() == pc68bRecordSize){//records is end
                                    if(pc68bCallBack != null)
                                        pc68bCallBack.onGetAllRecord_68b(pc68bList);
                                }

                            }else if(length == 0x06){
                                Receive.originalData.remove(0);
                                Receive.originalData.remove(0);

                                int recordSizeHigh = Receive.originalData.remove(0) & 0xFF;
                                int recordSizeLow = Receive.originalData.remove(0) & 0xFF;

                                int recordSize = (recordSizeHigh << 8) + recordSizeLow;
                                // Stored so that record packets can tell when the last announced
                                // record has arrived.
                                pc68bRecordSize = recordSize;

                                if(pc68bCallBack != null)
                                    pc68bCallBack.onGetAllRecordSize_68b(recordSize);

                                // Each size packet starts an empty collection, reusing the list if
                                // one exists.
                                if(pc68bList == null){
                                    pc68bList = new ArrayList<PC68BRecordDetail>();
                                }else{
                                    pc68bList.clear();
                                }
                            }
                        }

                        break;

                    case 0x00 + 0x0B://68B
                        if(deviceType == 0x0F){

                            ArrayList<PC68BRecordUnit> pr68bRecordUnitList = new ArrayList<PC68BRecordUnit>();

                            // A record-detail packet holds five SpO2 and pulse-rate byte pairs,
                            // ten bytes, kept in arrival order.
                            for(int j=0 ; j< 5; j++){
                                int spo2Val = Receive.originalData.remove(0) & 0xFF;
                                int prVal = Receive.originalData.remove(0) & 0xFF;
                                PC68BRecordUnit pr68bRecordUnit = new PC68BRecordUnit(spo2Val, prVal);
                                pr68bRecordUnitList.add(pr68bRecordUnit);
                            }

                            if(pc68bCallBack!= null)
                                pc68bCallBack.onGetOneRecordDetail_68b(pr68bRecordUnitList);
                        }
                        break;

                    case 0x00 + 0x0C://68B
                        if(deviceType == 0x0F){
                            // Six alert-setting bytes, each reported unscaled in this order.
                            int bottomSpO2 = Receive.originalData.remove(0) & 0xFF;

                            int bottomPR = Receive.originalData.remove(0)& 0xFF;

                            int topPROH = Receive.originalData.remove(0) & 0xFF;
                            int topPROL = Receive.originalData.remove(0)& 0xFF;

                            int toneVolume = Receive.originalData.remove(0) & 0xFF;

                            int spo2WaveColor = Receive.originalData.remove(0) & 0xFF;

                            if(pc68bCallBack!= null)
                                pc68bCallBack.onGetAlertParam_68b(bottomSpO2, bottomPR, topPROH, topPROL, toneVolume ,spo2WaveColor);
                        }
                        break;

                    case 0x00 + 0x06://68B
                        if(deviceType == 0x0F){
                            int yearVal1 = Receive.originalData.remove(0) & 0xFF;
                            int yearVal2 = Receive.originalData.remove(0) & 0xFF;
                            // Year is big-endian; the string joins year-month-day and
                            // hour:minute:second without padding.
                            int yearVal = (yearVal1 << 8) + yearVal2;

                            int monthVal = Receive.originalData.remove(0)& 0xFF;
                            int dayVal = Receive.originalData.remove(0)& 0xFF;

                            val3 = Receive.originalData.remove(0)& 0xFF;
                            val4 = Receive.originalData.remove(0)& 0xFF;
                            val5 = Receive.originalData.remove(0)& 0xFF;

                            String total = yearVal+"-"+monthVal+"-"+dayVal+" "+val3+":"+val4+":"+val5;
                            if(pc68bCallBack!= null)
                                pc68bCallBack.onGetTime_68b(total);
                        }
                        break;

                    case 0x00 + 0x07://68B
                        if(deviceType == 0x0F){
                            // The single result byte from setting the time is forwarded unchanged.
                            int result = Receive.originalData.remove(0)& 0xFF;
                            if(pc68bCallBack!= null)
                                pc68bCallBack.onSettingTime_68b(result);
                        }
                        break;

                    case 0x21://60F
                        if(deviceType == 0x0F){
                            // Only length 6 is decoded here, as four status bytes.
                            if(length == 0x06){
                                val0 = Receive.originalData.remove(0)& 0xFF;
                                val1 = Receive.originalData.remove(0)& 0xFF;
                                val2 = Receive.originalData.remove(0)& 0xFF;
                                val3 = Receive.originalData.remove(0)& 0xFF;

                                if(pc60fCallBack!= null)
                                    pc60fCallBack.onGetWorkStatus_60F(val0, val1, val2, val3);
                            }
                        }
                        break;
                }
                // Removes the one byte that ends every packet, unread; each case must take exactly
                // its payload, or later packets are read out of step.
                Receive.originalData.remove(0);

            } catch (Exception e) {
                // Any decode error stops this pass, and the packets still queued are left for the
                // next analyse call.
                e.printStackTrace();
                break;
            }
        }
    }

    private void receiveLog(){
        // Logging happens only while the static FOSendCMDThread.bPrint is set.
        if (FOSendCMDThread.bPrint) {
            String tmp = "";
            // The byte at index 3 is the length, so length + 4 bytes, leading bytes included, make
            // the whole packet, printed as two-digit hex.
            int lenLog = Receive.originalData.get(3) & 0xFF;

            for (int i = 0; i < lenLog + 4; i++) {
                tmp += String.format("%02x", ((byte) Receive.originalData
                        .get(i))) + " ";
            }

            byte deviceId = Receive.originalData.get(2);
            byte cmdId = Receive.originalData.get(4);

            // Parameter and wave packets from device 0x0F, commands 1 and 2, are not logged; every
            // other packet is.
            if (((deviceId == (byte) 0x0F) && (cmdId == (byte) 0x01))
                    || ((deviceId == (byte) 0x0F) && (cmdId == (byte) 0x02))) {
            } else {
                Log.d(TAG, "receive->" + tmp);
            }
        }
    }

    /**
     * One record header, built from a length-15 packet of command 0x0A.
     */
    public static class PC68BRecordDetail{
        public int num;// 记录编号
        public String time;// 记录起始时间
        public int length;// 记录时长

        @Override
        public String toString() {
            return "PC68BRecordDetail [num=" + num + ", time=" + time
                    + ", length=" + length + "]";
        }
    }

    /**
     * One SpO2 and pulse-rate pair of a record, holding the unsigned byte values as read.
     */
    public static class PC68BRecordUnit{
        public int spo2;
        public int pr;
        public PC68BRecordUnit(int $spo2, int $pr){
            spo2 = $spo2;
            pr = $pr;
        }

        @Override
        public String toString() {
            return "PC68BRecordUnit [spo2=" + spo2 + ", pr=" + pr + "]";
        }
    }

    /**
     * Records collected since the last size packet; package-visible, and set to null when run
     * ends.
     */
    List<PC68BRecordDetail> pc68bList;

    /**
     * Record count announced by the last size packet; zero until one arrives.
     */
    private int pc68bRecordSize;
}
