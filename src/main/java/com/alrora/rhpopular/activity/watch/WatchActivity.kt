/*
 * Shows a list of six watch health readings, finds and connects to the bound watch over Bluetooth,
 * and keeps the readings current. Startup loads the last saved values from the server through
 * getInfo, and handlerData applies them to the list on the main looper. A repeating main-looper
 * task asks the connected watch for all data every two seconds. Each reading the watch sends back
 * reaches mBleHandleCallback, which converts it, posts it to the server through save and updates
 * the adapter. The adapter is created before the callback is registered and before the server
 * request starts, because both write into it.
 */
package com.alrora.rhpopular.activity.watch

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.bestmafen.baseble.scanner.AbsBleScanner
import com.bestmafen.baseble.scanner.BleDevice
import com.bestmafen.baseble.scanner.BleScanCallback
import com.bestmafen.baseble.scanner.BleScanFilter
import com.bestmafen.baseble.scanner.ScannerFactory
import com.google.gson.Gson
import com.alrora.rhpopular.R
import com.alrora.rhpopular.activity.BaseActivity
import com.alrora.rhpopular.adapter.WatchAdapter
import com.alrora.rhpopular.api.Api
import com.alrora.rhpopular.api.ApiCallback
import com.alrora.rhpopular.crash.PPApplication
import com.alrora.rhpopular.databinding.ActivityWatchBinding
import com.alrora.rhpopular.entity.AiWatchResponse
import com.alrora.rhpopular.entity.WatchEntity
import com.alrora.rhpopular.entity.WatchEnum
import com.alrora.rhpopular.entity.WatchEnum.*
import com.alrora.rhpopular.util.GpsUtils
import com.alrora.rhpopular.util.StringUtils
import com.alrora.rhpopular.util.TimeUtils
import com.alrora.rhpopular.view.SpacesItemDecoration
import com.valrevia.smable3.BleKey
import com.valrevia.smable3.BleKeyFlag
import com.valrevia.smable3.component.BleConnector
import com.valrevia.smable3.component.BleHandleCallback
import com.valrevia.smable3.entity.BleActivity
import com.valrevia.smable3.entity.BleBloodGlucose
import com.valrevia.smable3.entity.BleBloodOxygen
import com.valrevia.smable3.entity.BleBloodPressure
import com.valrevia.smable3.entity.BleDeviceInfo
import com.valrevia.smable3.entity.BleHeartRate
import com.valrevia.smable3.entity.BleHrv
import com.valrevia.smable3.entity.BleLocation
import com.valrevia.smable3.entity.BlePressure
import com.valrevia.smable3.entity.BleSleep
import com.valrevia.smable3.entity.BleTemperature
import com.valrevia.smable3.entity.BleWorkout2
import java.util.TimeZone

class WatchActivity : BaseActivity<ActivityWatchBinding>() {
    private lateinit var datas: MutableList<WatchEntity>
    private lateinit var runnable: Runnable
    private lateinit var handler: Handler
    /**
     * Labels line up by index with monitorType; initListAdapter uses the index as each entry's id,
     * so both arrays must keep the same length and order.
     */
    private val monitor = arrayOf("运动", "睡眠", "心率", "体温", "血氧", "血压")
    private val monitorType = arrayOf(ACTIVITY, SLEEP, HEART_RATE, TEMPERATURE, BLOOD_OXYGEN, BLOOD_PRESSURE)
    internal lateinit var adapter: WatchAdapter
    /**
     * Used as the lookup key for the stored MAC address in initData.
     */
    private val id = 6 //设备id
    var macAddress: String? = null
    /**
     * Set once the wanted watch is found; while it stays null and no connection exists, the scan
     * keeps restarting.
     */
    internal var mDevice: BleDevice? = null


    /**
     * Holds the server snapshot that getInfo loads; onReadActivity compares new step data against
     * it.
     */
    private var info = AiWatchResponse()

    private val mBleScanner: AbsBleScanner by lazy {
        ScannerFactory.newInstance()
            .setScanDuration(10)
            .setScanFilter(object : BleScanFilter {
                override fun match(device: BleDevice): Boolean {
                    // Drops weak signals: a device at -90 dBm is ignored, while one at -80 dBm
                    // passes.
                    return device.mRssi > -88
                }
            })
            .setBleScanCallback(object : BleScanCallback {
                override fun onScan(scan: Boolean) {
                    // When a scan pass ends (scan is false) with no connection and no device found
                    // yet, a new pass starts at once, so scanning repeats until the bound watch
                    // turns up.
                    if (!BleConnector.isAvailable() && mDevice == null) {
                        if (!scan) {
                            scan(true)
                        }
                    }
                }


                override fun onDeviceFound(device: BleDevice) {
                    // Only the stored MAC address is accepted; a null macAddress matches no
                    // device, so nothing connects.
                    if (device.mBluetoothDevice.address != macAddress) return

                    mDevice = device
                    // Scanning stops before connecting, so the restart logic in onScan does not
                    // fire again.
                    scan(false)
                    BleConnector.setBleDevice(device).connect(true)
                }

                override fun onBluetoothDisabled() {
                }
            })
    }

