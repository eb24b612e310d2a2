/*
 * Hosts the main screen, which has a navigation host with three bottom buttons, and imports files
 * that other apps share with or open in this app. onCreate binds the layout and resolves the
 * NavController. It then wires the button clicks and destination listener, checks for upgrades,
 * may prompt an account bind and starts a local file scan. Shared or viewed URIs go into
 * selectFileViewModel, and then the app navigates to the local fragment. navController must be
 * assigned before setClick and setListener run, because both read it.
 */
package com.priratra.converter.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import androidx.navigation.NavDestination
import app.ui.listeners.MainClickListener
import app.ui.listeners.MainDestinationListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityMainBinding
import com.priratra.converter.listener.SelectFileExecuteListener
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.dialog.LoginDialog
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.AccountMgr
import com.priratra.globallibs.business.CommonMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.event.EventMessage
import kotlinx.coroutines.launch

class MainActivity : BaseUseToolsActivity(), SelectFileExecuteListener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if main_nav is missing or is not a NavHostFragment.
        navController =
            (supportFragmentManager.findFragmentById(R.id.main_nav) as NavHostFragment).navController

        setClick()
        setListener()

        // 检查更新
        CommonMgr.getInstance().checkUpgrade(this)

        // 游客模式提示账号绑定
        if (!AppUtil.isGoogle()) {
            if (AccountMgr.getInstance().isRegistered() == false) {
                // The toast and login dialog appear only when AppUtil.isGoogle() is false, the
                // account is not registered, and isLogin() returns true.
                val showDialog = MainMgr.getInstance().isLogin()
                if (showDialog) {
                    ToastUtils.show(com.priratra.langlibs.R.string.msg_tourist_bind_tip)
                    // 弹出登录选择框
                    LoginDialog.newInstance(true).pop(this)
                }
            }
        }

        // 扫描本地文件
        lifecycleScope.launch {
            // The scan runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before it finishes.
            LocalFileModel.getInstance().updateFiles()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // getIntent() is not updated here, so the new intent is passed in directly and importing
        // still works when the activity is reused.
        externalImport(intent)
    }

    override fun selectFileExecute(tool: Tool) {
        // Earlier file state is cleared before every tool run.
        LocalFileModel.getInstance().clear()

        // 文本转语音的处理
        if (tool == ToolsViewModel.txt2audio) {
            // Text-to-audio skips file selection and goes straight to TextToAudioActivity with an
            // empty file list.
            converter(tool.id, emptyList(), TextToAudioActivity::class.java)
            return
        }

        AppNav.toSelectFile(this, tool, successResultLauncher)
    }

    /**
     * This is called through SelectFileExecuteListener and switches to the task screen.
     */
    override fun success() {
        // 跳转到任务页面
        navController.navigate(R.id.to_taskFragment)
    }

    private fun externalImport(intent: Intent?) {
        // A null intent or an unmatched action falls through every branch, so nothing is selected
        // and no navigation happens.
        if (intent?.action == Intent.ACTION_SEND_MULTIPLE) {
            // 多文件选择
            val uriList = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            // A missing EXTRA_STREAM list skips both selection and navigation, but an empty list
            // still navigates.
            uriList?.let {
                uriList.forEach { uri ->
                    selectFileViewModel.select(uri)
                }

                navController.navigate(R.id.to_localFragment)
            }
        } else if (intent?.action == Intent.ACTION_SEND) {
            // 单文件选择
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            uri?.let {
                selectFileViewModel.select(uri)
                navController.navigate(R.id.to_localFragment)
            }

        } else if (intent?.action == Intent.ACTION_VIEW) {
            // 直接打开文件
            val uri = intent.data
            // VIEW intents carry their URI in data rather than EXTRA_STREAM.
            uri?.let {
                selectFileViewModel.select(it)
                navController.navigate(R.id.to_localFragment)
            }
        }
    }

    private fun setClick() {
        // Indices 0, 1 and 2 line up with the home, local and doc buttons.
        binding.navHome.setOnClickListener(MainClickListener(this, 0))
        binding.navLocal.setOnClickListener(MainClickListener(this, 1))
        binding.navDoc.setOnClickListener(MainClickListener(this, 2))
    }

    private fun setListener() {
        // 设置目的地切换监听器
        navController.addOnDestinationChangedListener(MainDestinationListener(this))

        // If the app is not yet initialized, the import is deferred until event 100 arrives, so
        // the URIs are selected only after initialization.
        if (MainMgr.getInstance().isAppInited()) {
            externalImport(intent)
        } else {
            // Wait for the app-initialized event (id 100) before importing
            addListener(100) { _: EventMessage ->
                externalImport(intent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onHomeNavClick(a: MainActivity, v: View) {
            // Navigation is skipped when home is already the current destination, so repeated taps
            // do nothing.
            if (a.navController.currentDestination?.id != R.id.homeFragment) {
                a.navController.navigate(R.id.to_homeFragment)
            }
        }

        @JvmStatic
        fun onLocalNavClick(a: MainActivity, v: View) {
            if (a.navController.currentDestination?.id != R.id.localFragment) {
                a.navController.navigate(R.id.to_localFragment)
            }
        }

        @JvmStatic
        fun onTaskNavClick(a: MainActivity, v: View) {
            if (a.navController.currentDestination?.id != R.id.taskFragment) {
                a.navController.navigate(R.id.to_taskFragment)
            }
        }

        @JvmStatic
        fun onDestinationChangedStatic(a: MainActivity, controller: NavController, destination: NavDestination, arguments: Bundle?) {
            val id = destination.id
            // Exactly one button is marked selected for the three known destinations. For example,
            // localFragment sets navLocal true and the other two false, and any other destination
            // clears all three.
            a.binding.navHome.isSelected = id == R.id.homeFragment
            a.binding.navLocal.isSelected = id == R.id.localFragment
            a.binding.navDoc.isSelected = id == R.id.taskFragment
        }
    }
}
