/*
 * Pairs with a stored Bluetooth body-composition scale, reads its locked measurement and hands the
 * derived metrics to the second of two tabbed fragments. initData loads the device MAC and builds
 * the history and measurement tabs. It then fetches the user profile, whose callbacks post handler
 * message 1 to start a delayed scan. The scan callback connects to the first device whose MAC
 * matches. Locked readings from the controller's data listener are expanded by calculate8 into the
 * params map, and handler message 2 pushes that map to BmiFragment on the main thread. Casts such
 * as mFragments[1] as BmiFragment assume initTabAndPager has already filled the list in that
 * order.
 */
package com.alrora.rhpopular.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.alrora.rhpopular.R
import com.alrora.rhpopular.adapter.MainPagerAdapter
import com.alrora.rhpopular.api.Api
import com.alrora.rhpopular.api.ApiCallback
import com.alrora.rhpopular.databinding.ActivityRecordsBinding
import com.alrora.rhpopular.entity.UserEntity
import com.alrora.rhpopular.fragment.BmiFragment
import com.alrora.rhpopular.fragment.BmiHistoryFragment
import com.alrora.rhpopular.util.GpsUtils
import com.alrora.rhpopular.util.JWTUtils
import com.alrora.rhpopular.util.StringUtils
import com.peng.ppscale.business.ble.listener.PPBleStateInterface
import com.peng.ppscale.business.ble.listener.PPDataChangeListener
import com.peng.ppscale.business.ble.listener.PPSearchDeviceInfoInterface
import com.peng.ppscale.business.ble.listener.PPTorreDeviceModeChangeInterface
import com.peng.ppscale.business.state.PPBleSwitchState
import com.peng.ppscale.business.state.PPBleWorkState
import com.peng.ppscale.device.PeripheralIce.PPBlutoothPeripheralIceController
import com.peng.ppscale.search.PPSearchManager
import com.peng.ppscale.util.PPUtil
import com.peng.ppscale.vo.PPBodyBaseModel
import com.peng.ppscale.vo.PPBodyFatModel
import com.peng.ppscale.vo.PPDeviceModel
import com.peng.ppscale.vo.PPScaleDefine
import com.peng.ppscale.vo.PPUserGender
import com.peng.ppscale.vo.PPUserModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class BmiActivity : BaseActivity<ActivityRecordsBinding>() {
    /**
     * Passed as its string form to findByKey to select which stored device entry supplies
     * macAddress.
     */
    private val id = 5
    private var info: UserEntity? = null
    private lateinit var mTab: Array<String>
    /**
     * Index of the page shown first and then the last selected tab; 1 opens on the BmiFragment
     * page rather than the history page.
     */
    private var current = 1
    private val mFragments = ArrayList<Fragment>()
    /**
     * Latest metrics map built by calculate8. The field is replaced with a new map on each reading
     * rather than cleared, and handler message 2 reads it only when handled, so the fragment
     * receives the newest map.
     */
    private var params= HashMap<String, Any>()
    /**
     * Bound to the main looper so that scanning and fragment updates requested from Bluetooth or
     * network callbacks run on the UI thread. Message 1 schedules a rescan one second later;
     * message 2 passes the current params to the measurement fragment.
     */
    private val handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                1->{
                    delayScan();
                }
                2->{
                    (mFragments[1] as BmiFragment).setData(params);
                }
            }
        }
    }
    /**
     * The scan is started only indirectly: getInfo runs only when a MAC is stored, and each of its
     * outcomes posts message 1. With no stored MAC, nothing here starts scanning.
     */
    override fun initData() {
        binding.titleBar.setTitle(getString(R.string.body_fat));
        binding.titleBar.setLeftArrowClickListener {
            finish();
        }
        macAddress = findByKey(R.string.key_device,id.toString());
        initTabAndPager();
        if(!StringUtils.isEmpty(macAddress)){
            getInfo();
        }
        GpsUtils.isOPen(mContext);
        // Registered before any connection exists, so process and lock data reach
        // dataChangeListener as soon as the controller connects.
        controller.registDataChangeListener(dataChangeListener);
    }

    private fun initTabAndPager() {
        mTab = resources.getStringArray(R.array.bmi_tab);
        // List order is relied on elsewhere: index 0 must stay the history fragment and index 1
        // the measurement fragment.
        mFragments.add(BmiHistoryFragment.newInstance(mContext));
        mFragments.add(BmiFragment.newInstance(mContext));
        // 配置 ViewPager
        binding.contentViewPager.offscreenPageLimit = mFragments.size // 缓存
        binding.contentViewPager.adapter = MainPagerAdapter(
            supportFragmentManager,
            mTab,
            mFragments
        )
        // Selects the initial page without animation before the tab segment is attached, so both
        // start on index 1.
        binding.contentViewPager.setCurrentItem(current, false);
        val builder = binding.tabSegment.tabBuilder()
        val indicator = QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2),false, false)
        binding.tabSegment.setIndicator(indicator);

        binding.tabSegment.addTab(
            builder.setText(mTab[0]).build(mContext)
        )
        binding.tabSegment.addTab(
            builder.setText(mTab[1]).build(mContext)
        )
        binding.tabSegment.setupWithViewPager(
            binding.contentViewPager,
            false
        )
        binding.tabSegment.mode = QMUITabSegment.MODE_FIXED;
        // Only selection and double tap have effects: selection records the index in current, and
        // double tap clears that tab's sign count view.
        binding.tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                current = index;
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
                binding.tabSegment.clearSignCountView(index);
            }

            override fun onTabUnselected(index: Int) {
            }
        })
    }

    /**
     * Without a uid the method returns before any request, so message 1 is never sent and no scan
     * starts from initData.
     */
    private fun getInfo() {
        val uid = JWTUtils.uid;
        if(StringUtils.isEmpty(uid)) {
            return
        }
        // This local map shadows the params field and carries only the request id, so the stored
        // measurement is untouched.
        val params = HashMap<String,Any?>();
        params["id"] = uid;
        Api.config(this,"user/info",params)
            .getRequest(object : ApiCallback {
                override fun onSuccess(res: String, message: String) {
                    // The parsed profile is read later by getUserModel when a reading locks; until
                    // this arrives the default user model is used.
                    info = Gson().fromJson(res, UserEntity::class.java);
                    // Every outcome (success, server failure, network exception) posts message 1,
                    // so scanning starts after the profile request ends whatever its result.
                    handler.sendEmptyMessage(1);
                }

                override fun onFail(message: String) {
                    showToastSync(message);
                    handler.sendEmptyMessage(1);
                }

                override fun onFailure(e: Exception) {
                    showToastSync(getString(R.string.network_anomaly))
                    handler.sendEmptyMessage(1);
                }

            })
    }

    /**
     * Always signals message 2 to the history fragment's own handler; rescanning additionally
     * needs startScan to be true and a stored MAC. reStartScan stops any running search first, so
     * repeated calls do not stack searches.
     */
    fun initFragmentData(startScan:Boolean){
        (mFragments[0] as BmiHistoryFragment).handler.sendEmptyMessage(2);
        if(startScan){
            if(!StringUtils.isEmpty(macAddress)){
                reStartScan();
            }
        }
    }



    /**
     * Created lazily by startScanDeviceList and reused for later scans; stopSearch does nothing
     * while it is null.
     */
    var ppScale:PPSearchManager? = null;
    /**
     * Set first in onDestroy so that delayScan stops scheduling scans from callbacks arriving
     * during teardown.
     */
    private var destroyed = false;
    /**
     * Target device address. Scan results are compared with it by exact string equality, so any
     * other device found is ignored.
     */
    var macAddress:String? = null;
    val position = 2;
    var controller = PPBlutoothPeripheralIceController()
    /**
     * Builds the profile the scale calculation needs. Without a loaded profile it falls back to
     * male, height 170, age 18. Otherwise sex 1 maps to male and any other value, including null,
     * maps to female; for example sex 2 with stature 165 yields female, height 165. Height and age
     * come from stature and birthdayCn converted to Int.
     */
    private fun getUserModel():PPUserModel{
        if(info==null){
            return  PPUserModel.Builder().setSex(PPUserGender.PPUserGenderMale).setHeight(170).setAge(18).build()
        }
        val gender = when(info?.sex){
            1->PPUserGender.PPUserGenderMale;
            else-> PPUserGender.PPUserGenderFemale;
        };
        return PPUserModel.Builder().setSex(gender).setHeight(info!!.stature.toInt()).setAge(info!!.birthdayCn.toInt()).build()
    }
    /**
     * Connects only to the first matching device while deviceModel is null. Setting deviceModel
     * blocks further matches until a disconnect clears it. The search is stopped before
     * connecting, and the same bleStateInterface receives both scan and connection states.
     */
    var searchDeviceInfoInterface: PPSearchDeviceInfoInterface = PPSearchDeviceInfoInterface { ppDeviceModel, reserved->
        if(ppDeviceModel != null){
            if(ppDeviceModel.deviceMac==macAddress && deviceModel==null){
                stopSearch();
                deviceModel = ppDeviceModel;
                deviceModel?.let {
                    controller.startConnect(
                        it,
                        bleStateInterface
                    )
                };
            }
        }
    }
    /**
     * Non-null from the moment a match is found until a disconnect is reported; onDestroy
     * disconnects only while it is set.
     */
    var deviceModel:PPDeviceModel? = null;
    /**
     * Drives the reconnect loop. A disconnect clears deviceModel and rescans, and a search timeout
     * rescans as well, so the activity keeps looking for the scale until it is destroyed. Each
     * state also updates the status text on the measurement fragment.
     */
    var bleStateInterface: PPBleStateInterface = object : PPBleStateInterface(){
        override fun monitorBluetoothWorkState(
            state: PPBleWorkState?,
            mDeviceModel: PPDeviceModel?
        ) {
            super.monitorBluetoothWorkState(state, mDeviceModel);
            val item = mFragments[1] as BmiFragment;
            when(state){
                PPBleWorkState.PPBleWorkStateConnecting->{
                   item.setDeviceStatus(
                       getString(R.string.connecting)
                   )
                }
                PPBleWorkState.PPBleWorkStateConnected->{
                    item.setDeviceStatus(
                        getString(R.string.connected,macAddress)
                    )
                    // Sends heart-rate control state 1 once the connection is established.
                    controlHeartRate(1);
                }
                PPBleWorkState.PPBleWorkStateDisconnected->{
                    item.setDeviceStatus(
                        getString(R.string.not_connected)
                    )
                    deviceModel = null
                    delayScan()
                }

                PPBleWorkState.PPBleWorkSearchTimeOut-> {
                    delayScan()
                }
                else->{
                }
            }
        }

        override fun monitorBluetoothSwitchState(stateCode: PPBleSwitchState?) {
            super.monitorBluetoothSwitchState(stateCode)
            when(stateCode){
                PPBleSwitchState.PPBleSwitchStateOff->{
                    showToast(getString(R.string.system_bluetooth_disconnect));
                }
                PPBleSwitchState.PPBleSwitchStateOn->{
                    // Turning Bluetooth back on schedules a scan one second later, restarting the
                    // search loop.
                    delayScan()
                    showToast(getString(R.string.system_blutooth_on));
                }
                else->{
                }
            }
        }
    }

    /**
     * Two kinds of reading arrive here. Process data is a changing weight that is only displayed.
     * Lock data is the settled reading that triggers the full calculation.
     */
    val dataChangeListener: PPDataChangeListener = object : PPDataChangeListener {
        override fun monitorProcessData(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            // Converts the kilogram weight into the reading's unit using the device's accuracy
            // type. A missing body model is formatted as 0.0.
            val weightValueD = PPUtil.getWeightValueD(
                bodyBaseModel?.unit,
                bodyBaseModel?.getPpWeightKg() ?: 0.0,
                deviceModel!!.deviceAccuracyType.type
            )
            setStateMsg("$weightValueD ${PPUtil.getWeightUnit(bodyBaseModel?.unit)}")
        }

        override fun monitorLockData(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            val weightValueD = PPUtil.getWeightValueD(
                bodyBaseModel?.unit,
                bodyBaseModel?.getPpWeightKg() ?: 0.0,
                deviceModel!!.deviceAccuracyType.type
            )
            setWeightMsg("lock:$weightValueD ${PPUtil.getWeightUnit(bodyBaseModel?.unit)}")
            // Attaches the user profile before any metrics are derived, because the body-fat
            // calculation needs sex, height and age.
            bodyBaseModel?.userModel = getUserModel()
            // While heart rate is still being measured, a fixed status message is shown and the
            // method returns before calculating, so no metrics are produced for that reading.
            if (bodyBaseModel?.isHeartRating == true) {
                setStateMsg("\u5fc3\u7387\u6d4b\u91cf\u4e2d...")
                return
            }
            // Clears the status text before the result is calculated.
            setStateMsg("")
            // 8-electrode scales provide segmental data
            if (deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0
                || deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8
                || deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1
                || deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3
            ) {
                // The four alternate-8 calculation types take the segmental path; every other type
                // goes to calculate4.
                calculate8(bodyBaseModel)
            } else {
                calculate4(bodyBaseModel)
            }
        }

        override fun monitorOverWeight() {
            setStateMsg("\u8d85\u91cd")
        }

        override fun monitorDataFail(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
        }
    }

    /**
     * Wraps the reading in PPBodyFatModel and flattens its results into a fresh params map. Plain
     * values go under fixed keys. Impedance, segmental data and standard ranges are stored as
     * nested maps or lists, and the enum results keep only their type code. Message 2 then
     * delivers the map to the fragment on the main thread. A null reading builds nothing and sends
     * nothing.
     */
    fun calculate8(bodyFatModel: PPBodyBaseModel?) {
        bodyFatModel?.userModel = getUserModel()
        bodyFatModel?.let {
            val model = PPBodyFatModel(bodyFatModel)
            params = HashMap()
            params["weight"] = model.getPpWeightKg();
            params["bmi"] = model.getPpBMI();
            params["body_fat_percent"] = model.getPpFat();
            params["muscle_percent"] = model.getPpMusclePercentage();
            params["bmr"] = model.getPpBMR();
            params["dci"] = model.getPpDCI();
            params["heart_rate"] = model.getPpHeartRate();
            params["moisture_percent"] = model.getPpWaterPercentage();
            params["protein_percent"] = model.getPpProteinPercentage();
            params["subcutaneous_fat_percent"] = model.getPpBodyFatSubCutPercentage();
            params["sm_percent"] = model.getPpBodySkeletal();
            params["visceral_fat"] = model.getPpVisceralFat();
            params["bone_mass"] = model.getPpBoneKg();
            params["cell_mass"] = model.getPpCellMassKg();
            params["water_ic"] = model.getPpWaterICWKg();
            params["water_ec"] = model.getPpWaterECWKg();
            params["mineral"] = model.getPpMineralKg();
            // Impedance is read from the base reading rather than the derived model, because these
            // raw encodings are fields of PPBodyBaseModel.
            val imp = getImp(bodyFatModel);
            params["imp"] = imp;
            val extData = getExtData(model);
            params["ext_data"] = extData;
            params["body_muscle_control"] = model.getPpBodyMuscleControl();
            params["fat_control"] = model.getPpFatControlKg();
            params["target_weight"] = model.getPpIdealWeightKg();
            params["control_weight"] = model.getPpControlWeightKg();
            params["obesity"] = model.getPpObesity();
            // Body type, fat grade and body health are unwrapped with !! and only their type codes
            // are stored.
            val bodyType = model.getPpBodyType()!!;
            params["body_type"] = bodyType.type;
            val fatGrade = model.getPpFatGrade()!!;
            params["fat_grade"] = fatGrade.type;
            val bodyHeath = model.getPpBodyHealth()!!;
            params["body_health"] = bodyHeath.type;
            params["physical_age"] = model.getPpBodyAge();
            params["body_score"] = model.getPpBodyScore();
            params["smi"] = model.getPpSmi();
            params["whr"] = model.getPpWHR();
            params["standard"] = getStandard(model);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Collects the ten raw impedance encodings: five body segments at each of the two frequency
     * variants. Values are copied without conversion.
     */
    private fun getImp(bodyBaseModel:PPBodyBaseModel):HashMap<String,Any>{
        val map = HashMap<String,Any>();
        map["z100KhzLeftArmEnCode"] = bodyBaseModel.z100KhzLeftArmEnCode;
        map["z100KhzLeftLegEnCode"] = bodyBaseModel.z100KhzLeftLegEnCode;
        map["z100KhzRightArmEnCode"] = bodyBaseModel.z100KhzRightArmEnCode;
        map["z100KhzRightLegEnCode"] = bodyBaseModel.z100KhzRightLegEnCode;
        map["z100KhzTrunkEnCode"] = bodyBaseModel.z100KhzTrunkEnCode;
        map["z20KhzLeftArmEnCode"] = bodyBaseModel.z20KhzLeftArmEnCode;
        map["z20KhzLeftLegEnCode"] = bodyBaseModel.z20KhzLeftLegEnCode;
        map["z20KhzRightArmEnCode"] = bodyBaseModel.z20KhzRightArmEnCode;
        map["z20KhzRightLegEnCode"] = bodyBaseModel.z20KhzRightLegEnCode;
        map["z20KhzTrunkEnCode"] = bodyBaseModel.z20KhzTrunkEnCode;
        return map;
    }

    /**
     * Collects twenty segmental values: fat rate, fat kilograms, muscle rate and muscle kilograms,
     * each for the left arm, left leg, right arm, right leg and trunk.
     */
    private fun getExtData(fatModel:PPBodyFatModel):HashMap<String,Any>{
        val map = HashMap<String,Any>();
        map["body_fat_rate_left_arm"] = fatModel.getPpBodyFatRateLeftArm();
        map["body_fat_rate_left_leg"] = fatModel.getPpBodyFatRateLeftLeg();
        map["body_fat_rate_right_arm"] = fatModel.getPpBodyFatRateRightArm();
        map["body_fat_rate_right_leg"] = fatModel.getPpBodyFatRateRightLeg();
        map["body_fat_rate_trunk"] = fatModel.getPpBodyFatRateTrunk();

        map["body_fat_kg_left_arm"] =  fatModel.getPpBodyFatKgLeftArm()
        map["body_fat_kg_left_leg"] =  fatModel.getPpBodyFatKgLeftLeg()
        map["body_fat_kg_right_arm"] =  fatModel.getPpBodyFatKgRightArm()
        map["body_fat_kg_right_leg"] =  fatModel.getPpBodyFatKgRightLeg()
        map["body_fat_kg_trunk"] =  fatModel.getPpBodyFatKgTrunk()

        map["muscle_rate_left_arm"] =  fatModel.getPpMuscleRateLeftArm()
        map["muscle_rate_left_leg"] =  fatModel.getPpMuscleRateLeftLeg()
        map["muscle_rate_right_arm"] =  fatModel.getPpMuscleRateRightArm()
        map["muscle_rate_right_leg"] =  fatModel.getPpMuscleRateRightLeg()
        map["muscle_rate_trunk"] =  fatModel.getPpMuscleRateTrunk()

        map["muscle_kg_left_arm"] =  fatModel.getPpMuscleKgLeftArm()
        map["muscle_kg_left_leg"] =  fatModel.getPpMuscleKgLeftLeg()
        map["muscle_kg_right_arm"] =  fatModel.getPpMuscleKgRightArm()
        map["muscle_kg_right_leg"] =  fatModel.getPpMuscleKgRightLeg()
        map["muscle_kg_trunk"] =  fatModel.getPpMuscleKgTrunk()
        return map;
    }

    /**
     * Produces one key/value entry per metric in fixed insertion order, attaching the model's
     * range list where one is requested. Entries passed null (dci, the segmental values, control
     * weights and the enum codes) carry no standard key at all. Some keys, such as muscle,
     * moisture and sm, appear here but not among the top-level params.
     */
    private fun getStandard(fatModel:PPBodyFatModel):List<HashMap<String,Any>>{
        val list = ArrayList<HashMap<String,Any>>();
        list.add(getStandardItem("weight",fatModel.getPpWeightKg(),fatModel.getPpWeightKgList()))
        list.add(getStandardItem("body_fat_percent",fatModel.getPpFat(),fatModel.getPpFatList()))
        list.add(getStandardItem("bmi",fatModel.getPpBMI(),fatModel.getPpBMIList()))
        list.add(getStandardItem("muscle",fatModel.getPpMuscleKg(),fatModel.getPpMuscleKgList()))
        list.add(getStandardItem("bmr",fatModel.getPpBMR(),fatModel.getPpBMRList()))

        list.add(getStandardItem("dci",fatModel.getPpDCI(),null))
        list.add(getStandardItem("heart_rate",fatModel.getPpHeartRate(),fatModel.getPpHeartRateList()))
        list.add(getStandardItem("moisture_percent",fatModel.getPpWaterPercentage(),fatModel.getPpWaterPercentageList()))
        list.add(getStandardItem("protein_percent",fatModel.getPpProteinPercentage(),fatModel.getPpProteinPercentageList()))
        list.add(getStandardItem("moisture",fatModel.getPpWaterKg(),fatModel.getPpWaterKgList()))

        list.add(getStandardItem("protein",fatModel.getPpProteinKg(),fatModel.getPpProteinKgList()))
        list.add(getStandardItem("body_fat",fatModel.getPpBodyfatKg(),fatModel.getPpBodyfatKgList()))
        list.add(getStandardItem("lose_fat_weight",fatModel.getPpLoseFatWeightKg(),fatModel.getPpLoseFatWeightKgList()))
        list.add(getStandardItem("subcutaneous_fat_percent",fatModel.getPpBodyFatSubCutPercentage(),fatModel.getPpBodyFatSubCutPercentageList()))
        list.add(getStandardItem("sm_percent",fatModel.getPpBodySkeletal(),fatModel.getPpBodySkeletalList()))

        list.add(getStandardItem("sm",fatModel.getPpBodySkeletalKg(),fatModel.getPpBodySkeletalKgList()))
        list.add(getStandardItem("visceral_fat",fatModel.getPpVisceralFat(),fatModel.getPpVisceralFatList()))
        list.add(getStandardItem("bone_mass",fatModel.getPpBoneKg(),fatModel.getPpBoneKgList()))
        list.add(getStandardItem("subcutaneous_fat",fatModel.getPpBodyFatSubCutKg(),fatModel.getPpBodyFatSubCutKgList()))
        list.add(getStandardItem("muscle_percent",fatModel.getPpMusclePercentage(),fatModel.getPpMusclePercentageList()))

        list.add(getStandardItem("body_fat_rate_left_arm",fatModel.getPpBodyFatRateLeftArm(),null))
        list.add(getStandardItem("cell_mass",fatModel.getPpCellMassKg(),fatModel.getPpCellMassKgList()))
        list.add(getStandardItem("body_fat_rate_right_arm",fatModel.getPpBodyFatRateRightArm(),null))
        list.add(getStandardItem("water_ic",fatModel.getPpWaterICWKg(),fatModel.getPpWaterICWKgList()))
        list.add(getStandardItem("body_fat_rate_trunk",fatModel.getPpBodyFatRateTrunk(),null))

        list.add(getStandardItem("water_ec",fatModel.getPpWaterECWKg(),fatModel.getPpWaterECWKgList()))
        list.add(getStandardItem("body_fat_rate_left_leg",fatModel.getPpBodyFatRateLeftLeg(),null))
        list.add(getStandardItem("mineral",fatModel.getPpMineralKg(),fatModel.getPpMineralKgList()))
        list.add(getStandardItem("body_fat_rate_right_leg",fatModel.getPpBodyFatRateRightLeg(),null))
        list.add(getStandardItem("muscle_kg_left_arm",fatModel.getPpMuscleKgLeftArm(),null))

        list.add(getStandardItem("body_fat_kg_left_arm",fatModel.getPpBodyFatKgLeftArm(),null))
        list.add(getStandardItem("muscle_kg_right_arm",fatModel.getPpMuscleKgRightArm(),null))
        list.add(getStandardItem("body_fat_kg_right_arm",fatModel.getPpBodyFatKgRightArm(),null))
        list.add(getStandardItem("muscle_kg_trunk",fatModel.getPpMuscleKgTrunk(),null))
        list.add(getStandardItem("body_fat_kg_trunk",fatModel.getPpBodyFatKgTrunk(),null))

        list.add(getStandardItem("muscle_kg_left_leg",fatModel.getPpMuscleKgLeftLeg(),null))
        list.add(getStandardItem("body_fat_kg_left_leg",fatModel.getPpBodyFatKgLeftLeg(),null))
        list.add(getStandardItem("muscle_kg_right_leg",fatModel.getPpMuscleKgRightLeg(),null))
        list.add(getStandardItem("body_fat_kg_right_leg",fatModel.getPpBodyFatKgRightLeg(),null))
        list.add(getStandardItem("body_muscle_control",fatModel.getPpBodyMuscleControl(),null))

        list.add(getStandardItem("whr",fatModel.getPpWHR(),fatModel.getPpWHRList()))
        list.add(getStandardItem("muscle_rate_left_arm",fatModel.getPpMuscleRateLeftArm(),null))
        list.add(getStandardItem("muscle_rate_left_leg",fatModel.getPpMuscleRateLeftLeg(),null))
        list.add(getStandardItem("muscle_rate_right_arm",fatModel.getPpMuscleRateRightArm(),null))
        list.add(getStandardItem("muscle_rate_right_leg",fatModel.getPpMuscleRateRightLeg(),null))
        list.add(getStandardItem("muscle_rate_trunk",fatModel.getPpMuscleRateTrunk(),null))
        list.add(getStandardItem("smi",fatModel.getPpSmi(),fatModel.getPpSmiList()))

        list.add(getStandardItem("fat_control",fatModel.getPpFatControlKg(),null))
        list.add(getStandardItem("fat_grade",fatModel.getPpFatGrade()!!.type,null))
        list.add(getStandardItem("target_weight",fatModel.getPpIdealWeightKg(),null))
        list.add(getStandardItem("control_weight",fatModel.getPpControlWeightKg(),null))
        list.add(getStandardItem("obesity",fatModel.getPpObesity(),fatModel.getPpObesityList()))

        list.add(getStandardItem("body_type",fatModel.getPpBodyType()!!.type,null))
        list.add(getStandardItem("physical_age",fatModel.getPpBodyAge(),fatModel.getPpBodyAgeList()))
        list.add(getStandardItem("body_health",fatModel.getPpBodyHealth()!!.type,null))
        list.add(getStandardItem("body_score",fatModel.getPpBodyScore(),fatModel.getPpBodyScoreList()))
        return list;
    }

    /**
     * Omits the standard entry when list is null rather than storing null. For example, key dci
     * with value 1800 and no list yields only key and value. Key weight with value 60.5 and a list
     * of 50.0 and 70.0 also gets standard pointing at that list.
     */
    private fun getStandardItem(key:String,value:Any,list: List<Float>?):HashMap<String,Any>{
        val map = HashMap<String,Any>();
        map["key"] = key;
        map["value"] = value;
        if(list !=null){
            map["standard"] = list;
        }
        return map;
    }

    fun calculate4(bodyFatModel: PPBodyBaseModel?) {
    }

    /**
     * Stopping first ensures the shared PPSearchManager is not asked to start while a previous
     * search is still running.
     */
    private fun reStartScan(){
        stopSearch()
        startScanDeviceList()
    }

    private fun startScanDeviceList(){
        if(ppScale==null)
            ppScale = PPSearchManager();
        // 5*60*1000 = 300000 ms, a five-minute search. When it expires, bleStateInterface receives
        // PPBleWorkSearchTimeOut and schedules another scan.
        ppScale!!.startSearchDeviceList(5*60*1000,searchDeviceInfoInterface,bleStateInterface);
    }

    /**
     * Does nothing when no manager exists yet or it is not currently searching.
     */
    fun stopSearch(){
        if(ppScale!=null){
            if(ppScale!!.isSearching)
                ppScale!!.stopSearch();
        }
    }

    /**
     * Passes state straight to the controller; the mode-change callback only logs the reported
     * type and state.
     */
    fun controlHeartRate(state:Int){
        Log.e("-res-","controlHeartRate:"+state)
        controller.controlHeartRate(state,object : PPTorreDeviceModeChangeInterface{
            override fun readHeartRateStateCallBack(type: Int, state: Int) {
                Log.e("-res-", "readHeartRateStateCallBack, type:"+type +", state:"+state)
            }
        })
    }

    /**
     * Posts the scan one second later on the main-looper handler. After onDestroy sets destroyed,
     * nothing is posted, and callbacks already queued were removed by removeCallbacksAndMessages.
     */
    fun delayScan(){
        if(destroyed) return
        handler.postDelayed({
            startScanDeviceList();
        }, 1000)
    }

    /**
     * The order matters. The flag blocks new delayed scans, then pending handler work is dropped,
     * then searching stops and the connection is closed only if a device was matched.
     */
    override fun onDestroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        stopSearch()
        if(deviceModel != null)
            controller.disConnect()
    }

    /**
     * Status text is written only while the fragment reports no data, so live weight and status
     * messages do not overwrite a shown result.
     */
    private fun setStateMsg(msg:String){
       val fragment = mFragments[1] as BmiFragment;
        if(!fragment.isData){
            fragment.setMsg(msg);
        }
    }

    private fun setWeightMsg(msg:String){
    }
}