    private val mBleHandleCallback by lazy {
        object : BleHandleCallback {

            override fun onDeviceConnected(device: BluetoothDevice) {
                Log.e("-res-", "onDeviceConnected:${device}")
                BleConnector.connectClassic()
            }

            override fun onIdentityCreate(status: Boolean, deviceInfo: BleDeviceInfo?) {
                Log.e("-res-", "onIdentityCreate: ${deviceInfo?.mBleName}")
            }

            override fun onSessionStateChange(status: Boolean) {
                super.onSessionStateChange(status)

                // Keeps the status text in step with the watch session as it opens and closes.
                setStatus(status)
            }

            // Return current activity data.
            override fun onReadActivity(activities: List<BleActivity>) {

                activities.lastOrNull()?.let {

                    // mTime is converted with toTimeMillis below, then formatted as a day key such
                    // as 20240115 for comparison and upload.
                    var day = TimeUtils.dateToString(it.mTime.toTimeMillis(), "yyyyMMdd")

                    var data = HashMap<String, Any>()

                    //卡路里 单位转换
                    it.mCalorie = it.mCalorie / 10000

                    //距离 单位转换
                    it.mDistance = it.mDistance / 10000

                    //判断数据是否更新
                    info.step?.let { step ->
                        if (day == step.day && it.mCalorie == step.calorie && it.mDistance == step.distance) {
                            // This is a non-local return out of onReadActivity: a day, calorie and
                            // distance that all match the server snapshot skip both the upload and
                            // the list update.
                            return
                        }
                    }


                    data["step"] = it.mStep
                    data["calorie"] = it.mCalorie
                    data["distance"] = it.mDistance
                    data["day"] = day

                    save(ACTIVITY, data)

                    adapter.setActivity(it.mStep, it.mCalorie, it.mDistance)
                }
            }

            // Return current HR data.
            override fun onReadHeartRate(heartRates: List<BleHeartRate>) {
                // Only the newest entry of each batch is uploaded and shown; the earlier ones are
                // dropped.
                heartRates.lastOrNull()?.let {
                    var time = getTime(it.mTime)

                    var data = HashMap<String, Any>()

                    data["value"] = it.mBpm
                    data["time"] = time

                    save(HEART_RATE, data)

                    adapter.setHeartRate(it.mBpm, time)
                }
            }

            // Return current HRV data.
            override fun onReadBleHrv(hrv: List<BleHrv>) {}

            // Return current GPS data.
            override fun onReadLocation(locations: List<BleLocation>) {}

            // Return current BP data.
            override fun onReadBloodPressure(bloodPressures: List<BleBloodPressure>) {
                bloodPressures.lastOrNull()?.let {

                    val time = getTime(it.mTime)

                    var data = HashMap<String, Any>()

                    data["systolic"] = it.mSystolic
                    data["diastolic"] = it.mDiastolic
                    data["time"] = time

                    save(BLOOD_PRESSURE, data)

                    adapter.setBloodPressure(it.mSystolic, it.mDiastolic, time)
                }
            }

            // Return current BO data.
            override fun onReadBloodOxygen(bloodOxygen: List<BleBloodOxygen>) {
                bloodOxygen.lastOrNull()?.let {

                    var time = getTime(it.mTime)

                    var data = HashMap<String, Any>()

                    data["value"] = it.mValue
                    data["time"] = time

                    save(BLOOD_OXYGEN, data)

                    adapter.setBloodOxygen(it.mValue, time)
                }
            }

            // Return current workout data.
            override fun onReadWorkout2(workouts: List<BleWorkout2>) {}

            // Return current sleep data.
            override fun onReadSleep(sleeps: List<BleSleep>) {
                Log.e("-res-", "onReadSleep: $sleeps")

                // The sleep entries are analysed into per-status results, which
                // getSleepStatusDuration then totals by status index.
                val sleepStatus = BleSleep.analyseSleep(sleeps, 1)

                // durations per sleep status; only status 4 is shown below
                val sleepStatusDuration = BleSleep.getSleepStatusDuration(sleepStatus, sleeps)
                val totalSleep = sleepStatusDuration[1]
                val wake = sleepStatusDuration[2]
                val lightSleep = sleepStatusDuration[3]
                val deepSleep = sleepStatusDuration[4]



                // get latest sleep mData and refresh UI.
                sleeps.lastOrNull()?.let {

                    var data = HashMap<String, Any>()
                    var list = ArrayList<HashMap<String, Any>>()

                    // Unlike the other readings, every sleep entry in the batch is uploaded, each
                    // with its time in whole seconds, for example 1700000000123 ms becomes
                    // 1700000000.
                    for (n in sleeps) {

                        var sleep = HashMap<String, Any>()

                        sleep["mode"] = n.mMode
                        sleep["soft"] = n.mSoft
                        sleep["strong"] = n.mStrong

                        sleep["time"] = (n.mTime.toTimeMillis() / 1000).toInt()

                        list.add(sleep)

                    }

                    data["data"] = list


                    save(SLEEP, data)

                    //睡眠时长
                    adapter.setSleep(deepSleep / 60, deepSleep % 60, getTime(it.mTime))
                }
            }

            // Return current BT data.
            override fun onReadTemperature(temperatures: List<BleTemperature>) {
                temperatures.lastOrNull()?.let {

                    var data = HashMap<String, Any>()

                    var time = getTime(it.mTime)

                    // The watch reports tenths, so 365 becomes 36.5; the same scaled value is
                    // uploaded and shown.
                    data["value"] = it.mTemperature / 10.toDouble()
                    data["time"] = time

                    save(TEMPERATURE, data)

                    adapter.setTemperature(it.mTemperature / 10.toDouble(), time)
                }
            }

            // Return current atmospheric pressure data.
            override fun onReadPressure(pressures: List<BlePressure>) {
                pressures.lastOrNull()?.let {

                    var data = HashMap<String, Any>()

                    var time = getTime(it.mTime)

                    data["value"] = it.mValue
                    data["time"] = time

                    save(PRESSURE, data)

                    adapter.setPressure(it.mValue, time)
                }
            }


            // Return current BG data.
            override fun onReadBloodGlucose(bloodGlucoses: List<BleBloodGlucose>) {
                bloodGlucoses.lastOrNull()?.let {

                    var data = HashMap<String, Any>()

                    var time = getTime(it.mTime)

                    // Same tenths scaling as temperature (56 becomes 5.6); this reading is
                    // uploaded but not shown in the list.
                    data["value"] = it.mValue / 10.toDouble()
                    data["time"] = time

                    save(BLOOD_GLUCOSES, data)
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    var handlerData: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                initListData()
            }
        }
    }

    override fun initData() {
        binding.titleBar.setLeftArrowClickListener { finish() }

        // Reads the stored MAC address, which onDeviceFound needs before the first scan result
        // arrives.
        macAddress = findByKey(R.string.key_device, id.toString())

        GpsUtils.isOPen(mContext)

        initListAdapter()

        BleConnector.addHandleCallback(mBleHandleCallback)

        scan(true)

        // 开启后台轮询处理 - start
        handler = Handler(Looper.getMainLooper())
        // Re-posts itself every 2000 ms until onDestroy removes it; each run asks the watch for
        // all data only while the connector is available.
        runnable = object : Runnable {
            override fun run() {

                handleCommand()

                handler.postDelayed(this, 2000)
            }
        }

        handler.post(runnable)
        // 开启后台轮询处理 - end

        getInfo()

        // Shows the current session state straight away, since onSessionStateChange only fires on
        // later changes.
        setStatus(PPApplication.watchSessionStatus)

        // A live session with no stored address means the watch is connected but not bound here,
        // so the identity is released.
        if (PPApplication.watchSessionStatus && StringUtils.isEmpty(macAddress)) {
            // 若连接但是未绑定，解绑
            PPApplication.bleIdentityUnbind()
        }

    }

    internal fun setStatus(status: Boolean) {
        if (status) {
            binding.deviceStatus.setText(getString(R.string.connected, macAddress))
        } else {
            binding.deviceStatus.setText(getString(R.string.not_connected))
        }
    }

    internal fun scan(value: Boolean) {
        mBleScanner.scan(value)
    }

    private fun handleCommand() {
        // Without a usable connection the request is skipped, and the poll simply tries again on
        // its next run.
        if (!BleConnector.isAvailable()) return
        BleConnector.sendData(BleKey.DATA_ALL, BleKeyFlag.READ)
    }


    // init adapter and data
    private fun initListAdapter() {

        datas = ArrayList()

        // Each entry's id equals its index, which the click handler later uses to index
        // monitorType.
        for (i in monitor.indices) {

            datas.add(
                WatchEntity(
                    i,
                    monitor[i],
                    R.mipmap.tab_health_selected,
                    monitorType[i]
                )
            )
        }

        val manager = LinearLayoutManager(mContext)
        binding.recycler.layoutManager = manager
        binding.recycler.addItemDecoration(SpacesItemDecoration(30))
        adapter = WatchAdapter(mContext, datas)

        binding.recycler.adapter = adapter
        adapter.setOnItemClickListener {

            val value: WatchEntity = it as WatchEntity

            val bundle = Bundle()
            bundle.putInt("id", value.id)
            bundle.putString("title", value.name)
            bundle.putString("type", monitorType[value.id].name)


            // Sleep, activity and blood pressure have their own trend screens; every other type
            // opens the generic one.
            val we: WatchEnum = monitorType[value.id]
            when (we) {
                WatchEnum.SLEEP -> navigateToWithBundle(SleepTrendActivity::class.java, bundle)
                WatchEnum.ACTIVITY -> navigateToWithBundle(StepsTrendActivity::class.java, bundle)
                WatchEnum.BLOOD_PRESSURE -> navigateToWithBundle(BpTrendActivity::class.java, bundle)
                else -> navigateToWithBundle(WatchTrendActivity::class.java, bundle)
            }

        }
    }

    // refresh list
    @SuppressLint("NotifyDataSetChanged")
    private fun initListData() {


        // Only the parts the server returned are applied; a null section leaves that row as it
        // was.
        info.bp?.let { adapter.setBloodPressure(it.systolic, it.diastolic, it.time) }

        info.spo?.let { adapter.setBloodOxygen(it.value.toInt(), it.time) }

        info.hr?.let { adapter.setHeartRate(it.value.toInt(), it.time) }

        info.tem?.let { adapter.setTemperature(it.value.toDouble(), it.time) }

        info.step?.let { adapter.setActivity(it.step, it.calorie, it.distance) }

        info.sleep?.let {

            // The server time is in seconds, so it is scaled to milliseconds before formatting as
            // month and day.
            var time = it.time * 1000L

            adapter.setSleep(
                it.total / 60,
                it.total % 60,
                TimeUtils.dateToString(time, "MM-dd")
            )
        }

    }

    /**
     * 睡眠数据测试
     */
    private fun testSleep() {}

    /**
     * Converts the watch's seconds count into epoch milliseconds: the fixed offset is added, the
     * sum is scaled by 1000, and the zone offset is subtracted; for example 0 in a zone one hour
     * ahead gives 946684800000 - 3600000.
     */
    fun Int.toTimeMillis(): Long {
        var timeZone = TimeZone.getDefault()
        var micros = System.currentTimeMillis()
        // The offset is taken for the current instant, not for the converted time.
        val offset = timeZone.getOffset(micros);

        return ((this + 946684800).toLong() * 1000) - offset
    }

    fun getTime(time: Int): String {
        return TimeUtils.dateToString(time.toTimeMillis())
    }


    private fun getInfo() {

        val api = Api.config(mContext, "watch/index", null)

        api.getRequest(object : ApiCallback {
            override fun onSuccess(res: String, message: String) {
                // Replaces the whole snapshot, then hands the list refresh to handlerData.
                info = Gson().fromJson(res, AiWatchResponse::class.java)

                handlerData.sendEmptyMessage(1)
            }

            override fun onFail(message: String) {
                showToastSync(message)
            }

            override fun onFailure(e: Exception) {
                showToastSync(getString(R.string.network_anomaly))
            }
        })
    }

    fun save(type: WatchEnum, params: HashMap<String, Any>) {
        // Writes the type into the caller's map, so the request carries data_type next to the
        // reading fields.
        params["data_type"] = type.name

        val api = Api.config(mContext, "watch/save", params)

        // A successful save changes nothing here; only failures are reported, as a toast.
        api.postRequest(object : ApiCallback {
            override fun onSuccess(res: String, message: String) {}

            override fun onFail(message: String) {
                showToastSync(message)
            }

            override fun onFailure(e: Exception) {
                showToastSync(getString(R.string.network_anomaly))
            }
        }, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the two-second poll, detaches the watch callback and shuts down the scanner, so no
        // reading or scan result reaches this screen after it is destroyed.
        handler.removeCallbacks(runnable)
        BleConnector.removeHandleCallback(mBleHandleCallback)
        mBleScanner.exit()
    }
}
