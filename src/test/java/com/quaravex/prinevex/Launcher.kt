package com.quaravex.prinevex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.mvrx.Mavericks
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor

/**
 * The host's part of the start command (see README): starts the local host server, runs the real
 * IHApp and MainActivity,
 * opens each navigation destination named in -Dscreens (comma-separated id names; name=value gives a
 * destination its arguments) through the app's NavController, saves
 * target/screens/<name>.png and prints the screen's visible text.
 * Not a test: Surefire runs it only when asked for by name (-Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun run() {
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val out = File("target/screens").apply { mkdirs() }
        val screens = System.getProperty("screens").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        save(activity, out, "start")
        for (screen in screens) {
            val name = screen.substringBefore('=')
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            require(id != 0) { "no navigation id named $name" }
            MainActivity.navController(activity).navigate(id, screen.takeIf { '=' in it }?.let { args(activity, id, it.substringAfter('=')) })
            // Lists that load on a background thread show their rows a moment later.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
            save(activity, out, name)
        }
    }

    /**
     * name=value: the destination's own arguments class (a nested `...Arg`/`...Args`, or the type its `...Args` getter
     * returns) with value as its first parameter (a string, or true/false) and the others at their defaults (else null,
     * false, "" or a list of one item whose strings are all value), in Mavericks' argument slot.
     */
    private fun args(activity: MainActivity, id: Int, value: String): Bundle {
        val destination = MainActivity.navController(activity).graph.findNode(id)!!
        val page = Class.forName(destination.javaClass.getMethod("getClassName").invoke(destination) as String)
        val type = page.declaredClasses.firstOrNull { it.simpleName.endsWith("Arg") || it.simpleName.endsWith("Args") }
            ?: page.declaredMethods.first { it.returnType.simpleName.endsWith("Args") }.returnType
        return bundleOf(Mavericks.KEY_ARG to build(type.kotlin, value, false) as Parcelable)
    }

    /** value as the first parameter (or, with all, as every required string); a required list holds one item built so. */
    private fun build(type: KClass<*>, value: String, all: Boolean): Any {
        val constructor = type.primaryConstructor!!
        val values = constructor.parameters.filter { it.index == 0 || !it.isOptional }.associateWith {
            val classifier = it.type.classifier
            when {
                it.index == 0 || all && classifier == String::class -> if (classifier == Boolean::class) value.toBoolean() else value
                it.type.isMarkedNullable -> null
                classifier == Boolean::class -> false
                classifier == List::class -> listOf(build(it.type.arguments.first().type!!.classifier as KClass<*>, value, true))
                else -> ""
            }
        }
        return constructor.callBy(values)
    }

    private fun save(activity: MainActivity, out: File, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen $name (${File(out, "$name.png").path})")
        texts(root) { !it.isShown }.filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
