/*
 * Test screen that parses a JSON list of CanhBaoQuaTocDo from assets with Gson. It matches each
 * entry to a name from the city_vn string array by the ending of its address, and passes it to
 * ZtechBuildViewModel.addCanhBaoTocDo under the uppercased city. The button runs one pass over the
 * cities, while addCanhBaoToCLoud steps through them one per call with count as the index.
 * onCreate must run first because it creates the view model and binds the views.
 */
package com.vn.quanonex.mapviet.main

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.fake.FakeData
import com.vn.quanonex.mapviet.fake.TestScrollAdapter
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.ztech_build.ZtechBuildViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

class TestActivity : BaseActivity()
{
    override fun initViews()
    {

    }

    @BindView(R.id.rv_accounts)
    lateinit var rv_accounts: RecyclerView

    /**
     * Created in onCreate, so any access before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ZtechBuildViewModel

    var adapter: TestScrollAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        viewModel = ViewModelProviders.of(this).get(ZtechBuildViewModel::class.java)

        // Runs after setContentView because ButterKnife looks up rv_accounts and the btn click
        // target in the inflated layout.
        ButterKnife.bind(this)
    }
    var mapLimit = hashMapOf<Int, Int>()
    /**
     * Nothing shown here clears this list, so each load appends the parsed file to the entries
     * from earlier loads.
     */
    var listCanhBaos = ArrayList<CanhBaoQuaTocDo>()

    fun test() {
        try {
            // The anonymous TypeToken subclass keeps the generic List<CanhBaoQuaTocDo> type, so
            // Gson builds CanhBaoQuaTocDo elements rather than plain maps.
            var type = object : TypeToken<List<CanhBaoQuaTocDo>>() {}.getType();
            listCanhBaos.addAll(
                Gson().fromJson(
                    FakeData.readAndDisplayFileContentFromAssetsFolder(
                        this
                    ), type
                )
            )
        } catch (e: Exception) {
            // A read or parse failure is only logged, and listCanhBaos keeps what it already held.
            AppLogger.d("test: ${e.message}")
        }
    }

    @OnClick(R.id.btn)
    fun btn() {
        getAndAddCanhBaoToCLoudTheoCity()
    }

    /**
     * Index of the next city for addCanhBaoToCLoud, which getAndAddCanhBaoToCLoudTheoCity resets
     * to 0.
     */
    var count = 0

    fun getAndAddCanhBaoToCLoudTheoCity() {
        showToastInfoLong("getAndAddCanhBaoToCLoudTheoCity")
        count = 0
        try {
            var type = object : TypeToken<List<CanhBaoQuaTocDo>>() {}.getType();
            listCanhBaos.addAll(
                Gson().fromJson(
                    FakeData.readAndDisplayFileContentFromAssetsFolder(
                        this
                    ), type
                )
            )
            var arrCity = resources.getStringArray(R.array.city_vn)
            for (city in arrCity) {
                filterCityAndPutToCloud(city)
            }

        } catch (e: Exception) {
            // An exception in any city stops the loop, and the entries for cities already
            // processed have been sent.
            AppLogger.d("getAndAddCanhBaoToCLoudTheoCity: ${e.message}")
        }
    }

    fun addCanhBaoToCLoud() {
        var arrCity = resources.getStringArray(R.array.city_vn)
        // With three cities, the calls at count 0, 1 and 2 each send one city, and the fourth call
        // only shows the finish toast.
        if (count >= arrCity.size) {
            showToastSuccessLong("FINISH ROI")


        } else {

            showToastSuccessLong("add_cloud: ${count}")
            var city = arrCity[count]
            filterCityAndPutToCloud(city).size
            AppLogger.d("TEST_KEKE_1: ${count}")
            count++
        }
    }

    fun filterCityAndPutToCloud(city: String): List<CanhBaoQuaTocDo> {
        val cityH = city.toUpperCase()
        // For example, city "Ha Noi" becomes "HA NOI", and the address " 12 Street, ha noi "
        // becomes "12 STREET, HA NOI", which ends with it and is kept.
        var list: List<CanhBaoQuaTocDo> = listCanhBaos.filter { (it.address ?: "").toUpperCase().trim().endsWith(cityH) }
        AppLogger.d("cityH: ${cityH}|${list.size}")
        for (cbtd in list){
            // Called once for each matching entry, keyed by the uppercased city.
            viewModel.addCanhBaoTocDo(cityH, cbtd)
        }
        return list
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvenBus()
    }

    /**
     * EventBus delivers these on the main thread, and every type, RATE_ME_5_STARS included, only
     * produces the log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageFromEventBus(messageEventBus: MessageEventBus)
    {
        AppLogger.d("${TAG}: messageFromEventBus: ${messageEventBus.type}")
        when (messageEventBus.type)
        {
            MessageTypeEventBus.RATE_ME_5_STARS -> {
            }
            else -> {}
        }
    }


    fun testData(){
        val intent= Intent("com.example.onlinetv.ui.VideoPlayerActivity")
        val packageName = "com.example.onlinetv"
        // Null when the package is not installed; there is nothing to open then.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        // The CHANNEL extra rides on the package's launch intent, which is the one started.
        launchIntent.putExtra("CHANNEL", "vtv1")
        startActivity(launchIntent)
    }
}
