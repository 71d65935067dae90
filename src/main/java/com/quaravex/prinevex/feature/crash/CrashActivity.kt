/*
 * Shows crash details passed in the "CrashActivity_Info" extra and offers two actions: restart the
 * app or send the details. onCreate binds the views, fills their text, and wires both buttons, all
 * reading the shared info field.
 */
package com.quaravex.prinevex.feature.crash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.widget.Button
import android.widget.TextView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseActivity
import unnamed.appContext
import unnamed.runDelayed

class CrashActivity : BaseActivity() {
    /**
     * Suppressed because the labels are built from inline literals and the crash text rather than
     * string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kills the process whose id AppUtil hands out before the crash screen is shown
        Process.killProcess(AppUtil.currentProcessPid)
        setContentView(R.layout.activity_crash)
        textView = findViewById(R.id.crash_textview)
        buttonSend = findViewById(R.id.crash_send)
        button = findViewById(R.id.crash_restart)


        val extras = intent.extras
        // A missing bundle or extra leaves info empty, so the screen still renders without
        // details.
        info = extras?.getString("CrashActivity_Info") ?: ""

        textView.text = "非常抱歉，小白崩溃了，如果您方便的话，请将以下崩溃信息发送给开发者: \n\n$info"
        button.text = "重新启动"

        button.setOnClickListener {
            val restartIntent = Intent(appContext(), MainActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK, giving MainActivity a fresh
            // task with nothing stacked beneath it.
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(restartIntent)
            finish()
        }
        buttonSend.text = "发送崩溃信息"
        buttonSend.runDelayed {
            AppUtil.sendEmail("小白 crash", info)
        }
    }

    companion object {}

    /**
     * Assigned in onCreate; reading these earlier throws UninitializedPropertyAccessException.
     */
    lateinit var info: String
    lateinit var textView: TextView
    lateinit var buttonSend: Button
    lateinit var button: Button

}
